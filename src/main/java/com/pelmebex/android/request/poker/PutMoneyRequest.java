/*
 * Packs a table id and a money amount into one ValueObject string for the socket layer.
 */
package com.pelmebex.android.request.poker;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class PutMoneyRequest implements IRequest {

    private long mTableId;
    private long mMoney;

    public PutMoneyRequest(long tableId, long money) {
        mTableId = tableId;
        mMoney = money;
    }

    @Override
    public ValueObject pack() {
        // Uses the same 1105 prefix as JoinTableRequest, and the trailing element-separated amount
        // is the only difference between the two messages.
        return new ValueObject("1105"
                + Constant.SEPERATOR_N4
                + mTableId
                + Constant.SEPERATOR_ELEMENT
                + mMoney);
    }
}
