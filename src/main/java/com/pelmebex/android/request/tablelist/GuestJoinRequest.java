/*
 * Packs one table id after the 121007 prefix, the same single-field layout that JoinTableRequest
 * builds with the 1105 prefix.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GuestJoinRequest implements IRequest {

    private long tableId;

    public GuestJoinRequest(long tableId) {
        this.tableId = tableId;
    }

    @Override
    public ValueObject pack() {
        return new ValueObject("121007" + Constant.SEPERATOR_N4
                + tableId);
    }
}
