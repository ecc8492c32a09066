/*
 * Packs a match id and a money amount under the head "121010", joined by SEPERATOR_N4 and then
 * SEPERATOR_ELEMENT. pack reads the public fields at call time, so changes made after construction
 * are sent.
 */
package com.pelmebex.android.request.lieng;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class WithdrawMoneyRequest implements IRequest {
	public long matchID = 0;
	public long money = 0;
	
	public WithdrawMoneyRequest(long matchIDs, long moneys){
		matchID = matchIDs;
		money = moneys;
	}
	
	@Override
	public ValueObject pack() {
		String val = "121010" +Constant.SEPERATOR_N4 + matchID+Constant.SEPERATOR_ELEMENT+money;
		return new ValueObject(val);
	}

}
