/*
 * Sends one event id after the 58 prefix; idEvent is public, so a value changed before pack is the
 * one that goes out.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class EventDetailRequest implements IRequest {
	
	public int idEvent;
	
	public EventDetailRequest(int id){
		this.idEvent = id;
	}

	@Override
	public ValueObject pack() {
		return new ValueObject("58" + Constant.SEPERATOR_N4 +
                idEvent);
	}

}
