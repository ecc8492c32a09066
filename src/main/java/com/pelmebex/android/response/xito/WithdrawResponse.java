/*
 * Parses a withdrawal reply into a new instance holding the withdrawal id and amount from the
 * first two content fields.
 */
package com.pelmebex.android.response.xito;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class WithdrawResponse extends IResponse {
    public long withdrawId;
    public long money;

    public IResponse parse(String messageId, boolean status, String content) {
        WithdrawResponse response = new WithdrawResponse();
        // With a false status both fields stay zero.
        if (status) {
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            response.withdrawId = Util.toLongNotNull(values[0]);
            response.money = Util.toLongNotNull(values[1]);
        }
        return response;
    }
}
