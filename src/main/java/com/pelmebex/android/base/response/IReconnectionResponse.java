/*
 * Abstract reconnection state for a table (players, seat index, table id, minimum money, playing
 * flag, capacity, current player id) to be filled by subclasses.
 */
package com.pelmebex.android.base.response;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public abstract class IReconnectionResponse extends IResponse {
	public Array<Player> playerList;
	public int index; 
	public long tableId;
	public long minMoney;
	public boolean isPlaying;
	public int capacity;
	public long currPlayerId;
}
