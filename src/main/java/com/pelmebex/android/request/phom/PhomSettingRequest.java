/*
 * Packs table settings under head 1242, as DemLaSettingRequest does. After the table id, capacity
 * and minimum money it adds three flags: isAn, a constant "1", then isTai, each written as "1" or
 * "0".
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class PhomSettingRequest implements IRequest {
	private long tableId = 0l;
	private long minMoney = 0l;
	private int capacity = 2;
	/**
	 * isAn and isTai are public, so they can be changed after construction; pack reads them at
	 * call time.
	 */
	public boolean isAn = true;
	public boolean isTai = true;

	public PhomSettingRequest(long tableID, long minMoney, int capacity, boolean isAn, boolean isTai) {
		this.tableId = tableID;
		this.minMoney = minMoney;
		this.capacity = capacity;
		this.isAn = isAn;
		this.isTai = isTai;
	}

	@Override
	public ValueObject pack() {
		StringBuilder str = new StringBuilder();
		str.append(1242);
		str.append(Constant.SEPERATOR_N4);
		str.append(tableId);
		str.append(Constant.SEPERATOR_ELEMENT);
		// Capacity is sent before minMoney, the reverse of the constructor's argument order.
		str.append(capacity);
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(minMoney);
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(isAn ? "1" : "0");
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append("1");//start val
		str.append(Constant.SEPERATOR_ELEMENT);
		str.append(isTai ? "1" : "0");//isTaiCard

		return new ValueObject(str.toString());
	}

}
