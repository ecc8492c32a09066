/*
 * Rebuilds table state after a reconnect. Group 0 holds the table header and group 1 the players,
 * each of whom gets a BaCayPlayerExtra with any bet and cards. On failure only the error text
 * before the first group separator is kept.
 */
package com.pelmebex.android.response.bacay;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {

    /**
     * Read from header field 6 with Util.toIntegerNotNull.
     */
    public int remainTime;
    public boolean isDealCard;

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String data) {
        ReconnectionResponse r = new ReconnectionResponse();

        r.messageId = messageId;
        r.statusCode = isSuccess;
        if (isSuccess) {

            String[] dataSplited1 = data.split(Constant.SEPERATOR_DIFF_ARRAY);

            // The header order is minimum money, table id, index, capacity, playing flag, deal
            // flag, remaining time and master id. Money comes before the id here, unlike in the
            // join reply.
            String[] dataSplited2 = dataSplited1[0].split(Constant.SEPERATOR_ELEMENT);
            r.tableId = Util.toLongNotNull(dataSplited2[1]);
            r.minMoney = Util.toLongNotNull(dataSplited2[0]);
            r.index = Util.toIntegerNotNull(dataSplited2[2]);
            r.capacity = Util.toIntegerNotNull(dataSplited2[3]);
            r.isPlaying = "1".equalsIgnoreCase(dataSplited2[4]);
            r.isDealCard = "1".equalsIgnoreCase(dataSplited2[5]);
            r.remainTime = Util.toIntegerNotNull(dataSplited2[6]);
            // The master id is kept only in this local variable and is used to mark the matching
            // player in the loop below.
            long tableMasterId = Util.toLongNotNull(dataSplited2[7]);

            String[] playerSplited = dataSplited1[1].split(Constant.SEPERATOR_ARRAY);
            r.playerList = new Array<Player>();
            for (String playerStr : playerSplited) {
                String[] playerInfos = playerStr.split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                BaCayPlayerExtra extras = new BaCayPlayerExtra();
                player.setExtras(extras);
                // The player is added to the list before its fields are filled; the same object is
                // then updated in place.
                r.playerList.add(player);

                player.id = Util.toLongNotNull(playerInfos[0]);
                if (player.id == tableMasterId) {
                    player.isMaster = true;
                }
                player.name = playerInfos[1];
                player.money = Util.toLongNotNull(playerInfos[2]);
                // Field 3 equal to 1 means PLAY; any other value gives WAIT.
                player.state = "1".equalsIgnoreCase(playerInfos[3]) ? Player.State.PLAY : Player.State.WAIT;
                // Bet and cards are optional trailing fields. Cards are appended to the existing
                // cardDataList only when parsing yields at least one card.
                if (playerInfos.length > 4) {
                    extras.betMoney = Util.toLongNotNull(playerInfos[4]);
                }
                if (playerInfos.length > 5) {
                    Array<Card> arr = Util.parseCard(playerInfos[5]);
                    if (arr != null && arr.size > 0) {
                        extras.cardDataList.addAll(arr);
                    }
                }
            }
        } else {
            String error = data.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
            r.error = error;
        }
        return r;
    }
}
