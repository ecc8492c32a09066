/*
 * Parses the join-table reply into a new JoinTableResponse. The diff-array separator splits params
 * into a game-info part and a player part. Game info sets table id, minimum money, playing flag,
 * capacity, seat index, fought chi index and remaining time. Each array-separated player entry
 * becomes a Player with an MBPlayerExtra; the first listed is master, and its state follows the
 * observer, self, playing and ready flags. Optional trailing fields add sort state, case type and
 * cards.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {
	/**
	 * Whole seconds left, taken from a millisecond field minus 5.
	 */
	public int remainTime;
	/**
	 * Only the values 1, 2 and 3 are copied; any other value leaves it at 0.
	 */
	public int fightedChiIndex;
	
	@Override
	public IResponse parse(String id, boolean status, String params) {
		JoinTableResponse r = new JoinTableResponse();
		
		r.statusCode = status;
		r.messageId = id;
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] gameInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			r.tableId = Util.toLongNotNull(gameInfo[0]);
			r.minMoney = Util.toLongNotNull(gameInfo[1]);
			r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
			r.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
			r.index = Util.toIntegerNotNull(gameInfo[5]);
			
			int chi = Util.toIntegerNotNull(gameInfo[6]);
			switch (chi) {
				case 1:
					r.fightedChiIndex = 1;
					break;
				case 2:
					r.fightedChiIndex = 2;
					break;
				case 3:
					r.fightedChiIndex = 3;
					break;
			}
			// For example, 20000 ms gives 20 - 5 = 15.
			r.remainTime = (int) (Util.toLongNotNull(gameInfo[7]) / 1000) - 5;
			
			String[] playerStr = value[1].split(Constant.SEPERATOR_ARRAY);
			r.playerList = new Array<Player>();
			int i = 0;
			for (String s : playerStr) {
				
				String[] playerParam = s.split(Constant.SEPERATOR_ELEMENT);
				Player pd = new Player();
				r.playerList.add(pd);
				MBPlayerExtra ed = new MBPlayerExtra();
				pd.setExtras(ed);
				pd.id = Util.toLongNotNull(playerParam[0]);
				pd.name = playerParam[1];
				pd.money = Util.toLongNotNull(playerParam[3]);
				// The master is whoever comes first in the list, so the server's order decides it.
				if (i == 0) {
					pd.isMaster = true;
				} else {
					pd.isMaster = false;
				}
				boolean isReady = "1".equalsIgnoreCase(playerParam[4]);
				boolean isObsever = "1".equalsIgnoreCase(playerParam[5]);
				
				// Observers, and the local player (matched against Tracker's self id), always
				// start in WAIT. Others get PLAY while the table is playing, and otherwise READY
				// or WAIT from the ready flag.
				if (!isObsever && pd.id != Tracker.getInstance().self.id ) {
					if (r.isPlaying) {
						pd.state = Player.State.PLAY;
					} else if (isReady) {
						pd.state = Player.State.READY;
					} else {
						pd.state = Player.State.WAIT;
					}
				} else {
					pd.state = Player.State.WAIT;
				}
				
				// Cards
				if (playerParam.length > 7) {

					// Fields after index 6 are optional; each is guarded by a length check, so
					// shorter entries keep the extra's defaults.
					ed.isSortDone = "1".equalsIgnoreCase(playerParam[7]);
				}
				if (playerParam.length > 8) {

					ed.caseType = Util.toIntegerNotNull(playerParam[8]);
					ed.isBinhLung = ed.caseType == -1;
				}
				if (playerParam.length > 9) {
					Array<Card> list = Util.parseCard(playerParam[9]);
					// Parsed cards are appended to the list the extra already holds, and a null
					// parse result is skipped.
					if (list != null) {
						ed.cardDataList.addAll(list);
					}
				}
				i++;
			}
			
		} else {
			r.error = params.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	}	
}
