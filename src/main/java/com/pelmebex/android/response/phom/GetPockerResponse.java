/*
 * Parses the deal message. The first field is the starting player's id, the second is the caller's
 * own cards, and the third is a type code stored as dutyType. On failure, the raw data is kept as
 * the error.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class GetPockerResponse extends IResponse {

	public ArrayList<PhomCard> selfCardList;
	public long beginPlayerId;
	public int dutyType;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		GetPockerResponse r = new GetPockerResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			r.beginPlayerId = Util.toLongNotNull(values[0]);
			r.dutyType = Util.toIntegerNotNull(values[2]);
			r.selfCardList = Util.parseCard(values[1], PhomCard.class);
		} else {
			r.error = data;
		}
		return r;
	}

}
