/*
 * Wraps a room id in a message with prefix 1241 and SEPERATOR_N4, with the room id as the only
 * field after the separator.
 */
package com.pelmebex.android.request.tablelist;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GetTableRequest implements IRequest {

	private int mRoomId;

	public GetTableRequest(int roomId) {

		mRoomId = roomId;
	}

	@Override
	public ValueObject pack() {
		return new ValueObject("1241" + Constant.SEPERATOR_N4
				+ mRoomId);
	}
}
