/*
 * Encodes a table id and a yes/no flag as a text message for the socket layer.
 */
package com.pelmebex.android.request.sam;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class BaoSamRequest implements IRequest {
	
	private long tableId;
	private boolean isBaoSam;
	
	public BaoSamRequest(long tableId, boolean isBaoSam){
		this.tableId = tableId;
		this.isBaoSam = isBaoSam;
	}

	@Override
	public ValueObject pack() {		
		StringBuilder builder = new StringBuilder();
		// append(int) writes the decimal text 1131, so the result starts the same way a string
		// prefix would.
		builder.append(1131);
		builder.append(Constant.SEPERATOR_N4);
		builder.append(this.tableId);
		builder.append(Constant.SEPERATOR_ELEMENT);
		// The boolean goes out as 1 for true and 0 for false, so table 7 with true gives 1131,
		// SEPERATOR_N4, 7, element separator, 1.
		builder.append(isBaoSam ? 1 : 0);
		return new ValueObject(builder.toString());
	}	

}
