/*
 * Carries a game-start reply: the raw content goes to content on success or to error on failure,
 * never both.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;

public class StartGameResponse extends IResponse {

	public String content;
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		StartGameResponse result = new StartGameResponse();
		result.messageId = msgId;
		result.statusCode = status;
		if (!status) {
			result.error = content;
		} else {
			result.content = content;
		}
		return result;
	}
}
