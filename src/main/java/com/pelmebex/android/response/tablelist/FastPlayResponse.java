/*
 * Parses a fast-play reply and keeps only the message id and status. Success data is logged and
 * then dropped, while failure data is logged and stored as the error text.
 */
package com.pelmebex.android.response.tablelist;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;

public class FastPlayResponse extends IResponse {

	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		FastPlayResponse response = new FastPlayResponse();
		response.messageId = messageId;
		response.statusCode = result;
		
		if (result) {
			SmartLogger.getInstance().error(this, "checking content fastplay: "+ data);
		} else {
			SmartLogger.getInstance().error(this, "checking content fastplay1: "+ data);
			response.error = data;
		}
		
		return response;
	}
}
