package com.pelmebex.android.response.sam;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.sam.SamPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {

	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		// This runs for either result, so the base parse must leave player non-null even when
		// result is false.
		IPlayerJoinedResponse response = (IPlayerJoinedResponse) super.parse(messageId, result, data);
		response.player.setExtras(new SamPlayerExtra());
		return response;
	}
}
