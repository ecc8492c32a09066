/*
 * Runs the parent's joined-player parse, then attaches a new DemLaPlayerExtra to the parsed player
 * without checking statusCode.
 */
package com.pelmebex.android.response.demla;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse{

	@SuppressWarnings("unchecked")
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		IPlayerJoinedResponse response = (IPlayerJoinedResponse) super.parse(messageId, statusCode, value);
		response.player.setExtras(new DemLaPlayerExtra());
		return response;
	}

}
