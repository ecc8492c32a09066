/*
 * Parses the start-of-game reply, turning the first field of the content into this player's card
 * list and printing it.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class StartGameXResponse extends IResponse {

    public Array<Card> selfCardList;

    public IResponse parse(String messageId, boolean status, String content) {
        StartGameXResponse response = new StartGameXResponse();

        // With a false status statusCode keeps its default and selfCardList stays null.
        if (status) {
            response.statusCode = true;
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            // An empty first field also leaves selfCardList null, so readers must check for it.
            if (values[0].length() > 0) {
                response.selfCardList =  Util.parseCard(values[0]);
                Util.printCardList(response.selfCardList);
            }

        }
        return response;
    }
}
