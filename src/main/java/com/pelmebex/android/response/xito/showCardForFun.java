/*
 * Parses a reply carrying a player's id, the cards that player shows and the id of the next
 * player, each as one content field.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class showCardForFun extends IResponse {
    public long idkelat;
    public Array<Card> latCard;
    public long nextplayer;

    public IResponse parse(String messageId, boolean status, String content) {
        showCardForFun response = new showCardForFun();
        response.statusCode = status;
        response.messageId = messageId;
        // A true status needs at least three fields; with a false status the ids stay zero and
        // latCard stays null.
        if (status) {
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            response.idkelat = Util.toLongNotNull(values[0]);
            response.latCard = Util.parseCard(values[1]);
            response.nextplayer = Util.toLongNotNull(values[2]);
        }
        return response;
    }
}
