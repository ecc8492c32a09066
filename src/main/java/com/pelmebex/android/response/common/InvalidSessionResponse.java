/*
 * Signals an invalid session by copying only the message id and status; the content is ignored and
 * no error is set.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class InvalidSessionResponse extends IResponse {

	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		InvalidSessionResponse r = new InvalidSessionResponse();
		r.statusCode = status;
		r.messageId = msgId;
		return r;
	}

}
