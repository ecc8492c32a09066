/*
 * Delegates to the base parser, then on success gives the first listed player a fresh newPoker
 * PokerPlayerExtra; on failure it keeps only the first section of the content as the error text.
 */
package com.pelmebex.android.response.poker;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.newPoker.PokerPlayerExtra;
import com.pelmebex.android.util.Constant;

public class CreateTableResponse extends ICreateTableResponse {

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        ICreateTableResponse r = (ICreateTableResponse) super.parse(msgId, status, content);
        if (status) {
            r.playerList.first().setExtras(new PokerPlayerExtra());
        } else {
            r.error = content.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
        }
        return r;
    }
}
