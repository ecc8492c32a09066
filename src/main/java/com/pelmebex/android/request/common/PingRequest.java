/*
 * Packs the single text "1", with no separator or fields, so every instance yields the same
 * payload.
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;

public class PingRequest implements IRequest {

	@Override
	public ValueObject pack() {
		return new ValueObject("1");
	}
}
