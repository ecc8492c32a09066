/*
 * Parses a message holding a card value and the next player's id. On failure, the raw data is
 * stored as the error.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class TurnCardResponse extends IResponse {

	public PhomCard card;
	public long nextPlayerId;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		TurnCardResponse r=new TurnCardResponse();
		r.messageId=messageId;
		r.statusCode=statusCode;
		if(statusCode){
			String[] values=data.split(Constant.SEPERATOR_ELEMENT);
			r.nextPlayerId=Util.toLongNotNull(values[1]);
			// Unlike the other card fields, the card here is built for any value, including zero.
			r.card = new PhomCard(Util.toIntegerNotNull(values[0]));
		}else{
			r.error = data;
		}
		return r;
	}

}
