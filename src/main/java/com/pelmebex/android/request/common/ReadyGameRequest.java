/*
 * Packs a ready or unready state for a table after "1110" and SEPERATOR_N4.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ReadyGameRequest implements IRequest {
	private long mTableId;
	private boolean mIsReady;

	public ReadyGameRequest(long tableId, boolean isReady) {
		mTableId = tableId;
		mIsReady = isReady;
	}

	@Override
	public ValueObject pack() {
		StringBuilder sb = new StringBuilder();
		sb.append(1110).append(Constant.SEPERATOR_N4);
		sb.append(mTableId).append(Constant.SEPERATOR_ELEMENT);
		// The flag is sent as a digit. For example, table 9 with isReady false packs as 1110,
		// separator, 9, separator, 0.
		sb.append(mIsReady ? 1 : 0);
		
		return new ValueObject(sb.toString());
	}
}
