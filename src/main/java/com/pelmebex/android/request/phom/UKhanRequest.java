/*
 * Packs a message under head 1127 with the same field order as HaPhomRequest. It sends the table
 * id, the U_KHAN type value, and all cards as one group from Util.buildCardStrFromList. A fixed
 * "0" fills the single-card slot.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.UData;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.List;

public class UKhanRequest implements IRequest {
	private long tableId;
	private List<PhomCard> cardList;

	public UKhanRequest(long tableID, List<PhomCard> cardList) {
		this.tableId = tableID;
		this.cardList = cardList;
	}

	@Override
	public ValueObject pack() {
		return new ValueObject("1127" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + UData.U_TYPE.U_KHAN.getValue()
				+ Constant.SEPERATOR_ELEMENT + Util.buildCardStrFromList(cardList) + Constant.SEPERATOR_ELEMENT + "0");
	}

}
