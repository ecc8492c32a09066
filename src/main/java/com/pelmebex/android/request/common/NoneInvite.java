/*
 * Packs "75" followed only by SEPERATOR_N4, with no elements after the separator.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class NoneInvite implements IRequest {
	public NoneInvite() {}
	
	@Override
	public ValueObject pack() {
		
		return new ValueObject("75" + Constant.SEPERATOR_N4);
	}
}
