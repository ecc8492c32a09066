/*
 * Parses the end-of-game message into a new GameEndResponse. The params split on the diff-array
 * separator into a master part, whose first element becomes newMasterId, and a room part with one
 * array-separated entry per player. Each entry yields a Player carrying an MBPlayerExtra with chi
 * total, sap ham count, case type and cards.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GameEndResponse extends IGameEndResponse {
	
	@Override
	public IResponse parse(String id, boolean status, String params) {
		GameEndResponse r = new GameEndResponse();
		
		r.messageId = id;
		r.statusCode = status;
		
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_DIFF_ARRAY);
			String[] masterInfo = value[0].split(Constant.SEPERATOR_ELEMENT);
			r.newMasterId = Util.toLongNotNull(masterInfo[0]);
			
			String[] roomParam = value[1].split(Constant.SEPERATOR_ARRAY);
			
			r.playerList = new Array<Player>();
			
			for (String str : roomParam) {
				// Each entry needs at least nine element fields, read by position: id, money, chi
				// total, result money, bankrupt flag, out flag, sap ham count, case type, cards.
				String[] playerResult = str.split(Constant.SEPERATOR_ELEMENT);

				Player player = new Player();
				MBPlayerExtra extras = new MBPlayerExtra();
				player.setExtras(extras);
				player.id = Util.toLongNotNull(playerResult[0]);
				player.money = Util.toLongNotNull(playerResult[1]);
				extras.chiTotalCount = Util.toIntegerNotNull(playerResult[2]);
				player.resultMoney = Util.toLongNotNull(playerResult[3]);
				// A flag is true only for the text "1" (case ignored); any other text, such as
				// "0", gives false.
				player.isBankrupt = "1".equalsIgnoreCase(playerResult[4]);
				player.isOut = "1".equalsIgnoreCase(playerResult[5]);
				extras.sapHamCount = Util.toIntegerNotNull(playerResult[6]);
				extras.caseType = Util.toIntegerNotNull(playerResult[7]);
				// Only a case type of -1 sets isBinhLung; any other value leaves it false.
				extras.isBinhLung = extras.caseType == -1;
				extras.cardDataList = Util.parseCard(playerResult[8]);
				r.playerList.add(player);
				
			}
		} else {
			r.error = params.split(Constant.SEPERATOR_ELEMENT)[0];
		}
		return r;
	}
}
