/*
 * Packs a player's full name, cmt and address into one message for the socket layer.
 */
package com.pelmebex.android.base.request;

import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ChangePlayerInfoRequest implements IRequest {
	String fullName, cmt, address;

	public ChangePlayerInfoRequest(String fullName, String cmt, String address) {
		this.fullName = fullName;
		this.cmt = cmt;
		this.address = address;
	}

	@Override
	public ValueObject pack() {
		// The result is "1123", the N4 separator, then the three fields joined by the element
		// separator with no escaping; a null field becomes the text null.
		return new ValueObject("1123" + Constant.SEPERATOR_N4 + fullName + Constant.SEPERATOR_ELEMENT + cmt + Constant.SEPERATOR_ELEMENT + address);
	}
}
