/*
 * Packs a chat message for a table as "1300", then SEPERATOR_N4, then the table id, the content
 * and a fixed "0".
 */
package com.pelmebex.android.request.common;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ChatRequest implements IRequest {
	private long tableId;
	private String content;

	public ChatRequest(long tableId, String content) {
		this.tableId = tableId;
		this.content = content;
	}

	@Override
	public ValueObject pack() {
		
		// The content is inserted verbatim with no escaping, so any separator text inside it ends
		// up in the packed string as well.
		return new ValueObject("1300" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + content + Constant.SEPERATOR_ELEMENT + "0");
	}
}
