/*
 * Parses a card-reveal message whose fields are idkelat, a card string turned into latCard by
 * Util.parseCard, and stt, in that order. A fresh instance is returned, and on failure it holds
 * only status and message id, with latCard left null.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class showCardForFun extends IResponse {
	public Array<Card> latCard;
	public long idkelat;
	public int stt;

	public showCardForFun() {
	}

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		showCardForFun result = new showCardForFun();
		result.statusCode = statusCode;
		result.messageId = messageId;
		if (statusCode){
			String[] values = data.split(Constant.SEPERATOR_ELEMENT);
			result.idkelat = Util.toLongNotNull(values[0]);
			result.latCard = Util.parseCard(values[1]);
			result.stt = Util.toIntegerNotNull(values[2]);
		}
		return result;
	}

}
