/*
 * Parses a join-table reply into the table fields and a player list. While the game is running it
 * also builds a parallel johnlist of PlayerInfoL holding each player's id, bet and point. The
 * reply has SEPERATOR_DIFF_ARRAY sections: table info, player records, and optionally a fourth
 * section whose first element is the master id. Every player gets a LiengPlayerExtra and starts as
 * non-master, and the master flag is set afterwards by id lookup.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.LiengPlayerExtra;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {
    public Array<PlayerInfoL> johnlist;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {

        // dd is resized to the player list once that list is read. johnlist
        // receives the same objects.
        PlayerInfoL[] dd=new PlayerInfoL[9];
        int k=0;

        JoinTableResponse r = new JoinTableResponse();
        r.johnlist = new Array<PlayerInfoL>();
        r.messageId = messageId;
        r.statusCode = statusCode;

        if(statusCode) {
            String[] values = data.split(Constant.SEPERATOR_DIFF_ARRAY);

            String[] gameInfo = values[0].split(Constant.SEPERATOR_ELEMENT);
            r.tableId = Util.toLongNotNull(gameInfo[0]);
            r.minMoney = Util.toLongNotNull(gameInfo[1]);
            r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
            // Capacity, name id and index are optional trailing fields. When they are absent they
            // keep their defaults.
            if(gameInfo.length > 3) {
                r.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
            }
            if(gameInfo.length > 4) {
                r.nameId = Util.toIntegerNotNull(gameInfo[4]);
            }
            if(gameInfo.length > 5) {
                r.index = Util.toIntegerNotNull(gameInfo[5]);
            }

            String[] list = values[1].split(Constant.SEPERATOR_ARRAY);
            dd = new PlayerInfoL[list.length];
            r.playerList = new Array<Player>();
            for(int i = 0; i < list.length; i ++) {
                String[] playerParam = list[i].split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                player.id = Util.toLongNotNull(playerParam[0]);
                player.name = playerParam[1];
                player.money = Util.toLongNotNull(playerParam[3]);

                // Field 5 is "1" for an observer. Observers and the local player become WAIT.
                // Other players become PLAY only while the table is playing and otherwise keep
                // their default state.
                boolean isObsever = "1".equalsIgnoreCase(playerParam[5]);
                if(!isObsever && player.id != Tracker.getInstance().self.id) {
                    if(r.isPlaying) {
                        player.state = Player.State.PLAY;
                    }
                } else {
                    player.state = Player.State.WAIT;
                }

                // Only during play are fields 7 (point) and 8 (bet) read. k then advances once per
                // record, so dd and johnlist follow the record order.
                if (r.isPlaying){
                    int point=Util.toIntegerNotNull(playerParam[7]);
                    long bet=Util.toLongNotNull(playerParam[8]);

                    dd[k]= new PlayerInfoL(player.id,bet,point);
                    r.johnlist.add(dd[k]);
                    k++;
                }

                player.isMaster = false;
                LiengPlayerExtra extra = new LiengPlayerExtra();
                player.setExtras(extra);
                r.playerList.add(player);

            }

            // values[2] is never read. If no player matches the id from values[3], every player
            // stays non-master.
            if (values.length > 3){
                long masterId = Util.toLongNotNull(values[3].split(Constant.SEPERATOR_ELEMENT)[0]);
                SmartLogger.getInstance().info(this, "Master id: " + masterId);
                for(Player rd : r.playerList) {
                    if (rd.id == masterId){
                        rd.isMaster = true;
                        break;
                    }
                }
            }

        } else {
            // On failure the error is the text before the first SEPERATOR_DIFF_ARRAY.
            r.error = data.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
        }
        return r;
    }
}
