/*
 * Rebuilds table state after a reconnect into a new ReconnectionResponse. Game info gives money,
 * table id, seat index, binh status, remaining time, the caller's cards and, when present,
 * capacity; isPlaying is always set true. Each array-separated player entry becomes a Player with
 * an MBPlayerExtra, and the first one is master. Only players marked playing get sort state, case
 * type and cards, and the bao binh flag is taken only from the local player's entry.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {
	/**
	 * Cards from the game-info part, kept apart from each player's extra card list.
	 */
	public Array<Card> cardDataList;
	public int timeRemain;
	public int binhStatus;
	public boolean isbaobinh;
	

	@Override
	public IResponse parse(String id, boolean status, String params) {
		ReconnectionResponse r = new ReconnectionResponse();
		r.messageId = id;
		r.statusCode = status;
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_DIFF_ARRAY);
			
			String[] gameInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			r.minMoney = Util.toLongNotNull(gameInfo[0]);
			r.tableId = Util.toLongNotNull(gameInfo[1]);
			r.index = Util.toIntegerNotNull(gameInfo[2]);
			r.binhStatus = Util.toIntegerNotNull(gameInfo[3]);
			r.isPlaying = true;
			// Integer division, so 45000 ms gives 45 - 5 = 40.
			r.timeRemain = Util.toIntegerNotNull(gameInfo[4])/1000 - 5;
			r.cardDataList = Util.parseCard(gameInfo[5]);
			// Capacity is optional; without a seventh field it keeps the new instance's value.
			if (gameInfo.length > 6) {
				r.capacity = Util.toIntegerNotNull(gameInfo[6]);
			}
			r.playerList = new Array<Player>();
			
			String[] playerRaws = value[1].split(Constant.SEPERATOR_ARRAY);
			// The flag is cleared after the first entry, so only the first listed player becomes
			// master.
			boolean isMaster = true;
			for (String playerStr : playerRaws) {
				String[] playerInfo = playerStr.split(Constant.SEPERATOR_ELEMENT);
				Player pd = new Player();
				MBPlayerExtra ed = new MBPlayerExtra();
				pd.setExtras(ed);
				r.playerList.add(pd);
				pd.id = Util.toLongNotNull(playerInfo[0]);
				pd.name = playerInfo[1];
				pd.money = Util.toLongNotNull(playerInfo[2]);
				if (isMaster) {
					isMaster = false;
					pd.isMaster = true;
				} else {
					pd.isMaster = false;
				}
				pd.state = "1".equalsIgnoreCase(playerInfo[3]) ? Player.State.PLAY
						: Player.State.WAIT;
				
				// Entries that are not playing are read only up to the state field, so they may be
				// shorter.
				if (pd.state == Player.State.PLAY) {
					ed.isSortDone = "1".equalsIgnoreCase(playerInfo[4]);
					// The id is compared with Tracker's self id, so isbaobinh reflects the local
					// player only.
					if (pd.id == Tracker.getInstance().self.id) {
						r.isbaobinh = "1".equalsIgnoreCase(playerInfo[5]);
					}
					ed.caseType = Util.toIntegerNotNull(playerInfo[6]);
					ed.isBinhLung = ed.caseType == -1;
					if (playerInfo.length > 7) {
						Array<Card> list = Util.parseCard(playerInfo[7]);
						if (list != null) {
							ed.cardDataList.addAll(list);
						}
					}
					
				}
			}
		} else {
			r.error = params.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}		
		return r;	
	}
}
