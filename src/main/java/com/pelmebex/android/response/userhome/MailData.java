/*
 * Builds one mail entry from an already split record. Index 3 is the read flag and index 4 the
 * date, so each record needs at least five elements.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.util.Util;

public class MailData {
	public String nguoigui;
	public String id;
	public String title;
	public String date;
	boolean isread;

	public MailData(String[] strs) {
		id = strs[0];
		nguoigui = strs[1];
		title = strs[2];
		date = strs[4];
		isread = Util.toBooleanNotNull(strs[3]);
		
	}
}
