/*
 * Packs idMatch, codeCard and stt under head 1245, the same head SortRequest uses. The public
 * fields are read when pack runs, so later changes to them are sent.
 */
package com.pelmebex.android.request.lieng;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ShowCardRequest implements IRequest {
	public long idMatch = 0;
	public  int stt = 0;
	public long codeCard = 0;
	
	public ShowCardRequest(long id_Match, int sttC, long code_Card){
		idMatch = id_Match;
		stt = sttC;
		codeCard = code_Card;
	}

	@Override
	public ValueObject pack() {
		// codeCard is written before stt, the reverse of the constructor's argument order.
		return new ValueObject("1245" + Constant.SEPERATOR_N4 + idMatch + Constant.SEPERATOR_ELEMENT + codeCard + Constant.SEPERATOR_ELEMENT + stt);
	}
}
