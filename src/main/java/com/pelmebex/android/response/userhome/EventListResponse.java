/*
 * Parses an event list reply into EventData entries, each built from an event id, a title and a
 * running position.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.screen.userhome.datamodel.EventData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class EventListResponse extends IResponse{
	public Array<EventData> eventList;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		EventListResponse result = new EventListResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		if (statusCode) {
			result.eventList = new Array<>();
			if (content != null) {
				String[] eventRawList = content.split(Constant.SEPERATOR_ARRAY);
				// index is incremented before use, so the first event gets 1 and the second gets
				// 2, following content order.
				int index = 0;
				for(String eventRawStr: eventRawList){
					// Each entry needs at least two fields, and no try surrounds the loop. A null
					// content on success gives an empty list.
					String[] params = eventRawStr.split(Constant.SEPERATOR_ELEMENT);
					index++;
					int eventID = Util.toIntegerNotNull(params[0]);
					String title = params[1];
					// Each title is logged at error level.
					SmartLogger.getInstance().error(this, "checking title: " + title);
					EventData event = new EventData(index, title, eventID);
					result.eventList.add(event);
				}
			}
		}else {
			result.error = content;
		}
		return result;
	}
}
