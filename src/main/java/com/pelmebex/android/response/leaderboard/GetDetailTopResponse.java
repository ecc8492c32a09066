/*
 * Builds a list of DetailTopData from a successful reply. Records are separated by
 * SEPERATOR_ARRAY, and each record is split by SEPERATOR_ELEMENT into a player id and a content
 * string. parse fills and returns a fresh instance rather than the receiver. On failure the raw
 * data becomes the error and detailTopList stays null.
 */
package com.pelmebex.android.response.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.leaderboard.datamodel.DetailTopData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetDetailTopResponse extends IResponse {
    public Array<DetailTopData> detailTopList;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        GetDetailTopResponse response = new GetDetailTopResponse();
        response.messageId = messageId;
        response.statusCode = statusCode;
        if (statusCode) {
            response.detailTopList = new Array<DetailTopData>();
            String[] values = data.split(Constant.SEPERATOR_ARRAY);
            for(int i = 0; i < values.length; i ++) {
                String[] detailStr = values[i].split(Constant.SEPERATOR_ELEMENT);
                DetailTopData detailTop = new DetailTopData();
                // Each record needs at least two fields or detailStr[1] throws. An empty data
                // string splits to one empty record, which has only one field.
                detailTop.playerId = Util.toLongNotNull(detailStr[0]);
                detailTop.content = detailStr[1];
                response.detailTopList.add(detailTop);
            }
        } else {
            response.error = data;
        }
        return response;
    }
}
