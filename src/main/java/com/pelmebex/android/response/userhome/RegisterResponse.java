/*
 * Parses a registration reply into contentReg plus four sms fields. On success a single-element
 * content is kept whole. Otherwise elements zero to four fill contentReg, smstel, smsVT, smsMBi
 * and smsVNa, in that order. On failure the raw content also goes into contentReg rather than
 * error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;

public class RegisterResponse extends IResponse {

	public String contentReg;

	public String smstel = "";
	public String smsVT = "";
	public String smsVNa = "";
	public String smsMBi = "";

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		SmartLogger.getInstance().info(this, "msgId = " + messageId + " with content : " + content);
		RegisterResponse r = new RegisterResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;

		if (r.statusCode) {

			String str[] = content.split(Constant.SEPERATOR_ELEMENT);
			if (content != null) {
				if (str.length == 1) {
					r.contentReg = content;
				} else {
					r.contentReg = str[0];
					r.smstel = str[1];
					r.smsVT = str[2];
					r.smsMBi = str[3];
					r.smsVNa = str[4];
				}
			}
		} else {
			if (content != null)
				r.contentReg = content;
		}

		return r;
	}

}
