/*
 * Parses one event's detail text and caches it by event id in the static eventMap, which outlives
 * each response.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;

public class EventDetailResponse extends IResponse{
	public String eventDetailInfo;
	public int eventID;
	/** Used as cache of event details */
	public static IntMap<String> eventMap = 
			new IntMap<>();
	/** Used as cache of mail details*/
	public static IntMap<String> mailMap = new IntMap<>();
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		EventDetailResponse result = new EventDetailResponse();
		result.statusCode = statusCode;
		if (statusCode) {
			String[] contents = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			// Only the first section is read. Element 0 is the id, parsed with Integer.valueOf, so
			// a non-numeric id throws NumberFormatException; element 1 is the text.
			String[] notifiContent = contents[0].split(Constant.SEPERATOR_ELEMENT);
			result.eventDetailInfo = notifiContent[1];
			result.eventID = Integer.valueOf(notifiContent[0]);
			// A later reply for the same id replaces the cached text; mailMap is not touched here.
			eventMap.put(result.eventID, result.eventDetailInfo);
		}else {
			result.error = content;
		}
		return result;
	}
}
