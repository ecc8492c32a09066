/*
 * Packs a help request as "61", then SEPERATOR_N4, then tableId and helpType joined by
 * SEPERATOR_ELEMENT, each written as a decimal number. For example, table 5 with help type 2 packs
 * as 61, separator, 5, separator, 2.
 */
package com.pelmebex.android.request.altp;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class HelpRequest implements IRequest {
	private long tableId;
	private int helpType;

	public HelpRequest(long tableId, int helpType) {
		this.tableId = tableId;
		this.helpType = helpType;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("61" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + helpType);
	}
}
