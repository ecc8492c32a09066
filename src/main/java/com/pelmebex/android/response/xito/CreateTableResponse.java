/*
 * Adapts the shared create-table parse for this game. After the parent parse, a success gives the
 * first listed player a XitoPlayerExtra. A failure keeps only the text before the first
 * different-array separator as the error.
 */
package com.pelmebex.android.response.xito;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;
import com.pelmebex.android.util.Constant;

public class CreateTableResponse extends ICreateTableResponse {

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ICreateTableResponse r = (ICreateTableResponse) super.parse(messageId, statusCode, content);
		if (statusCode) {
			r.playerList.first().setExtras(new XitoPlayerExtra());
		} else {
			r.error = content.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	}

}
