/*
 * Packs a request that holds only the table id, under head 1126. It differs from BocBaiRequest
 * only in that head.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class AnBaiRequest implements IRequest{
    private long tableId;
    
    public AnBaiRequest(long tableId) {
        this.tableId = tableId;
    }
    @Override
    public ValueObject pack() {
        return new ValueObject("1126" + Constant.SEPERATOR_N4 + tableId);
    }

}
