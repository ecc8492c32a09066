/*
 * Parses a join-table reply into table settings, a player list and two PlayerInfoL lists. The
 * first group holds table id, minimum money, a playing flag, and optional capacity, name id, index
 * and a "#"-separated amount list for healList. The second group has one record per player.
 * Players who are in play and have long enough records add an entry to johnlist and get their
 * cards parsed. The master comes from the fourth group when present, otherwise it is the first
 * player. A failure keeps the text before the first different-array separator as the error.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class JoinTableResponse extends IJoinTableResponse {
	public Array<PlayerInfoL> johnlist;
	public Array<PlayerInfoL> healList;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		// dd has nine slots, filled in order through k; each entry is also added to johnlist.
		PlayerInfoL dd[] = new PlayerInfoL[9];
		int k = 0;
		JoinTableResponse r = new JoinTableResponse();
		r.johnlist = new Array<PlayerInfoL>();
		r.messageId = messageId;
		r.statusCode = statusCode;

		if (statusCode) {
			r.healList = new Array<PlayerInfoL>();
			String[] content1 = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] gameInfo = content1[0].split(Constant.SEPERATOR_ELEMENT);

			r.tableId = Util.toLongNotNull(gameInfo[0]);

			r.minMoney = Util.toLongNotNull(gameInfo[1]);

			r.isPlaying = "1".equalsIgnoreCase(gameInfo[2]);
			if (gameInfo.length > 3)
				r.maxCapacity = Util.toIntegerNotNull(gameInfo[3]);

			if (gameInfo.length > 4)
				r.nameId = Util.toIntegerNotNull(gameInfo[4]);
			if (gameInfo.length > 5)
				r.index = Util.toIntegerNotNull(gameInfo[5]);
			// Element six is skipped; the amount list is read only when element seven exists.
			if (gameInfo.length > 7) {
				String[] listT = gameInfo[7].split("#");
				for (String sT : listT) {
					PlayerInfoL piL = new PlayerInfoL(1, Long.parseLong(sT), -3);
					r.healList.add(piL);
				}
			}

			String[] list = content1[1].split(Constant.SEPERATOR_ARRAY);
			r.playerList = new Array<Player>();

			for (int i = 0; i < list.length; i++) {
				String[] s = list[i].split(Constant.SEPERATOR_ELEMENT);
				Player player = new Player();
				player.id = Util.toLongNotNull(s[0]);

				player.name = s[1];

				player.money = Util.toLongNotNull(s[3]);

				boolean isObsever = "1".equalsIgnoreCase(s[5]);

				// Observers and the user wait. When no game is running, other players keep the
				// Player default state.
				if (isObsever || player.id == Tracker.getInstance().self.id) {
					player.state = Player.State.WAIT;
				} else if (r.isPlaying) {
					player.state = Player.State.PLAY;
				}

				XitoPlayerExtra extra = new XitoPlayerExtra();
				player.setExtras(extra);

				// Element seven is passed as the third PlayerInfoL argument and element eight as
				// the second. A playing record with only nine elements adds nothing and gets no
				// cards.
				if (r.isPlaying && s.length >= 10 && player.state == Player.State.PLAY) {
					int a = Util.toIntegerNotNull(s[7]);
					long b = Util.toLongNotNull(s[8]);
					dd[k] = new PlayerInfoL(player.id, b, a);
					r.johnlist.add(dd[k]);
					k++;
					if (s[9] != null) {
						extra.cardDataList = Util.parseCard(s[9]);
					}
				}
				// Every player starts as non-master, so only the one chosen below ends up flagged.
				player.isMaster = false;
				r.playerList.add(player);
			}
			if (content1.length > 3) {
				long masterId = Util.toLongNotNull(content1[3].split(Constant.SEPERATOR_ELEMENT)[0]);
				SmartLogger.getInstance().info(this, "Master id: " + masterId);
				for (Player rd : r.playerList) {
					if (rd.id == masterId) {
						rd.isMaster = true;
						break;
					}
				}
			} else {
				// no master given: the first player is the master
				r.playerList.first().isMaster = true;
			}

		} else {
			r.error = content.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	}
}
