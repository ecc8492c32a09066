/*
 * Turns a chosen answer at a table into a ValueObject whose text is "62", then SEPERATOR_N4, then
 * the table id and the answer index joined by SEPERATOR_ELEMENT. For example, table 5 with answer
 * 2 packs as 62, separator, 5, separator, 2.
 */
package com.pelmebex.android.request.altp;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class AnswerRequest implements IRequest {
	private long tableId;
	private int answerIndex;

	public AnswerRequest(long tableId, int answerIndex) {
		this.tableId = tableId;
		this.answerIndex = answerIndex;
	}

	@Override
	public ValueObject pack() {
		
		return new ValueObject("62" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + answerIndex);
	}
}
