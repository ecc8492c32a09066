/*
 * Parses a friend list into Player objects taken from the first section of the reply, and keeps
 * the raw content in the class's own content field.
 */
package com.pelmebex.android.response.userhome;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class FriendListResponse extends IResponse {
	public ArrayList<Player> playersList;
	public String content;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		FriendListResponse result = new FriendListResponse();
		result.messageId = messageId;
		result.statusCode = statusCode;
		result.content = content;
		if (statusCode && content != null) {
			String[] contents = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			// The list is read only when the reply has more than one section; otherwise the
			// content becomes the error. A failed status sets neither the list nor error.
			if (contents.length>1) {
				String[] playerStr = contents[0].split(Constant.SEPERATOR_ARRAY);
				result.playersList = new ArrayList<Player>();
				for(int i = 0; i < playerStr.length; i++){
					// Each entry uses fields 0, 1, 2 and 4; field 3 is ignored, and a field 4
					// equal to 1 marks the player online.
					String[] params = playerStr[i].split(Constant.SEPERATOR_ELEMENT);
					Player player = new Player();
					player.id = Util.toLongNotNull(params[0]);
					player.name = params[1];
					player.money = Util.toLongNotNull(params[2]);
					player.isOnline = Util.toIntegerNotNull(params[4]) == 1 ? true : false;
					result.playersList.add(player);
				}
			}else {
				result.error = content;
			}
		}
		return result;
	}
}
