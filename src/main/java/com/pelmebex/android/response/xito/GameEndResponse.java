/*
 * Parses an end-of-game reply. The first group gives the new master id and a "#"-separated list of
 * amounts, each wrapped in a PlayerInfoL and kept in heaplist only when its moneyatk is positive.
 * The second group holds one record per player with result money, money, and out and bankrupt
 * flags. A record may also list heaplist indexes that are tagged with that player's id, plus cards
 * and a point stored in a new XitoPlayerExtra.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GameEndResponse extends IGameEndResponse {
	public Array<PlayerInfoL> heaplist;
    public long lastid;
    public long lastsum;
    public long lastatk;
    public int lastact;
    public long lastdef;
    
    public long myMoney;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		GameEndResponse r = new GameEndResponse();
		r.statusCode = statusCode;
		r.messageId = messageId;
		if (statusCode) {
			r.heaplist = new Array<PlayerInfoL>();

			String[] content1 = content.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] Gameinfo = content1[0].split(Constant.SEPERATOR_ELEMENT);

			r.newMasterId = Util.toLongNotNull(Gameinfo[0]);
			String list[] = Gameinfo[1].split("#");
			for (String str : list) {
				PlayerInfoL piL = new PlayerInfoL(1,Long.parseLong(str),-3);
				// The indexes later read from each player record are looked up in this filtered
				// list, so a skipped amount shifts the positions after it.
				if(piL.moneyatk>0)
					r.heaplist.add(piL);
			}

			String playerinfoL[] = content1[1].split(Constant.SEPERATOR_ARRAY);
			r.playerList = new Array<Player>();

			SmartLogger.getInstance().error(this, "\n\n0000000 " + content1[1] + " 00000000\n\n");

			for (String s : playerinfoL) {

				Player player = new Player();
				XitoPlayerExtra extras = new XitoPlayerExtra();
				player.setExtras(extras);

				String playerdd[] = s.split(Constant.SEPERATOR_ELEMENT);
				
				player.id = Util.toLongNotNull(playerdd[0]);

				player.resultMoney = Util.toLongNotNull(playerdd[1]);
				
				player.money = Util.toLongNotNull(playerdd[2]);

				player.isOut = "1".equalsIgnoreCase(playerdd[3]);
				player.isBankrupt = "1".equalsIgnoreCase(playerdd[4]);
							
				// myMoney is read only from the record whose id matches the Tracker's self id;
				// otherwise it stays 0.
				if(playerdd.length > 5 && player.id == Tracker.getInstance().self.id){
					r.myMoney = Util.toLongNotNull(playerdd[5]);
				}
				if(playerdd.length > 6){
			
					String strList[] = playerdd[6].split("#");
					// An empty field still splits into one empty string, which parseInt would
					// reject, so this length check guards it.
					if (playerdd[6].length() >0) {
						for (String str : strList) {
							int k = Integer.parseInt(str);
							// Indexes past the end of heaplist are ignored.
							if (k < r.heaplist.size) {
								r.heaplist.get(k).idplayerL = player.id;
							}
						}
					}
				}
				// Cards and point are read only when both element seven and element eight are
				// present.
				if(playerdd.length > 8)
				{
					extras.cardDataList = Util.parseCard(playerdd[7]);
					extras.point = Util.toIntegerNotNull(playerdd[8]);
				}
				r.playerList.add(player);
			}

		}

		return r;
	}

}
