/*
 * Packs a card arrangement for a table under head 1245. It writes the table id and, if a card list
 * is given, SEPERATOR_ELEMENT followed by the cards as text from Util.buildCardStr.
 */
package com.pelmebex.android.request.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class SortRequest implements IRequest {
	private long tableId;
    private Array<Card> cardList;
    
    public SortRequest(long tableId, Array<Card> cardList) {
        this.tableId = tableId;
        this.cardList = cardList;
    }
	@Override
	public ValueObject pack() {
		StringBuilder str = new StringBuilder();
		str.append(1245);
		str.append(Constant.SEPERATOR_N4);
		str.append(tableId);
		
		// A null list ends the message at the table id. An empty but non-null list still adds the
		// separator and whatever buildCardStr yields for it.
		if(cardList != null){
			str.append(Constant.SEPERATOR_ELEMENT);
			str.append(Util.buildCardStr(cardList));
		}
		return new ValueObject(str.toString());
	}
    

}
