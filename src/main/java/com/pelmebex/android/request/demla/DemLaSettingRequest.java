/*
 * Builds the table-settings message for a table. pack writes the fixed head 1242 and SEPERATOR_N4,
 * then the table id, capacity, minimum money and the hidden-card flag, each after
 * SEPERATOR_ELEMENT.
 */
package com.pelmebex.android.request.demla;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class DemLaSettingRequest implements IRequest {
	private long tableId = 0l;
	private long minMoney = 0l;
	private int capacity = 2;
	private boolean isHiddenCard;

	public DemLaSettingRequest(long tableID, long minMoney, int capacity,
			boolean isHiddenCard) {
		this.tableId = tableID;
		this.minMoney = minMoney;
		this.capacity = capacity;
		this.isHiddenCard = isHiddenCard;
	}

	@Override
	public ValueObject pack() {
		StringBuilder str = new StringBuilder();
		str.append(1242);
		str.append(Constant.SEPERATOR_N4);
		str.append(tableId);
		str.append(Constant.SEPERATOR_ELEMENT);
		// Capacity is sent before minMoney, the reverse of the constructor's argument order, so
		// reordering these appends changes the fields on the wire.
		str.append(capacity);
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(minMoney);
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(isHiddenCard ? "1" : "0");
		return new ValueObject(str.toString());
	}

}
