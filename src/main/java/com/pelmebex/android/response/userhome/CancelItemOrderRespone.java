/*
 * Wraps a cancel-order reply without parsing it: a new response object gets the message id, the
 * status and the raw content unchanged.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class CancelItemOrderRespone extends IResponse{

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		CancelItemOrderRespone result = new CancelItemOrderRespone();
		result.messageId = messageId;
		result.statusCode = statusCode;
		result.content = content;
		return result;
	}
	
}
