/*
 * Packs a bet as "2000", then SEPERATOR_N4, then a fixed "11" element. The table id and the bet
 * amount follow it, with every element after the first separator split by SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.bacay;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class BetRequest implements IRequest {
	private long tableId;
	private long bet;

	public BetRequest(long tableId, long bet) {
		this.tableId = tableId;
		this.bet = bet;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("2000" + Constant.SEPERATOR_N4 + "11"+ Constant.SEPERATOR_ELEMENT + tableId + Constant.SEPERATOR_ELEMENT + bet);
	}
}
