/*
 * Parses a flip message with a single record: field 0 is the player's id and field 1 is the card
 * data passed to Util.parseCard.
 */
package com.pelmebex.android.response.bacay;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class PlayerFlipOutResponse extends IResponse {

    public long flippedPlayerId;
    public Array<Card> cardList;

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String _stringToParse) {
        PlayerFlipOutResponse returnResponse = new PlayerFlipOutResponse();
        returnResponse.messageId = messageId;
        returnResponse.statusCode = isSuccess;
            
        if (isSuccess) {
            // The whole message is split by the element separator only, so any fields after the
            // second are ignored.
            String[] data = _stringToParse.split(Constant.SEPERATOR_ELEMENT);
            returnResponse.flippedPlayerId = Util.toLongNotNull(data[0]);
            returnResponse.cardList = Util.parseCard(data[1]);
        }

        return returnResponse;
    }
}
