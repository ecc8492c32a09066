/*
 * Turns a successful server message into an AnBaiResponse that holds a player id, a flag and two
 * money amounts. On failure, only the message id and status are set.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class AnBaiResponse extends IResponse {

	public long anPlayerId;
	public boolean isChot;
	public long winMoney;
	public long lostMoney;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		AnBaiResponse r = new AnBaiResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] value = data.split(Constant.SEPERATOR_ELEMENT);
			r.anPlayerId = Util.toLongNotNull(value[0]);
			r.isChot = "1".equalsIgnoreCase(value[1]);
			r.winMoney = Util.toLongNotNull(value[2]);
			// The amount is stored negated, so a field of 500 becomes -500.
			r.lostMoney = -Util.toLongNotNull(value[3]);
		}
		return r;
	}

}
