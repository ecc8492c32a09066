/*
 * Rebuilds a table after reconnecting from room fields and, when a hand is in progress, the
 * dealer, current player, pot, own cards, heap list and community cards, followed by one record
 * per player. Each player record sets state and master flags, adds a bet entry to johnlist for
 * players in PLAY state, and supplies the amount to call when it is the self record. On failure
 * the first element of the content becomes the error.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.newPoker.PokerPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {

    public long idDeal;
    public long sum;
    public long tiendetheo = 0;

    public Array<Card> biglist;
    public Array<Card> mylist;
    public Array<PlayerInfoL> healList;
    public Array<PlayerInfoL> johnlist;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        ReconnectionResponse r = new ReconnectionResponse();
        r.messageId = msgId;
        r.statusCode = status;
        if (status) {
            r.healList = new Array<>();
            // dd has nine slots, so at most nine players in PLAY state can be recorded before an
            // ArrayIndexOutOfBoundsException.
            PlayerInfoL[] dd = new PlayerInfoL[9];
            int k = 0;
            r.playerList = new Array<>();
            r.mylist = new Array<>();
            r.johnlist = new Array<>();
            String[] values = content.split(Constant.SEPERATOR_DIFF_ARRAY);

            // data roomInfo
            String[] gameinfo = values[0].split(Constant.SEPERATOR_ELEMENT);
            // The field order differs from the join reply: minimum money comes before the table id
            // here.
            r.minMoney = Util.toLongNotNull(gameinfo[0]);
            r.tableId = Util.toLongNotNull(gameinfo[1]);
            r.index = Util.toIntegerNotNull(gameinfo[2]);
            r.capacity = Util.toIntegerNotNull(gameinfo[3]);
            r.isPlaying = Util.toBooleanNotNull(gameinfo[4]);
            // Positions 5 to 10 are read only while playing; otherwise idDeal stays 0, biglist
            // stays null, and mylist and healList stay empty.
            if (r.isPlaying) {
                r.idDeal = Util.toLongNotNull(gameinfo[5]);
                r.currPlayerId = Util.toLongNotNull(gameinfo[6]);
                r.sum = Util.toLongNotNull(gameinfo[7]);
                r.mylist = Util.parseCard(gameinfo[8]);

                // Every heap item is kept and must parse as a long.
                String[] listT = gameinfo[9].split("#");
                for (String sT : listT) {
                    PlayerInfoL piL = new PlayerInfoL(1, Long.parseLong(sT), -3);
                    r.healList.add(piL);
                }

                r.biglist = Util.parseCard(gameinfo[10]);
            }

            // data for playerInfo
            String[] playerinfo = values[1].split(Constant.SEPERATOR_ARRAY);
            for (String s : playerinfo) {
                String[] PlayerDT = s.split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                PokerPlayerExtra extra = new PokerPlayerExtra();
                player.setExtras(extra);

                player.id = Util.toLongNotNull(PlayerDT[0]);
                player.name = PlayerDT[1];
                player.money = Util.toLongNotNull(PlayerDT[2]);

                // Unlike the join parser, the local player is not forced to WAIT here; only the
                // observer flag at field 4 does that, and field 3 is not read.
                boolean isObsever = "1".equalsIgnoreCase(PlayerDT[4]);
                if (isObsever) {
                    player.state = Player.State.WAIT;
                } else if (r.isPlaying) {
                    player.state = Player.State.PLAY;
                }

                if (player.id == r.idDeal) {
                    player.isMaster = true;
                } else {
                    player.isMaster = false;
                }

                // Only players in PLAY state carry fields 5 and 6, which are passed swapped so the
                // long amount goes second.
                if (r.isPlaying && player.state == Player.State.PLAY) {
                    int a = Util.toIntegerNotNull(PlayerDT[5]);
                    long b = Util.toLongNotNull(PlayerDT[6]);
                    dd[k] = new PlayerInfoL(player.id, b, a);
                    r.johnlist.add(dd[k]);
                    k++;
                }

                // tiendetheo keeps its initial 0 unless the self record has an eighth field.
                if (PlayerDT.length > 7 && player.id == Tracker.getInstance().self.id) {
                    r.tiendetheo = Util.toLongNotNull(PlayerDT[7]);
                }
                r.playerList.add(player);
            }
        } else {
            // error
            String[] dt = content.split(Constant.SEPERATOR_ELEMENT);
            r.error = dt[0];
        }
        return r;
    }
}
