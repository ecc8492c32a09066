/*
 * Builds an ItemOrderRespone that keeps the raw content whatever the status. When the content
 * splits into more than one element, it reads text, tels, VTs, VNas and MBis from positions zero
 * to four.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class ItemOrderRespone extends IResponse {

	public String MBis;
	public String VNas;
	public String VTs;
	/**
	 * These empty defaults remain when the content has a single element.
	 */
	public String tels = "";
	public String text = "";

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ItemOrderRespone r = new ItemOrderRespone();
		r.messageId = messageId;
		r.statusCode = statusCode;
		r.content = content;

		String[] str = content.split(Constant.SEPERATOR_ELEMENT);
		if (str.length > 1) {
			r.text = str[0];
			r.tels = str[1];
			r.VTs = str[2];
			r.VNas = str[3];
			r.MBis = str[4];
		}
		return r;
	}

}
