/*
 * Sends only a table id after the 1105 prefix; PutMoneyRequest reuses that prefix and appends an
 * amount as a second field.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class JoinTableRequest implements IRequest {

	private long mTableId;

	public JoinTableRequest(long tableId){
		mTableId = tableId;
	}

	@Override
	public ValueObject pack() {
		return new ValueObject("1105"
				+ Constant.SEPERATOR_N4
				+ mTableId);
	}
}
