/*
 * Builds a message from a caller-supplied uID plus partner, refCode, versionCode and deviceInfo.
 * The last four are read from the ConfigManager singleton each time pack runs, so config changes
 * made after construction still show up.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class FastLoginRequest implements IRequest {

	private String uID;
	
	public FastLoginRequest(String uID) {
		this.uID = uID;
	}
	
	@Override
	public ValueObject pack() {
		
		// Five element-separated fields follow the 100002 prefix, with uID first; string
		// concatenation writes any null field as the text null.
		return new ValueObject("100002" 
				+ Constant.SEPERATOR_N4 
				+ uID
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getPartnerData().partner
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getPartnerData().refCode
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getCoreData().versionCode
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getCoreData().deviceInfo);	
	}
}
