/*
 * Wraps a phone-update reply without parsing: message id, status and raw content are copied into a
 * new response whatever the status.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class UpdatePhoneResponse extends IResponse {

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		UpdatePhoneResponse up = new UpdatePhoneResponse();
		up.messageId = messageId;
		up.statusCode = statusCode;
		up.content = content;
		
		return up;
	}

}
