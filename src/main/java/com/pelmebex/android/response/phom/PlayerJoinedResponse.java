package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		IPlayerJoinedResponse r = (IPlayerJoinedResponse) super.parse(messageId, statusCode,
				data);
		// This runs whatever statusCode is, so it relies on super.parse always returning a
		// non-null player.
		r.player.setExtras(new PhomPlayerExtra());
		return r;
	}

}
