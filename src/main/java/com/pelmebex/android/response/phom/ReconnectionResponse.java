/*
 * Parses the reconnect reply so the client can rebuild a table: settings, the caller's own cards,
 * a turned card, the current player id, and each player's state, turned, taken and grouped cards.
 * Game info and the player list are separated by SEPERATOR_DIFF_ARRAY as in the join reply, but
 * the game-info field order differs. Game-info fields 0 to 6 are required and fields 7 to 10 are
 * optional.
 */
package com.pelmebex.android.response.phom;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.CardListType;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.PhomObj;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

/**
 * Yêu cầu vào lại bàn chơi.
 */
public class ReconnectionResponse extends IReconnectionResponse {
	public int leftCard;
	public boolean isAn;
	public boolean isTaiGui;
	public ArrayList<PhomCard> selfCardList;
	public PhomCard turnedCard;
	public long currentPlayerId;
	public int dutyType;

	

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		ReconnectionResponse r = new ReconnectionResponse();
		r.statusCode = statusCode;
		r.messageId = messageId;
		String[] values;
		if (r.statusCode) {
			values = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] gameInfo = values[0].split(Constant.SEPERATOR_ELEMENT);
			r.minMoney = Util.toLongNotNull(gameInfo[0]);
			r.index = Util.toIntegerNotNull(gameInfo[1]);
			r.isAn = "1".equalsIgnoreCase(gameInfo[3]);
			r.isTaiGui = "1".equalsIgnoreCase(gameInfo[4]);
			r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
			r.currentPlayerId = Util.toLongNotNull(gameInfo[5]);
			r.leftCard = Util.toIntegerNotNull(gameInfo[6]);
			// A literal "null" string, compared without case, leaves selfCardList null instead of
			// being parsed.
			if(gameInfo.length>7 && !gameInfo[7].equalsIgnoreCase("null")){
				r.selfCardList = Util.parseCard(gameInfo[7], PhomCard.class);
			}			

			if (gameInfo.length > 8) {
				int value = Util.toIntegerNotNull(gameInfo[8]);
				// A value of zero or below means no card and keeps turnedCard null.
				if (value > 0) {
					r.turnedCard = new PhomCard(value);
				}
			}
			
			if (gameInfo.length > 9) {
				r.tableId = Util.toLongNotNull(gameInfo[9]);
			}
			if (gameInfo.length > 10) {
				r.dutyType = Util.toIntegerNotNull(gameInfo[10]);
			}
			
			r.playerList = new Array<Player>();
			String[] pStrList = values[1].split(Constant.SEPERATOR_ARRAY);
			for (int i = 0; i < pStrList.length; i++) {
				Player rd = new Player();
				// The player is added to the list before its fields are set; the same object is
				// filled in below.
				r.playerList.add(rd);
				PhomPlayerExtra re = new PhomPlayerExtra();
				rd.setExtras(re);
				String[] pInfoStrList = pStrList[i].split(Constant.SEPERATOR_ELEMENT);
				rd.id = Util.toLongNotNull(pInfoStrList[0]);
				rd.name = pInfoStrList[1];
				rd.money = Util.toLongNotNull(pInfoStrList[3]);
				// Only the first entry is marked master; the others keep the Player default.
				if (i == 0) {
					rd.isMaster = true;
				}
				boolean isReady = "1".equalsIgnoreCase(pInfoStrList[4]);
				boolean isObsever = "1".equalsIgnoreCase(pInfoStrList[5]);
				// Unlike the join reply, the self entry gets no special case. Observers are WAIT,
				// others are PLAY during a round, and between rounds the ready flag chooses READY
				// or WAIT.
				if (isObsever) {
					rd.state = Player.State.WAIT;
				} else {
					if (r.isPlaying) {
						rd.state = Player.State.PLAY;
					} else {
						rd.state = isReady ? Player.State.READY : Player.State.WAIT;
					}
				}

				if (pInfoStrList.length > 7 && r.isPlaying) {
					ArrayList<PhomCard> turnedList = Util.parseCard(pInfoStrList[7], PhomCard.class);
					if (turnedList != null) {
						re.turnedCardList.addAll(turnedList);
					}
				}

				if (pInfoStrList.length > 8 && r.isPlaying) {
					ArrayList<PhomCard> takenList = Util.parseCard(pInfoStrList[8], PhomCard.class);
					if (takenList != null) {
						re.takenCardList.addAll(takenList);
					}
				}

				if (pInfoStrList.length > 9 && r.isPlaying) {
					ArrayList<ArrayList<PhomCard>> list = Util.parsePhom(pInfoStrList[9]);
					// isHaPhom is set only when at least one group is parsed, so an empty list
					// leaves it at its default.
					if (list != null && list.size() > 0) {
						re.isHaPhom=true;
						for (ArrayList<PhomCard> arr : list) {
							re.phomList.add(new PhomObj(arr, CardListType.SERIAL));
						}
					}
				}			
			}
			
			
		} else {
			// The whole data string becomes the error, not just its first section.
			r.error = data;
		}
		return r;
	}
}
