/*
 * Builds the registration message for the server: command code 1115 and the N4 separator, then
 * username, MD5 hash of the password, partner and referral code from the config, device type, an
 * empty session id, status 1, MAC id and phone number, joined by the element separator.
 */
package com.pelmebex.android.request.userhome;

import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.MD5;

public class RegisterRequest implements IRequest {

	private String mUserName;
	private String mPassword;
	private String mPhone;

	public RegisterRequest(String username, String password, String phone) {
		this.mUserName = username;
		this.mPassword = password;
		this.mPhone = phone;
	}

	@Override
	public ValueObject pack() {
		String status = "1";
		String refcode = ConfigManager.getInstance().getPartnerData().refCode;
		String partner = ConfigManager.getInstance().getPartnerData().partner;

		String sessionId = "";
		String macId = GameMain.getInstance().getMacID();
		// Falls back to device type 4 when the game has no device info, so this field always holds
		// a number.
		int deviceType = GameMain.getInstance().getDeviceInfo() == null ? 4 : GameMain.getInstance().getDeviceInfo().getDeviceType();
		StringBuilder sb = new StringBuilder();
		sb.append("1115")
		.append(Constant.SEPERATOR_N4)
		.append(this.mUserName)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(MD5.toMD5(mPassword))
		.append(Constant.SEPERATOR_ELEMENT)
		.append(partner)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(refcode)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(deviceType)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(sessionId)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(status)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(macId)
		.append(Constant.SEPERATOR_ELEMENT)
		.append(mPhone);

		return new ValueObject(sb.toString());
	}
}
