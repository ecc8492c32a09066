/*
 * Parses a mail list reply into eventList with one MailData per array group. Each group is split
 * into elements and handed to the MailData constructor.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class MailListResponse extends IResponse {
	public Array<MailData> eventList;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		MailListResponse r = new MailListResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			MailData event;

			r.eventList = new Array<MailData>();

			// A successful reply with null content yields an empty, non-null list instead of
			// failing in split.
			if (content == null)
				return r;

			String str1[] = content.split(Constant.SEPERATOR_ARRAY);
			for (String str2 : str1) {
				String str3[] = str2.split(Constant.SEPERATOR_ELEMENT);
				event = new MailData(str3);
				r.eventList.add(event);
			}
		}
		else r.error = content;
		return r;
	}

}
