/*
 * Packs card details after the 4000 prefix in the order service id, serial, card code, then a
 * fixed 0, which is not the constructor's argument order.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class ChargingCardRequest implements IRequest {

	public String cardCode;
	public String serial;
	public String serviceId;
	
	public ChargingCardRequest(int index){
		
	}
	public ChargingCardRequest(String cardCode, String serial, String serviceId){
		this.cardCode = cardCode;
		this.serial = serial;
		this.serviceId = serviceId;
	}
	@Override
	public ValueObject pack() {
		
		// serial must be non-null because toUpperCase is called on it. It is sent upper-cased,
		// while serviceId and cardCode go out unchanged.
		return new ValueObject(
				"4000" 
				+ Constant.SEPERATOR_N4 
				+ serviceId 
				+ Constant.SEPERATOR_ELEMENT 
				+ serial.toUpperCase()
				+ Constant.SEPERATOR_ELEMENT 
				+ cardCode
				+ Constant.SEPERATOR_ELEMENT 
				+ "0");
	}
	
	
}
