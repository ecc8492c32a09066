/*
 * Parses a withdraw reply into a fresh instance carrying the message id and status. On success two
 * SEPERATOR_ELEMENT fields are converted with Util.toLongNotNull.
 */
package com.pelmebex.android.response.lieng;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class WithdrawResponse extends IResponse {
	public long withdrawId;
	public long money;

	public WithdrawResponse() {
	}
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		WithdrawResponse result = new WithdrawResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		if (statusCode){
			// Field 0 is withdrawId and field 1 is money. On failure both stay 0.
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			result.withdrawId = Util.toLongNotNull(values[0]);
			result.money = Util.toLongNotNull(values[1]);
		}
		return result;
	}

}
