/*
 * Parse always returns null, so this message produces no response object.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;

public class ErrorResponse extends IResponse{
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		return null;
	}
}
