/*
 * Reuses the shared player-joined parse and, whatever the status, attaches a fresh XitoPlayerExtra
 * to the joined player to hold game-specific fields.
 */
package com.pelmebex.android.response.xito;

import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;

public class PlayerJoinedResponse extends IPlayerJoinedResponse {

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		IPlayerJoinedResponse r = (IPlayerJoinedResponse) super.parse(messageId, statusCode, content);
		r.player.setExtras(new XitoPlayerExtra());
		return r;
	}

}
