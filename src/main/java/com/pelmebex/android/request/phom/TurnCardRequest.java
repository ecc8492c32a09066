/*
 * Packs a played card under head 1104 with the fixed field 4, then the table id and the card's
 * serverValue. DemLaTurnRequest uses the same head with the field 5.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class TurnCardRequest implements IRequest {
	private Card card;
	public long tableId;

	public TurnCardRequest(long tableId, Card card) {
		this.tableId = tableId;
		this.card = card;
	}

	@Override
	public ValueObject pack() {
		// card must be non-null here, because serverValue is read without a check.
		return new ValueObject("1104" + Constant.SEPERATOR_N4 + "4" + Constant.SEPERATOR_ELEMENT + this.tableId
				+ Constant.SEPERATOR_ELEMENT + card.serverValue);
	}

}
