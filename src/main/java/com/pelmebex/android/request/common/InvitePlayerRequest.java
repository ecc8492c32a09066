/*
 * Packs the fixed text "1212", then SEPERATOR_N4, then "0". The payload takes no parameters and is
 * the same for every instance.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class InvitePlayerRequest implements IRequest {
	
	public InvitePlayerRequest() {}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("1212" + Constant.SEPERATOR_N4 + "0");
	}
}
