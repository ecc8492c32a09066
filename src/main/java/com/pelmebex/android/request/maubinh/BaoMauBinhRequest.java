/*
 * Packs a declaration for a table under head 121005: the table id, the isBao flag as "1" or "0",
 * then the cards as the text Util.buildCardStr returns, with SEPERATOR_ELEMENT between fields.
 */
package com.pelmebex.android.request.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class BaoMauBinhRequest implements IRequest {

	private long tableId;
	/**
	 * The constructor stores the caller's list by reference, so edits made to it before pack runs
	 * appear in the card string that is sent.
	 */
	private Array<Card> dataList;
	private boolean isBao = false;

	public BaoMauBinhRequest(long tableId, boolean isBao, Array<Card> dataList) {
		super();
		this.tableId = tableId;
		this.dataList = dataList;
		this.isBao = isBao;
	}

	@Override
	public ValueObject pack() {
		StringBuilder str = new StringBuilder();
		str.append(121005);
		str.append(Constant.SEPERATOR_N4);
		str.append(tableId);
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(isBao ? "1" : "0");
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(Util.buildCardStr(dataList));
		return new ValueObject(str.toString());
	}

}
