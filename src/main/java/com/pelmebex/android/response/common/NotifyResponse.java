/*
 * Extends the purchase response but reads only a notification text, the first element of content.
 * The message id and status are not copied.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class NotifyResponse extends IAPResponse{
	public String text;

	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		NotifyResponse res = new NotifyResponse();
		res.text = content.split(Constant.SEPERATOR_ELEMENT)[0];
		return res;
	}
}
