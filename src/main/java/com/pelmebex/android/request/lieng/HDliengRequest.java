/*
 * Packs a message under the same 2000 head as BetRequest, but its first field is the caller-given
 * idzone instead of a fixed 11. The table id and the amount mtien follow, each after
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.lieng;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class HDliengRequest implements IRequest {
	private long idzone = 0l;
	private long mTableId = 0l;
	private long mtien = 0l;
	
	public HDliengRequest(long idz,long tableId, long tien) {
		this.idzone = idz;
		this.mTableId = tableId;
		this.mtien = tien;
	}
	
	@Override
	public ValueObject pack() {
		return new ValueObject("2000" + Constant.SEPERATOR_N4 + idzone + Constant.SEPERATOR_ELEMENT + mTableId + Constant.SEPERATOR_ELEMENT + mtien);
	}

}
