/*
 * Rebuilds the end-of-hand state from a reply with at least two sections: the first holds the new
 * master id, the local cards and a #-separated heap list, and the second holds one record per
 * player. Heap entries are filtered first; then each player record can claim heap entries by
 * index, store its point and cards in a fresh screen.poker PokerPlayerExtra, and optionally add a
 * SaveCard. The self id from Tracker decides which record supplies myMoney.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.lieng.base.SaveCard;
import com.pelmebex.android.screen.poker.PokerPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GameEndResponse extends IGameEndResponse {

    public int lastact;
    public long lastid;
    public long lastsum;
    public long lastatk;
    public long myMoney;
    public long lastdef;

    public Array<PlayerInfoL> heaplist;
    public Array<Card> myCard;
    public Array<SaveCard> saveC;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        GameEndResponse result = new GameEndResponse();
        result.statusCode = status;
        result.messageId = msgId;

        if (status == true) {
            result.saveC = new Array<>();
            result.myCard = new Array<>();
            result.heaplist = new Array<>();

            String[] values = content.split(Constant.SEPERATOR_DIFF_ARRAY);
            // Field 0 of the first section is the new master id; fields 1 and 2 are not read here.
            String[] gameinfoL = values[0].split(Constant.SEPERATOR_ELEMENT);

            result.newMasterId = Util.toLongNotNull(gameinfoL[0]);

            // phan quan my card
            if (gameinfoL.length > 3) {
                result.myCard = Util.parseCard(gameinfoL[3]);
            }

            // list quan heap list
            String[] list = gameinfoL.length > 4 ? gameinfoL[4].split("#") : new String[0];
            for (String str : list) {
                PlayerInfoL piL = new PlayerInfoL(1, Long.parseLong(str), -3);
                if (piL.moneyatk > 0) {
                    result.heaplist.add(piL);
                }
            }

            // info den tung thang
            String[] playerinfoL = values[1].split(Constant.SEPERATOR_ARRAY);
            result.playerList = new Array<>();
            for (String s : playerinfoL) {
                Player player = new Player();

                PokerPlayerExtra extras = new PokerPlayerExtra();
                player.setExtras(extras);

                /**
                 * [iduser, ketqua, tienmoi, out, bankrupt]
                 */
                String[] playerdd = s.split(Constant.SEPERATOR_ELEMENT);
                player.id = Util.toLongNotNull(playerdd[0]);
                player.resultMoney = Util.toLongNotNull(playerdd[1]);
                player.money = Util.toLongNotNull(playerdd[2]);
                player.isOut = "1".equalsIgnoreCase(playerdd[3]);
                player.isBankrupt = "1".equalsIgnoreCase(playerdd[4]);

                // cac con phan tu khac
                if (playerdd.length > 5 && player.id == Tracker.getInstance().self.id) {
                    result.myMoney = Util.toLongNotNull(playerdd[5]);
                }

                // phan quan cua thang do
                if (playerdd.length > 6) {
                    // Field 6 lists heap indexes; for example "0#2" with two kept heap entries
                    // sets idplayerL on entry 0 to this player and skips index 2, which is not
                    // below heaplist.size.
                    String[] strList = playerdd[6].split("#");
                    if (playerdd[6].length() > 0) {
                        for (String str : strList) {
                            int k = Integer.parseInt(str);
                            if (k < result.heaplist.size) {
                                result.heaplist.get(k).idplayerL = player.id;
                            }
                        }
                    }
                }
                // Point and cards are read only when the record has at least nine fields; with
                // exactly eight fields, both keep their defaults in the extra.
                if (playerdd.length > 8) {
                    /**
                     * phan diem va bo card
                     */
                    extras.point = Util.toIntegerNotNull(playerdd[7]);
                    if (playerdd.length > 7) {
                        extras.cardDataList = Util.parseCard(playerdd[8]);
                    }
                }

                // save card long nhau
                if (playerdd.length > 9) {
                    SaveCard sc = new SaveCard();
                    sc.idPlayer = player.id;
                    sc.listC = Util.parseCard(playerdd[9]);
                    result.saveC.add(sc);
                }
                result.playerList.add(player);
            }
        }
        return result;
    }
}
