/*
 * Reports only whether a reconnection succeeded: message id and status are copied, and the content
 * is kept only on failure, as the error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class ReconnectionResponse extends IResponse {
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ReconnectionResponse r = new ReconnectionResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (!r.statusCode) {
			r.error = content;
		}
		return r;
	}
}
