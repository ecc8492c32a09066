/*
 * Parses a two-element reply, a user id and an amount, into withdrawId and money; a failed reply
 * leaves both at 0.
 */
package com.pelmebex.android.response.poker;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

/**
 * kq giu chan
 */
public class WithdrawResponse extends IResponse {

    public long withdrawId;
    public long money;


    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        // [iduser,amount]
        WithdrawResponse result = new WithdrawResponse();
        if (status == true) {
            // Both elements are required, so a single-element reply throws
            // ArrayIndexOutOfBoundsException on values[1].
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            result.withdrawId = Util.toLongNotNull(values[0]);
            result.money = Util.toLongNotNull(values[1]);
        }
        return result;
    }
}
