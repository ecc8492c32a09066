/*
 * Parses a message into the receiving player's id, the card sent and a phom index. A failed
 * message carries only its id and status.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GuiBaiResponse extends IResponse {

	public long receivePlayerId;
	public int phomId;
	public PhomCard card;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		GuiBaiResponse r = new GuiBaiResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			r.receivePlayerId = Util.toLongNotNull(values[0]);
			r.phomId = Util.toIntegerNotNull(values[2]);
			// The second field is parsed as a card list, and only its first card is kept.
			r.card = Util.parseCard(values[1], PhomCard.class).get(0);
		}
		return r;
	}

}
