/*
 * Packs a request that holds only the table id, under head 1125. AnBaiRequest has the same shape,
 * using 1126.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class BocBaiRequest implements IRequest{
    private long tableId;
    
    public BocBaiRequest(long tableId) {
        this.tableId = tableId;
    }
    @Override
    public ValueObject pack() {
        return new ValueObject("1125" + Constant.SEPERATOR_N4 + tableId);
    }

}
