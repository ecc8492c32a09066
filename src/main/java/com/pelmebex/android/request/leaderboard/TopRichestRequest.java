/*
 * Packs a request made of the head "1207" alone, so the empty constructor needs no data because no
 * field is sent.
 */
package com.pelmebex.android.request.leaderboard;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;

public class TopRichestRequest implements IRequest {
	
	public TopRichestRequest() {
	}
	@Override
	public ValueObject pack() {
		return new ValueObject("1207");
	}

}
