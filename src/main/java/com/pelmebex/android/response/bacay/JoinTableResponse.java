/*
 * Parses the join-table reply into table settings, a list of seated players and, when present, the
 * table master. Group 0 holds table id, minimum money, the playing flag and optional capacity,
 * name id and index. Group 1 lists the players, and group 3, if present, starts with the master's
 * id. Group 2 is not read.
 */
package com.pelmebex.android.response.bacay;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String data) {
        JoinTableResponse response = new JoinTableResponse();

        response.messageId = messageId;
        response.statusCode = isSuccess;
        if (isSuccess) {
            String[] numbers = data.split(Constant.SEPERATOR_DIFF_ARRAY);

            String[] temp = numbers[0].split(Constant.SEPERATOR_ELEMENT);
            response.tableId = Util.toLongNotNull(temp[0]);
            response.minMoney = Util.toLongNotNull(temp[1]);
            response.isPlaying = "1".equalsIgnoreCase(temp[2]);
            // The three trailing fields are optional and read by position, so index is read only
            // when capacity and name id are also present.
            if (temp.length > 3) {
                response.maxCapacity = Util.toIntegerNotNull(temp[3]);
            }
            if (temp.length > 4) {
                response.nameId = Util.toIntegerNotNull(temp[4]);
            }
            if (temp.length > 5) {
                response.index = Util.toIntegerNotNull(temp[5]);
            }

            temp = numbers[1].split(Constant.SEPERATOR_ARRAY);
            response.playerList = new Array<Player>();
            for (int i = 0; i < temp.length; i++) {
                String[] params = temp[i].split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                player.id = Util.toLongNotNull(params[0]);
                // Player record fields 0, 1, 3 and 5 are read and fields 2 and 4 are ignored. A
                // record with fewer than six fields throws.
                player.name = params[1];

                player.money = Util.toLongNotNull(params[3]);
                boolean isObsever = "1".equalsIgnoreCase(params[5]);
                // Observers and the local player start in WAIT. Other players become PLAY only
                // while a game is running; otherwise they keep Player's default state.
                if (isObsever || (player.id == Tracker.getInstance().self.id)) {
                    player.state = Player.State.WAIT;
                } else {
                    player.state = response.isPlaying ? Player.State.PLAY : player.state;
                }
                // Master is cleared here and set below only from group 3. That loop stops at the
                // first player whose id matches.
                player.isMaster = false;
                BaCayPlayerExtra extra = new BaCayPlayerExtra();
                player.setExtras(extra);
                response.playerList.add(player);
            }

            if (numbers.length > 3) {
                long uid = Util.toLongNotNull(numbers[3].split(Constant.SEPERATOR_ELEMENT)[0]);
                SmartLogger.getInstance().info(this, "Master id: " + uid);
                for (Player player : response.playerList) {
                    if (player.id == uid) {
                        player.isMaster = true;
                        break;
                    }
                }
            }
            return response;
        } else {
            String error = data.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
            response.error = error;
            return response;
        }
    }
}
