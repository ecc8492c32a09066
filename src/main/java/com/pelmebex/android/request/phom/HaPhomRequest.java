/*
 * Packs a message under head 1127 carrying the table id, the uType value, all phoms' cards as one
 * joined string, and then a single card's serverValue. UKhanRequest sends the same head and field
 * order with a fixed type.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.screen.phom.PhomObj;
import com.pelmebex.android.screen.phom.UData;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class HaPhomRequest implements IRequest {
	private long tableId;
	private ArrayList<PhomObj> phomList;
	private Card card;
	private UData.U_TYPE uType;

	public HaPhomRequest(long tableId, ArrayList<PhomObj> phomList, Card card, UData.U_TYPE uType) {
		this.tableId = tableId;
		this.phomList = phomList;
		this.card = card;
		this.uType = uType;
	}

	@Override
	public ValueObject pack() {
		StringBuilder str = new StringBuilder();
		str.append(1127);
		str.append(Constant.SEPERATOR_N4);
		str.append(tableId);
		str.append(Constant.SEPERATOR_ELEMENT);
		// uType must be non-null, because getValue is called on it without a check.
		str.append(uType.getValue());

		str.append(Constant.SEPERATOR_ELEMENT);
		if (phomList != null) {
			StringBuilder t = new StringBuilder();
			// Each phom's card string is joined with ";" placed only between entries, so two phoms
			// A and B give "A;B" and an empty list gives an empty field.
			for (PhomObj phom : phomList) {
				if (t.length() > 0) {
					t.append(";");
				}
				t.append(Util.buildCardStrFromList(phom.getCardList()));
			}
			str.append(t.toString());
		} else {
			str.append("");
		}
		str.append(Constant.SEPERATOR_ELEMENT);
		// A missing card is sent as "0", so the last field is never empty.
		if (card==null) {
			str.append("0");
		} else {
			str.append(card.serverValue);
		}
		return new ValueObject(str.toString());
	}

}
