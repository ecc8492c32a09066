/*
 * Adds this game's player state to the shared create-table parsing. It delegates to
 * ICreateTableResponse.parse, then on success attaches a LiengPlayerExtra to the first parsed
 * player.
 */
package com.pelmebex.android.response.lieng;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.lieng.LiengPlayerExtra;
import com.pelmebex.android.util.Constant;

public class CreateTableResponse extends ICreateTableResponse {
    public CreateTableResponse() {
    }

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        ICreateTableResponse response = (ICreateTableResponse)super.parse(messageId, statusCode, data);
        if(statusCode) {
            response.playerList.first().setExtras(new LiengPlayerExtra());
        } else {
            // On failure only the text before the first SEPERATOR_DIFF_ARRAY is kept, overwriting
            // response.error.
            response.error = data.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
        }
        return response;
    }
}
