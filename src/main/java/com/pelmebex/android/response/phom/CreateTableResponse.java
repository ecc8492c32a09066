/*
 * Reuses the shared table-creation parsing, then attaches a fresh PhomPlayerExtra to the first
 * listed player so this game's per-player data has a place to live.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;

public class CreateTableResponse extends ICreateTableResponse {

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		ICreateTableResponse r = (ICreateTableResponse) super.parse(messageId, statusCode,
				data);
		if (statusCode) {
			// An absent or empty player list is left untouched.
			if (r.playerList != null && r.playerList.size > 0) {
				r.playerList.first().setExtras(new PhomPlayerExtra());
			}
		}
		return r;
	}

}
