package com.pelmebex.android.request.leaderboard;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class TopExpestRequest implements IRequest {
	/**
	 * This field is static, so each new instance overwrites it with the latest
	 * type.
	 */
	public static String type; 
	private final String requestType;
	public TopExpestRequest(String type) {
		TopExpestRequest.type = type;
		this.requestType = type;
	}
	@Override
	public ValueObject pack() {
		return new ValueObject("1208" + Constant.SEPERATOR_N4 + requestType);
	}

}
