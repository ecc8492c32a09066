/*
 * Parses a message into the card given in its first field and a flag from its second field. A
 * failed message keeps only its id and status.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class BocBaiResponse extends IResponse {

	public boolean isHaBai;
	public PhomCard card;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		BocBaiResponse r = new BocBaiResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			int val = Util.toIntegerNotNull(values[0]);
			// A value of zero or below leaves card null, so callers must check it.
			if (val > 0) {
				r.card = new PhomCard(val);
			}
			r.isHaBai = "1".equalsIgnoreCase(values[1]);
		}
		return r;
	}

}
