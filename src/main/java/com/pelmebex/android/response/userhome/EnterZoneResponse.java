/*
 * Parses a zone-entry reply into a list of Room objects, one per array entry, and stores the raw
 * content as error on failure.
 */
package com.pelmebex.android.response.userhome;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.tablelist.datamodel.Room;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class EnterZoneResponse extends IResponse{
	public Array<Room> roomList;
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		EnterZoneResponse result = new EnterZoneResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		if (statusCode) {
			result.roomList = new Array<>();
			String[] rawRoomList = content.split(Constant.SEPERATOR_ARRAY);
			for (String rawRoom:rawRoomList){
				String[] roomInfo = rawRoom.split(Constant.SEPERATOR_ELEMENT);
				// Entries with fewer than three fields are skipped. Fields [7, 500, 3] give
				// Room(2, 2, 500, 7): the third field minus one, twice, then the second field and
				// the first.
				if (roomInfo.length >= 3){
					Room room = new Room(Util.toIntegerNotNull(roomInfo[2])-1, Util.toIntegerNotNull(roomInfo[2])-1, 
							Util.toIntegerNotNull(roomInfo[1]), Util.toIntegerNotNull(roomInfo[0]));							
					result.roomList.add(room);						
				}
			}
		}else {
			result.error = content;
		}
		return result;
	}
	
}
