/*
 * Parses the end-of-round message into a new response. Group 0 is the next master's id and group 1
 * is a list of per-player records. On failure only the status and message id are set.
 */
package com.pelmebex.android.response.bacay;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GameEndResponse extends IGameEndResponse {

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String _stringToParse) {
        GameEndResponse returnResponse = new GameEndResponse();

        returnResponse.statusCode = isSuccess;
        returnResponse.messageId = messageId;

        if (isSuccess) {
            String[] temp = null;
            String[] data = _stringToParse.split(Constant.SEPERATOR_DIFF_ARRAY);

            returnResponse.newMasterId = Util.toLongNotNull(data[0]);

            // Each record holds, in order, id, result money, money, points, cards, an out flag and
            // a bankrupt flag. A record with fewer than seven fields throws
            // ArrayIndexOutOfBoundsException.
            temp = data[1].split(Constant.SEPERATOR_ARRAY);
            returnResponse.playerList = new Array<Player>();
            for (String playerInfo : temp) {
                String[] playerInfoMore = playerInfo.split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();

                // Extras are attached first, so point and cardDataList are written to the player's
                // own BaCayPlayerExtra.
                BaCayPlayerExtra extras = new BaCayPlayerExtra();
                player.setExtras(extras);

                extras.point = Util.toIntegerNotNull(playerInfoMore[3]);
                player.id = Util.toLongNotNull(playerInfoMore[0]);
                player.money = Util.toLongNotNull(playerInfoMore[2]);
                extras.cardDataList = Util.parseCard(playerInfoMore[4]);

                // Each flag is true only for the text 1; any other value, such as 0, leaves it
                // false.
                player.isOut = "1".equalsIgnoreCase(playerInfoMore[5]);
                player.isBankrupt = "1".equalsIgnoreCase(playerInfoMore[6]);
                player.resultMoney = Util.toLongNotNull(playerInfoMore[1]);

                returnResponse.playerList.add(player);

            }
        }
        return returnResponse;
    }
}
