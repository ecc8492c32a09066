/*
 * Parses a turn result in which each diff-array-separated block describes one player. The block's
 * first array-separated entry gives id, case type, chi type and cards. Each later entry is a pair
 * of long values that is stored in that player's resultChi map.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class TurnResponse extends IResponse {
	public Array<Player>	playerList;

	@Override
	public IResponse parse(String id, boolean status, String params) {
		TurnResponse r = new TurnResponse();
		r.messageId = id;
		r.statusCode = status;
		if (status) {
			String[] values = params.split(Constant.SEPERATOR_DIFF_ARRAY);
			Player pd;
			// ed persists across entries and is replaced at each block's first entry, so every
			// pair lands in the current player's map.
			MBPlayerExtra ed = null;
			r.playerList = new Array<Player>();

			for (String value : values) {
				String[] aplayer = value.split(Constant.SEPERATOR_ARRAY);
				// i is reset for every block, so the first entry of each block always starts a new
				// player.
				int i = 0;

				for (String p : aplayer) {
					String[] v = p.split(Constant.SEPERATOR_ELEMENT);

					if (i == 0) {
						pd = new Player();
						r.playerList.add(pd);
						ed = new MBPlayerExtra();
						pd.setExtras(ed);
						pd.id = Util.toLongNotNull(v[0]);
						ed.caseType = Util.toIntegerNotNull(v[1]);
						ed.chiType = Util.toIntegerNotNull(v[2]);
						ed.isBinhLung = ed.caseType == -1;
						ed.cardDataList.addAll(Util.parseCard(v[3]));
						ed.resultChi = new ObjectMap<Long, Long>();

						i = 1;
					} else {
						ed.resultChi.put(Util.toLongNotNull(v[0]), Util.toLongNotNull(v[1]));
					}
				}

			}
		}

		return r;
	}

}
