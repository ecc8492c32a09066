/*
 * Wraps a gift-code reply without parsing: the content is kept as is, in content on success or in
 * error on failure.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class GiftCodeResponse extends IResponse{
	
	public String content;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		GiftCodeResponse r = new GiftCodeResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (r.statusCode) {
			r.content = content;
		} else {
			r.error = content;
		}
		return r;
	}

}
