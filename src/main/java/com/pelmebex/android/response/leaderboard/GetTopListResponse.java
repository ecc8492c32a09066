/*
 * Turns a successful reply into TopData entries, one per SEPERATOR_ARRAY record, reading field 0
 * as an int id and field 1 as the name. A fresh instance is returned, and on failure topList stays
 * null while data becomes the error.
 */
package com.pelmebex.android.response.leaderboard;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.leaderboard.datamodel.TopData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetTopListResponse extends IResponse {
    public Array<TopData> topList;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        GetTopListResponse response = new GetTopListResponse();
        response.messageId = messageId;
        response.statusCode = statusCode;
        if(statusCode) {
            response.topList = new Array<TopData>();
            String[] values = data.split(Constant.SEPERATOR_ARRAY);
            for(int i = 0; i < values.length; i ++) {
                String[] dataStr = values[i].split(Constant.SEPERATOR_ELEMENT);
                TopData top = new TopData();
                // The item is added before its fields are set. The array holds the reference, so
                // the assignments below still show up in topList.
                response.topList.add(top);
                top.id = Util.toIntegerNotNull(dataStr[0]);
                top.name = dataStr[1];
            }
        } else {
            response.error = data;
        }
        return response;
    }
}
