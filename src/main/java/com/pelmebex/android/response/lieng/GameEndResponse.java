/*
 * Parses an end-of-round reply made of two SEPERATOR_DIFF_ARRAY sections. The first is a game-info
 * section with the new master id and the last-action values. The second is a SEPERATOR_ARRAY list
 * of per-player records, each getting a LiengPlayerExtra with its cards and point. myMoney comes
 * only from the record whose id matches Tracker's own player. lastsum is first read from game info
 * and then overwritten by field 8 of the record whose id equals lastid. On failure the result
 * carries only status and message id.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.LiengPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GameEndResponse extends IGameEndResponse {
	public long lastid;
	public long lastdef;
	public long lastatk;
	public long lastsum;
	public int lastact;
	public long myMoney;

	public GameEndResponse() {
	}

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		GameEndResponse result = new GameEndResponse();
		result.statusCode = statusCode;
		result.messageId = messageId;
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] gameinfoL = values[0].split(Constant.SEPERATOR_ELEMENT);
			SmartLogger.getInstance().error(this,"\n\n0000000 " + values[0] +" 00000000\n\n");
			result.newMasterId = Util.toLongNotNull(gameinfoL[0]);
			result.lastid = Util.toLongNotNull(gameinfoL[1]);
			result.lastdef = Util.toLongNotNull(gameinfoL[2]);
			result.lastatk = Util.toLongNotNull(gameinfoL[3]);
			result.lastact = Util.toIntegerNotNull(gameinfoL[4]);
			result.lastsum = Util.toLongNotNull(gameinfoL[5]);
			
			String[] playerinfoL = values[1].split(Constant.SEPERATOR_ARRAY);
			result.playerList = new Array<Player>();
			SmartLogger.getInstance().error(this,"\n\n0000000 " + values[1] +" 00000000\n\n");
			for (String s : playerinfoL){
				Player player = new Player();
				LiengPlayerExtra extras = new LiengPlayerExtra();
				// The extras are attached before being filled, and the shared reference makes the
				// card and point assignments below visible through the player.
				player.setExtras(extras);
				String[] playerdd = s.split(Constant.SEPERATOR_ELEMENT);
				
				player.id = Util.toLongNotNull(playerdd[0]);
				player.resultMoney = Util.toLongNotNull(playerdd[1]);
				player.money = Util.toLongNotNull(playerdd[2]);
				player.isOut = "1".equalsIgnoreCase(playerdd[3]);
				player.isBankrupt = "1".equalsIgnoreCase(playerdd[4]);
				// Field 5 is guarded by the length check, but fields 6 and 7 are read
				// unconditionally below. Every record therefore needs at least eight fields, and
				// nine when its id equals lastid.
				if(playerdd.length > 5 && player.id == Tracker.getInstance().self.id){
					result.myMoney= Util.toLongNotNull(playerdd[5]);
				}
				if (playerdd[6] != null){
					extras.cardDataList = Util.parseCard(playerdd[6]);
				} else{
					extras.cardDataList = Util.parseCard("1#16#31");
				}
				extras.point = Util.toIntegerNotNull(playerdd[7]);
				result.playerList.add(player);
				if (player.id == result.lastid){
					result.lastsum = Util.toLongNotNull(playerdd[8]);
				}
			}
		}
		return result;
	}
}
