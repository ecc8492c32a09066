/*
 * Turns a join reply into table settings, seat role ids, community cards, a heap list, per-player
 * bet entries and the player list. The first section holds table fields at fixed positions, the
 * second holds one record per player, and an optional fourth section marks a master. The self id
 * from Tracker and the isPlaying flag decide each player's state, and bet entries are collected
 * into johnlist only while a hand is running. On failure only the first section is kept as the
 * error.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.newPoker.PokerPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {

    public long idDeal;
    public long idSmall;
    public long idBig;
    public long idFirst;

    public Array<PlayerInfoL> johnlist;
    public Array<PlayerInfoL> heaplist;
    public Array<Card> baichung;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        // dd is resized to the player list once that list is read.
        PlayerInfoL[] dd = new PlayerInfoL[9];
        int k = 0;

        JoinTableResponse r = new JoinTableResponse();
        r.johnlist = new Array<>();
        r.baichung = new Array<>();
        r.messageId = msgId;

        r.statusCode = status;

        if (status) {
            r.heaplist = new Array<>();
            String[] values = content.split(Constant.SEPERATOR_DIFF_ARRAY);

            // data for gameinfo
            String[] gameInfo = values[0].split(Constant.SEPERATOR_ELEMENT);
            r.tableId = Util.toLongNotNull(gameInfo[0]);
            r.minMoney = Util.toLongNotNull(gameInfo[1]);
            r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
            r.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
            r.nameId = Util.toIntegerNotNull(gameInfo[4]);
            r.index = Util.toIntegerNotNull(gameInfo[5]);
            r.idDeal = Util.toIntegerNotNull(gameInfo[6]);
            r.idSmall = Util.toIntegerNotNull(gameInfo[7]);
            r.idBig = Util.toIntegerNotNull(gameInfo[8]);
            r.idFirst = Util.toIntegerNotNull(gameInfo[9]);
            r.baichung = Util.parseCard(gameInfo[11]);

            // The heap list sits at position 13 and is read only when present; each #-separated
            // item must parse as a long.
            if (gameInfo.length > 13) {
                // phan heap list
                String[] liststr = gameInfo[13].split("#");
                for (String str : liststr) {
                    long s = Long.parseLong(str);
                    PlayerInfoL piL = new PlayerInfoL(1, s, -3);
                    r.heaplist.add(piL);
                }
            }

            // data for playerinfo
            String[] list = values[1].split(Constant.SEPERATOR_ARRAY);
            // Each player adds at most one entry, so k never exceeds list.length and dd cannot
            // overflow.
            dd = new PlayerInfoL[list.length];
            r.playerList = new Array<>();
            for (int i = 0; i < list.length; i++) {
                String[] playerParam = list[i].split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                player.id = Util.toLongNotNull(playerParam[0]);
                player.name = playerParam[1];
                player.money = Util.toLongNotNull(playerParam[3]);

                // check observer
                boolean isObsever = "1".equalsIgnoreCase(playerParam[5]);
                // Observers and the local player always start as WAIT; other players become PLAY
                // only while a hand is running and otherwise keep the Player default state.
                if (isObsever || player.id == Tracker.getInstance().self.id) {
                    player.state = Player.State.WAIT;
                } else if (r.isPlaying) {
                    player.state = Player.State.PLAY;
                }
                PokerPlayerExtra extra = new PokerPlayerExtra();
                player.setExtras(extra);

                // data ve cau
                if (r.isPlaying == true && playerParam.length >= 9) {
                    int a = Util.toIntegerNotNull(playerParam[7]);
                    long b = Util.toLongNotNull(playerParam[8]);
                    dd[k] = new PlayerInfoL(player.id, b, a);
                    r.johnlist.add(dd[k]);
                    k++;
                }
                // The master flag first follows the dealer id; the fourth section, if present, can
                // mark one more player.
                if (player.id == r.idDeal) {
                    player.isMaster = true;
                } else {
                    player.isMaster = false;
                }
                r.playerList.add(player);
            }
            // values[2] is not read; the loop marks only the first id match and leaves any flag
            // already set from idDeal in place.
            if (values.length > 3) {
                String[] mDt = values[3].split(Constant.SEPERATOR_ELEMENT);
                long masterId = Util.toLongNotNull(mDt[0]);
                SmartLogger.getInstance().info(this, "Master id: " + masterId);
                for (Player rd : r.playerList) {
                    if (rd.id == masterId) {
                        rd.isMaster = true;
                        break;
                    }
                }
            }
        } else {
            String[] errDt = content.split(Constant.SEPERATOR_DIFF_ARRAY);
            r.error = errDt[0];
        }
        return r;
    }
}
