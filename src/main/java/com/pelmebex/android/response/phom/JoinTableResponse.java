/*
 * Parses the join-table reply into table settings and a player list, including each player's state
 * and, during play, their cards. A table-info section and a player section are separated by
 * SEPERATOR_DIFF_ARRAY, and each player entry is split again by element. State depends on
 * Tracker's self id, so Tracker must already hold self before parsing. On failure, only the text
 * before the first section separator is kept as the error.
 */
package com.pelmebex.android.response.phom;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.phom.CardListType;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.PhomObj;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class JoinTableResponse extends IJoinTableResponse {
	public boolean isAn;
	public boolean isTaiGui;
	public int dutyType;
	public long currentPlayerId;
	public int leftCard;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		JoinTableResponse r = new JoinTableResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] value = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] gameInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			r.tableId = Util.toLongNotNull(gameInfo[0]);
			r.minMoney = Util.toLongNotNull(gameInfo[1]);
			r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
			r.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);
			// Fields from index 4 onward are optional. Each is read only if present; otherwise it
			// keeps its default of 0 or false.
			if (gameInfo.length > 4) {
				r.nameId = Util.toIntegerNotNull(gameInfo[4]);
			}
			if (gameInfo.length > 5) {
				r.index = Util.toIntegerNotNull(gameInfo[5]);
			}
			if (gameInfo.length > 6) {
				r.isAn = "1".equalsIgnoreCase(gameInfo[6]);
			}
			if (gameInfo.length > 7) {
				r.isTaiGui = "1".equalsIgnoreCase(gameInfo[7]);
			}
			if (gameInfo.length >8) {
				r.dutyType = Util.toIntegerNotNull(gameInfo[8]);
			}
			if (gameInfo.length > 9) {
				r.currentPlayerId = Util.toLongNotNull(gameInfo[9]);
			}
			if (gameInfo.length > 10) {
				r.leftCard = Util.toIntegerNotNull(gameInfo[10]);
			}
			String[] playerStr = value[1].split(Constant.SEPERATOR_ARRAY);
			r.playerList = new Array<Player>();

			for (int i = 0; i < playerStr.length; i++) {
				String[] p = playerStr[i].split(Constant.SEPERATOR_ELEMENT);
				Player player = new Player();
				// Extras are attached and initData is called before any card list below is filled.
				PhomPlayerExtra extra = new PhomPlayerExtra();
				player.setExtras(extra);
				extra.initData();
				player.id = Util.toLongNotNull(p[0]);
				player.name = p[1];
				player.money = Util.toLongNotNull(p[3]);
				boolean isReady = "1".equalsIgnoreCase(p[4]);
				boolean isObsever = "1".equalsIgnoreCase(p[5]);
				// The first listed player is treated as the master.
				if (i == 0) {
					player.isMaster = true;
				} else {
					player.isMaster = false;
				}

				// While a round is running, the viewer's own entry and observers show as WAIT and
				// everyone else as PLAY. Between rounds, the ready flag chooses READY or WAIT.
				if (r.isPlaying) {
					if (player.id == Tracker.getInstance().self.id || isObsever) {
						player.state = Player.State.WAIT;
					} else {
						player.state = Player.State.PLAY;
					}
				} else if (isReady) {
					player.state = Player.State.READY;
				} else {
					player.state = Player.State.WAIT;
				}

				// Fields 7 to 9 (turned cards, taken cards and card groups) are read only during
				// play and only when present. Null parse results are skipped.
				if (p.length > 7 && r.isPlaying) {
					ArrayList<PhomCard> turnedList = Util.parseCard(p[7], PhomCard.class);
					if (turnedList != null) {
						extra.turnedCardList.addAll(turnedList);
					}
				}

				if (p.length > 8 && r.isPlaying) {
					ArrayList<PhomCard> takenList = Util.parseCard(p[8], PhomCard.class);
					if (takenList != null) {
						extra.takenCardList.addAll(takenList);
					}
				}

				if (p.length > 9 && r.isPlaying) {
					ArrayList<ArrayList<PhomCard>> list = Util.parsePhom(p[9]);
					if (list != null) {
						for (ArrayList<PhomCard> arr : list) {
							extra.phomList.add(new PhomObj(arr, CardListType.SERIAL));
						}
					}
				}
				r.playerList.add(player);
			}

		} else {
			String[] arr = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			r.error = arr[0];
		}

		return r;
	}
}
