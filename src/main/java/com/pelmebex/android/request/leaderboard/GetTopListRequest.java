/*
 * Packs a request that carries only the head "81", with no fields or separators.
 */
package com.pelmebex.android.request.leaderboard;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;

public class GetTopListRequest implements IRequest {

	@Override
	public ValueObject pack() {
		return new ValueObject("81");
	}
	

}
