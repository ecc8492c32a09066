/*
 * Parses a reconnection reply into a new response that restores the table, this player's hand and
 * every seated player. The content holds two sections split by SEPERATOR_DIFF_ARRAY: table info
 * first, then player records split by SEPERATOR_ARRAY, each record's fields split by
 * SEPERATOR_ELEMENT. Extra table fields are read only when a game is in progress. Playing players
 * also get a seat and bet entry in johnlist, and the first one is marked master.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {

    // own player current sum
    public long sum;
    //list card của bản thân
    public Array<Card> mylist;
    public Array<PlayerInfoL> johnlist;
    public Array<PlayerInfoL> healList;

    public long tiendetheo = 0;


    public ReconnectionResponse() {
        super();
    }

    /**
     * Fills and returns a new instance rather than this one, so callers must use the return value.
     */
    public IResponse parse(String messageId, boolean status, String content) {
        ReconnectionResponse response = new ReconnectionResponse();
        response.messageId = messageId;
        response.statusCode = status;

        if (status) {
            response.healList = new Array<>();
            // Fixed room for nine playing entries; playingCount is the index of the next free
            // slot.
            PlayerInfoL[] playingInfos = new PlayerInfoL[9];
            int playingCount = 0;
            Player player;
            response.playerList = new Array<>();
            response.mylist = new Array<>();
            response.johnlist = new Array<>();
            // With a true status the content must hold both sections, or indexing values[1]
            // throws.
            String[] values = content.split(Constant.SEPERATOR_DIFF_ARRAY);
            String[] gameinfo = values[0].split(Constant.SEPERATOR_ELEMENT);
//			GAME_INFO_RESPONSE { minMoney <X> tableId <X> tableIndex <X>capacity <X> isPlaying <X> currentPlayerId<X> sum<X> cardList<X>playerListBet
            response.minMoney = Util.toLongNotNull(gameinfo[0]);
            response.tableId = Util.toLongNotNull(gameinfo[1]);
            response.index = Util.toIntegerNotNull(gameinfo[2]);
            response.capacity= Util.toIntegerNotNull(gameinfo[3]);
            response.isPlaying = Util.toBooleanNotNull(gameinfo[4]);
            // When the table is idle, currPlayerId, sum and healList keep their defaults and
            // mylist stays empty.
            if (response.isPlaying) {
                response.currPlayerId = Util.toLongNotNull(gameinfo[5]);
                response.sum = Util.toLongNotNull(gameinfo[6]);
                response.mylist = Util.parseCard(gameinfo[7]);
                // For example "100#250" yields two healList entries carrying 100 and 250; any part
                // that is not a number makes Long.parseLong throw.
                String listT[] = gameinfo[8].split("#");
                for (String sT : listT) {
                    PlayerInfoL piL = new PlayerInfoL(1, Long.parseLong(sT), -3);
                    response.healList.add(piL);
                }
            }
            String[] playerinfo = values[1].split(Constant.SEPERATOR_ARRAY);
            for (String s : playerinfo) {
                String[] PlayerDT = s.split(Constant.SEPERATOR_ELEMENT);
                player = new Player();
                XitoPlayerExtra extra = new XitoPlayerExtra();
                player.setExtras(extra);
                player.id = Util.toLongNotNull(PlayerDT[0]);
                player.name = PlayerDT[1];
                player.money = Util.toLongNotNull(PlayerDT[2]);
                // Field 3 is never read; only an exact "1", case ignored, in field 4 marks an
                // observer.
                boolean isObsever = "1".equalsIgnoreCase(PlayerDT[4]);
                if (isObsever) {
                    player.state = Player.State.WAIT;
                } else {
                    // If the table is idle, a non-observer keeps whatever state a new Player
                    // starts with.
                    if (response.isPlaying)
                        player.state = Player.State.PLAY;
                }
                player.isMaster = false;
                //Neu ko choi thi ko add vao
                if (response.isPlaying && player.state == Player.State.PLAY) {
                    if (playingCount == 0) {
                        player.isMaster = true;
                    }
                    // Seat and bet fields are read only for playing players, so observer records
                    // may stop after field 4.
                    int position = Util.toIntegerNotNull(PlayerDT[5]);
                    long bet = Util.toLongNotNull(PlayerDT[6]);
                    playingInfos[playingCount] = new PlayerInfoL(player.id, bet, position);
                    response.johnlist.add(playingInfos[playingCount]);
                    playingCount++;
                }
                // The card data below goes on a fresh extra, and that extra is the one the player
                // keeps.
                extra = new XitoPlayerExtra();
                player.setExtras(extra);
                // Field 7 is the card list; field 8 is read only for the own record, which must
                // then have at least nine fields.
                if (PlayerDT.length > 7) {
                    extra.cardDataList = Util.parseCard(PlayerDT[7]);
                    SmartLogger.getInstance().error(this, "\n\n00000Rec " + PlayerDT[7] + " 00000000\n\n");
                    if (player.id == Tracker.getInstance().self.id) {
                        response.tiendetheo = Util.toLongNotNull(PlayerDT[8]);
                    }
                }
                // Every record, observer or not, is added to playerList in the order received.
                response.playerList.add(player);
            }
        } else {
            // On failure only the first element of the content is kept, as the error text.
            response.error = content.split(Constant.SEPERATOR_ELEMENT)[0];
        }
        return response;
    }
}
