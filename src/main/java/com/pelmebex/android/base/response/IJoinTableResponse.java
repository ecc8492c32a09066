/*
 * Abstract result of joining a table (seat index, players, capacity, play state, table id, minimum
 * money, name id) whose parsing is left to subclasses.
 */
package com.pelmebex.android.base.response;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public abstract class IJoinTableResponse extends IResponse {
	public int index;
	public Array<Player> playerList;
	public int maxCapacity;
	public boolean isPlaying;
	public long tableId;
	public long minMoney;
	public int nameId;
}
