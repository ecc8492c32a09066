/*
 * Parses the end-of-round message into a winner id, a type code, the new master id and a
 * per-player list. The data has two sections separated by SEPERATOR_DIFF_ARRAY: game info, and
 * players whose entries are split again into fields.
 */
package com.pelmebex.android.response.phom;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.phom.PhomCard;
import com.pelmebex.android.screen.phom.PhomPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

/**
 * Nhận bản tin sau khi ván chơi kết thúc
 */
public class GameEndResponse extends IGameEndResponse {

	public long winPlayerId;
	public int uType;
	public boolean isDutyComplete;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String data) {
		GameEndResponse r = new GameEndResponse();
		r.messageId = messageId;
		r.statusCode = statusCode;
		if (statusCode) {
			String[] values = data.split(Constant.SEPERATOR_DIFF_ARRAY);

			String[] gameInfo = values[0].split(Constant.SEPERATOR_ELEMENT);
			r.winPlayerId = Util.toLongNotNull(gameInfo[0]);
			r.uType = Util.toIntegerNotNull(gameInfo[1]);
			r.newMasterId = Util.toLongNotNull(gameInfo[2]);
			// The fourth field is optional. When it is present, isDutyComplete is true only if
			// that id equals the winner; otherwise it stays false.
			if (gameInfo.length > 3) {
				long dutyPlayerId = Util.toLongNotNull(gameInfo[3]);
				r.isDutyComplete =  dutyPlayerId== r.winPlayerId;
			}
			

			String[] playerListStr = values[1].split(Constant.SEPERATOR_ARRAY);
			// Each player gets a new PhomPlayerExtra to hold cards and points. The field order is
			// id, point, cards, result money, money, bankrupt flag and out flag.
			r.playerList=new Array<Player>();
			for (String ps : playerListStr) {
				String[] p = ps.split(Constant.SEPERATOR_ELEMENT);
				Player player = new Player();
				PhomPlayerExtra extra = new PhomPlayerExtra();
				player.setExtras(extra);
				player.id = Util.toLongNotNull(p[0]);
				player.resultMoney = Util.toLongNotNull(p[3]);
				player.money = Util.toLongNotNull(p[4]);
				extra.cardOnHandList = Util.parseCard(p[2], PhomCard.class);
				player.isBankrupt = "1".equalsIgnoreCase(p[5]);
				player.isOut = "1".equalsIgnoreCase(p[6]);				
				extra.point = Util.toIntegerNotNull(p[1]);
				r.playerList.add(player);
			}

		}
		return r;
	}

}
