/*
 * Turns a gift-box reply into a new GiftBoxResponse. On success the content is split by the
 * element separator into id, type, link and an optional fourth action field. On failure the raw
 * content becomes the error.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GiftBoxResponse extends IResponse {
	public String link;
	public int id;
	public int type;
	public String action;
	@Override
	public IResponse parse(String messageId, boolean code, String content) {
		GiftBoxResponse r = new GiftBoxResponse();
		r.statusCode = code;
		r.messageId = messageId;
		if(code){
			String str[] = content.split(Constant.SEPERATOR_ELEMENT);
			r.id = Util.toIntegerNotNull(str[0]);
			r.type = Util.toIntegerNotNull(str[1]);
			r.link = str[2];
			// A three-element reply is accepted and leaves action null, so code reading action
			// must allow for that.
			if(str.length > 3 ){
				r.action = str[3];
			} else 
				r.action = null;
		} else
			r.error = content;
		return r;
	}
}
