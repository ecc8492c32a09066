/*
 * Packs a user name and a password value after the 1000 prefix, together with fixed values and
 * partner, refCode and deviceInfo read from ConfigManager when pack runs.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class LoginRequest implements IRequest {

	private String mUserName;
	private String mPassword;
	public LoginRequest(String userName, String passInMd5) {
		mUserName = userName;
		mPassword = passInMd5;
	}
	@Override
	public ValueObject pack() {
		// There are ten element-separated fields, in order: name, password, 2, 8, partner,
		// refCode, 0, 8, deviceInfo, 0. The password is sent as given, with no hashing here.
		return new ValueObject("1000" 
				+ Constant.SEPERATOR_N4 
				+ mUserName
				+ Constant.SEPERATOR_ELEMENT 
				+ mPassword
				+ Constant.SEPERATOR_ELEMENT
				+ "2"
				+ Constant.SEPERATOR_ELEMENT
				+ "8"
				+ Constant.SEPERATOR_ELEMENT                     
				+ ConfigManager.getInstance().getPartnerData().partner
				+ Constant.SEPERATOR_ELEMENT 
				+ ConfigManager.getInstance().getPartnerData().refCode
				+ Constant.SEPERATOR_ELEMENT 
				+ "0"
				+ Constant.SEPERATOR_ELEMENT
				+ "8"
				+ Constant.SEPERATOR_ELEMENT
				+ ConfigManager.getInstance().getCoreData().deviceInfo
				+ Constant.SEPERATOR_ELEMENT
				+ "0");	
	}
}
