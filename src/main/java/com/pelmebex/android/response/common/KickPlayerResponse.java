/*
 * Records the result of a kick request; only a failed reply carries content, which is kept whole
 * as the error.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class KickPlayerResponse extends IResponse {

	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		KickPlayerResponse r = new KickPlayerResponse();
		r.statusCode = status;
		r.messageId = msgId;
		if (!status) {
			r.error = content;
		}
		return r;
	}

}
