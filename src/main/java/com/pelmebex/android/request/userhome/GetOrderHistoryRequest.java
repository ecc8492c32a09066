/*
 * Has no fields; the message is prefix 400007 and SEPERATOR_N4, with an empty payload after the
 * separator.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GetOrderHistoryRequest implements IRequest {

    @Override
    public ValueObject pack() {

        return new ValueObject("400007"
                + Constant.SEPERATOR_N4);
    }
}
