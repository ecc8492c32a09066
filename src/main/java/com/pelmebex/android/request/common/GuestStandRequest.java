/*
 * Packs a request for one table as "121008", then SEPERATOR_N4, then the table id, with no other
 * elements.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GuestStandRequest implements IRequest {
	private long tableId;

	public GuestStandRequest(long tableId) {
		this.tableId = tableId;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("121008" + Constant.SEPERATOR_N4 + tableId);
	}
}
