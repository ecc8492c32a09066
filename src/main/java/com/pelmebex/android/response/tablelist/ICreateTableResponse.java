/*
 * Parses a create-table reply into table fields and a one-player list. That player is built from
 * the tracked local player, marked as master and given selfMoney as its money. Subclasses call
 * this through super.parse and then adjust the list it returns.
 */
package com.pelmebex.android.response.tablelist;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ICreateTableResponse extends IResponse {

	public long selfMoney;
	public long tableId;
	public long minMoney;
	public int capacity;
	public int index;
	public int nameId;
	public Array<Player> playerList;
	
	@Override
	public IResponse parse(String messageId, boolean result, String data) {
		// An instance of the zone's own class, the class that the controllers claim it by.
		ICreateTableResponse response;
		try {
			// Reflection builds the runtime subclass, so a caller of super.parse gets its own type
			// back; a subclass without an accessible no-argument constructor makes this throw a
			// RuntimeException.
			response = getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		response.messageId = messageId;
		response.statusCode = result;
		if (result) {
			String []info = data.split(Constant.SEPERATOR_ELEMENT);
			response.tableId = Util.toLongNotNull(info[0]);
			response.minMoney = Util.toLongNotNull(info[1]);
			// Fields after the first two are optional and stay zero when missing, so a two-field
			// reply leaves the master with zero money.
			if (info.length > 2) {
				response.selfMoney = Util.toLongNotNull(info[2]);
			}
		
			if (info.length > 3) {
				response.capacity = Util.toIntegerNotNull(info[3]);
			}
			if (info.length > 4) {
				response.index = Util.toIntegerNotNull(info[4]);
			}
			
			response.playerList = new Array<Player>();
			Player p = new Player(Tracker.getInstance().self);
			p.isMaster = true;
			p.money = response.selfMoney;
			response.playerList.add(p);
		} else {
			// On failure only the first section of the data is kept as the error text.
			String []value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			response.error = value[0];
		}
		return response;
	}
}
