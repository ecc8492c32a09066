/*
 * Wraps a player-info change reply with no parsing, copying the message id, the status and the raw
 * content into a fresh response object.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class ChangePlayerInfoResponse extends IResponse{

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ChangePlayerInfoResponse result = new ChangePlayerInfoResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		result.content = content;
		return result;
	}
}
