/*
 * Packs a start request for one table as "1108", then SEPERATOR_N4, then the table id, with no
 * other elements.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class StartGameRequest implements IRequest {
	private long mTableId;

	public StartGameRequest(long tableId) {
		mTableId = tableId;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("1108" + Constant.SEPERATOR_N4 + mTableId);
	}
}
