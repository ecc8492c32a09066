/*
 * Runs the parent's table-creation parse and then, only when statusCode is true, attaches a new
 * DemLaPlayerExtra to the first player in the parsed list, so that player carries game-specific
 * extras.
 */
package com.pelmebex.android.response.demla;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;

public class CreateTableResponse extends ICreateTableResponse{
	@SuppressWarnings("unchecked")
	@Override
	public IResponse parse(String messageId, boolean statusCode, String value) {
		ICreateTableResponse response = (ICreateTableResponse) super.parse(messageId, statusCode, value);
		if(statusCode){
			response.playerList.first().setExtras(new DemLaPlayerExtra());
		}
		return response;
	}
}
