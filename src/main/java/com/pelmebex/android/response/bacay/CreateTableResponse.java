/*
 * Lets the shared create-table parser do the work, then adapts its result for the BaCay screen.
 */
package com.pelmebex.android.response.bacay;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;
import com.pelmebex.android.util.Constant;

public class CreateTableResponse extends ICreateTableResponse {

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String data) {
        ICreateTableResponse response = (ICreateTableResponse) super.parse(messageId, isSuccess, data);

        if(isSuccess){
            // On success the first listed player gets a new BaCayPlayerExtra, which holds the
            // game-specific data for that player.
            response.playerList.first().setExtras(new BaCayPlayerExtra());
        }else {
            // On failure the error is the text before the first array-group separator.
            response.error = data.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
        }

        return response;
    }
}
