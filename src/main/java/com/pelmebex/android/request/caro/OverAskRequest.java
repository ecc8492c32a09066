/*
 * Packs a reply to an ask as "160401", then SEPERATOR_N4, then five elements joined by
 * SEPERATOR_ELEMENT: four numbers and a trailing text key.
 */
package com.pelmebex.android.request.caro;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class OverAskRequest implements IRequest {
	private long tableId;
	private int ask;
	private int responseType;
	private int requestType;
	private String responseKey;

	public OverAskRequest(long tableId, int requestType, String responseKey, int responseType, int ask) {
		this.tableId = tableId;
		this.ask = ask;
		this.requestType = requestType;
		this.responseKey = responseKey;
		this.responseType = responseType;
	}

	@Override
	public ValueObject pack() {
		
		// The elements go out as tableId, ask, requestType, responseType, responseKey, which is
		// not the constructor's parameter order. A null responseKey is written as the text "null"
		// by string concatenation.
		return new ValueObject("160401" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + ask + Constant.SEPERATOR_ELEMENT + requestType + Constant.SEPERATOR_ELEMENT + responseType+ Constant.SEPERATOR_ELEMENT + responseKey);
	}
}
