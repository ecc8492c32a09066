/*
 * Packs a turn for a table into one text message: head 1104, SEPERATOR_N4, the fixed field 5, the
 * table id and, when given, a card string.
 */
package com.pelmebex.android.request.demla;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class DemLaTurnRequest implements IRequest {
	private long mTableId = 0l;
    private String mCardstr = null;
    
    public DemLaTurnRequest(long tableId, String cardstr) {
        this.mTableId = tableId;
        this.mCardstr = cardstr;
    }
	
	@Override
	public ValueObject pack() {
		StringBuilder builder = new StringBuilder();
		builder.append(1104);
		builder.append(Constant.SEPERATOR_N4);
		builder.append(5);
		builder.append(Constant.SEPERATOR_ELEMENT);
		builder.append(mTableId);
		// A null or empty card string drops both the separator and the field, so the message then
		// ends at the table id with no trailing separator.
		if (mCardstr != null && mCardstr.length() > 0) {
			builder.append(Constant.SEPERATOR_ELEMENT);
			builder.append(mCardstr);
		}
		return new ValueObject(builder.toString());
	}

}
