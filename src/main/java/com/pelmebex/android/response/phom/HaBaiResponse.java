/*
 * Parses a message into a player id, a type code and that player's groups of cards, with each
 * group wrapped as a PhomObj. A failed message keeps only its id and status.
 */
package com.pelmebex.android.response.phom;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.CardListType;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.PhomObj;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class HaBaiResponse extends IResponse {

	public long haPlayerId;
	public int uType;
	public ArrayList<PhomObj> cardList;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		HaBaiResponse r=new HaBaiResponse();
		r.messageId=messageId;
		r.statusCode=statusCode;
		if(statusCode){
			String[] values=data.split(Constant.SEPERATOR_ELEMENT);
			r.uType=Util.toIntegerNotNull(values[2]);
			r.haPlayerId=Util.toLongNotNull(values[0]);			
			ArrayList<ArrayList<PhomCard>> arr=Util.parsePhom(values[1]);
			
			// The list is created even when no groups are parsed, so callers get an empty list
			// rather than null.
			r.cardList=new ArrayList<PhomObj>();
			
			if(arr!=null && arr.size()>0){
				for(ArrayList<PhomCard> l:arr){
					// Each group is given CardListType.SERIAL.
					PhomObj phom=new PhomObj(l, CardListType.SERIAL);
					r.cardList.add(phom);
				}
			}
		}
		return r;
	}

}
