/*
 * Parses a mail detail reply. The first array group becomes mailInfo, and its first element is the
 * mail id. Its second element is cached in the static mailMap under that id, so entries persist
 * across responses and a repeated id overwrites the old one.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class MailDetailResponse extends IResponse {
	public static IntMap<String> eventMap = new IntMap<String>();
	public static IntMap<String> mailMap = new IntMap<String>();
	public int mailID;

	public String[] mailInfo;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		MailDetailResponse r = new MailDetailResponse();
		r.statusCode = statusCode;
		if (statusCode) {
			String str1[] = content.split(Constant.SEPERATOR_ARRAY);
			String str2[] = str1[0].split(Constant.SEPERATOR_ELEMENT);
			r.mailInfo = str2;

			// Integer.valueOf throws on a non-numeric id, unlike the Util helpers used elsewhere.
			r.mailID = Integer.valueOf(str2[0]);
			mailMap.put(r.mailID, r.mailInfo[1]);
		} else {
			r.error = content;
		}
		return r;
	}

}
