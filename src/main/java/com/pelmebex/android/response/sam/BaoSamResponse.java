package com.pelmebex.android.response.sam;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class BaoSamResponse extends IResponse{

	/**
	 * player id who is be defined to send card first board.
	 */
	public long beginPlayerId;
	
	/**
	 * bao sam success is true
	 */
	public boolean baoSam;
	
	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		BaoSamResponse response = new BaoSamResponse();
		response.messageId = messageId;
		response.statusCode = result;
		if (result) {
			// Success payload is "flag, beginPlayerId" split on the element separator; fewer than
			// two fields throws.
			String []value = data.split(Constant.SEPERATOR_ELEMENT);
			response.beginPlayerId = Util.toLongNotNull(value[1]);
			// Only the exact flag "1" counts as a successful bao sam.
			response.baoSam = "1".equalsIgnoreCase(value[0]);
		} else {
			response.error = data;
		}
		return response;
	}

}
