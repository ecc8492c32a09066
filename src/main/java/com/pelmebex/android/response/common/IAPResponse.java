/*
 * Reads an in-app purchase reply whose whole content is the charged amount; on failure the amount
 * stays 0 and no error text is kept.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Util;

public class IAPResponse extends IResponse{
    public long chargingAmount;
	@Override
	public IResponse parse(String msgId, boolean status, String content) {
		IAPResponse r = new IAPResponse();
		r.messageId = msgId;
		r.statusCode = status;
		if (status) {
			r.chargingAmount = Util.toLongNotNull(content);
		}
		
		return r;
	}

}
