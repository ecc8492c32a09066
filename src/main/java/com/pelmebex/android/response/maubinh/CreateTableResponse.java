/*
 * Extends the shared create-table parsing. The superclass fills the response; on success the first
 * player gets a fresh MBPlayerExtra, and on failure the error becomes the first element-separated
 * field of params.
 */
package com.pelmebex.android.response.maubinh;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;

public class CreateTableResponse extends ICreateTableResponse {
	
	@Override

	public IResponse parse(String id, boolean status, String params) {
		ICreateTableResponse r = (ICreateTableResponse) super.parse(id, status, params);
		if (!status) {
			r.error = params.split(Constant.SEPERATOR_ELEMENT)[0];
		} else {
			// This relies on the superclass having put at least one player in playerList when
			// status is true.
			r.playerList.first().setExtras(new MBPlayerExtra());
		}
		return r;
	}
	
}
