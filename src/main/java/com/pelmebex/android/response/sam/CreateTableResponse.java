/*
 * Parses a create-table reply with the shared parent parser, then, on success, gives the first
 * listed player (the creator the parent adds) a fresh SamPlayerExtra.
 */
package com.pelmebex.android.response.sam;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.sam.SamPlayerExtra;

public class CreateTableResponse extends ICreateTableResponse {

	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		ICreateTableResponse response = (ICreateTableResponse) super.parse(messageId, result, data);
		if (result) {
			response.playerList.first().setExtras(new SamPlayerExtra());
		}
		
		return response;
	}
}
