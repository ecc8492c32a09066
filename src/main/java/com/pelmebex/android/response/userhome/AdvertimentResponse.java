/*
 * Turns a raw server reply into an AdvertimentResponse. On success it reads the first section of
 * the content and keeps that section's second element as the ad text, but only when its first
 * element converts to 2.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class AdvertimentResponse extends IResponse{

	public String ads;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		AdvertimentResponse result = new AdvertimentResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		if (statusCode) {
			String[] contents = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] notifiContent = contents[0].split(Constant.SEPERATOR_ELEMENT);
			// Any other first value leaves ads null, and a failed status never sets it.
			if (Util.toIntegerNotNull(notifiContent[0]) == 2) {
				if (notifiContent[1] != null) {
					result.ads = notifiContent[1];
				}
			}
		}
		return result;
	}
}
