/*
 * Builds a ChangePasswordResponse that holds the message id, the status and the raw reply text in
 * contentChange.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class ChangePasswordResponse extends IResponse{
	public String contentChange ;
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ChangePasswordResponse result = new ChangePasswordResponse ();
		result.messageId = messageId;
		result.statusCode = statusCode;
		// Both branches copy the same text, so contentChange carries the server message on success
		// and on failure; a null content leaves it null.
		if (statusCode) {
			if (content!=null) {
				result.contentChange = content;
			}
		}else {
			if (content!=null) {
				result.contentChange = content;
			}
		}

		return result;
	}
}
