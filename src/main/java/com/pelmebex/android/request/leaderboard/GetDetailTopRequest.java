/*
 * Packs a one-field request: the head 82, SEPERATOR_N4 and topId as decimal text. For example,
 * topId 3 gives "82" + SEPERATOR_N4 + "3".
 */
package com.pelmebex.android.request.leaderboard;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GetDetailTopRequest implements IRequest {
	private int topId = 0;

	public GetDetailTopRequest(int topId) {
		this.topId = topId;
	}
	@Override
	public ValueObject pack() {
		return new ValueObject("82" + Constant.SEPERATOR_N4 + topId);
	}
}
