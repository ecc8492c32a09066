/*
 * Parses a richest-players reply into TopPlayerData items ranked 1, 2, 3 in the order received.
 * Each SEPERATOR_ARRAY record is split by SEPERATOR_ELEMENT, and only fields 0 (id), 1 (name) and
 * 4 (asset) are read, so fields 2 and 3 are skipped. A fresh instance is returned whose list is
 * never null and is empty on failure.
 */
package com.pelmebex.android.response.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.leaderboard.datamodel.TopPlayerData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class TopRichestResponse extends IResponse {
    public Array<TopPlayerData> list;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        TopRichestResponse response = new TopRichestResponse();
        response.list = new Array<TopPlayerData>();
        response.messageId = messageId;
        response.statusCode = statusCode;
        if(statusCode) {
            String[] values = data.split(Constant.SEPERATOR_ARRAY);
            int i = 1;
            for(String vs : values) {
                String[] v = vs.split(Constant.SEPERATOR_ELEMENT);
                TopPlayerData item = new TopPlayerData();
                item.rank = i;
                item.playerName = v[1];
                item.playerId = Util.toLongNotNull(v[0]);
                item.asset = v[4];
                response.list.add(item);
                i++;
            }
        } else {
            response.error = data;
        }
        return response;
    }
}
