/*
 * Reuses the shared player-joined parsing, then attaches a fresh MBPlayerExtra to the parsed
 * player. It therefore expects the superclass to have set player.
 */
package com.pelmebex.android.response.maubinh;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {
	@Override
	public IResponse parse(String id, boolean status, String params) {
		IPlayerJoinedResponse r = (IPlayerJoinedResponse) super.parse(id, status, params);
		r.player.setExtras(new MBPlayerExtra());
		return r;
	}
}
