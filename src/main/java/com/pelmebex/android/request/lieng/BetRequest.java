/*
 * Packs a bet for a table: head 2000, SEPERATOR_N4, the fixed field 11, then the table id and the
 * bet amount, each preceded by SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.lieng;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class BetRequest implements IRequest {
	private long bet = 0l;
	private long tableId = 0l;
	
	public BetRequest(long tableId, long bet) {
		this.tableId = tableId;
		this.bet = bet;
	}
	
	@Override
	public ValueObject pack() {
		return new ValueObject("2000" + Constant.SEPERATOR_N4 + "11" + Constant.SEPERATOR_ELEMENT + tableId + Constant.SEPERATOR_ELEMENT + bet);
	}

}
