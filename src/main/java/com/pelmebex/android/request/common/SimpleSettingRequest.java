/*
 * Packs table settings as "1242", then SEPERATOR_N4, then the table id, capacity and minimum
 * money.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class SimpleSettingRequest implements IRequest {
	private long tableId;
	private long minMoney;
	private int capacity;

	public SimpleSettingRequest(long tableId, long minMoney, int capacity) {
		this.tableId = tableId;
		this.minMoney = minMoney;
		this.capacity = capacity;
	}

	@Override
	public ValueObject pack() {
		
		// Capacity is written before minMoney, the reverse of the constructor's order. For
		// example, (7, 500, 4) packs as 1242, sep, 7, sep, 4, sep, 500.
		return new ValueObject("1242" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + capacity + Constant.SEPERATOR_ELEMENT + minMoney);
	}
}
