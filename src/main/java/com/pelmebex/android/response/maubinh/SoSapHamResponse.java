/*
 * Parses a sap ham comparison. The diff-array separator splits params into one block per player,
 * and the array separator splits each block into a header and opponent rows. The header gives the
 * player's id and sapType. Each opponent row adds an MBPlayerExtra to sapResultMap, keyed by the
 * opponent id and holding the sap ham and sap lang chi counts.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class SoSapHamResponse extends IResponse {
	public Array<Player> playerList;

	@Override
	public IResponse parse(String id, boolean status, String params) {
		SoSapHamResponse r = new SoSapHamResponse();
		r.statusCode = status;
		r.messageId = id;

		if (status) {
			String[] value = params.split(Constant.SEPERATOR_DIFF_ARRAY);
			r.playerList = new Array<Player>();

			for (String v : value) {
				String[] playerInfos = v.split(Constant.SEPERATOR_ARRAY);
				String[] info = playerInfos[0].split(Constant.SEPERATOR_ELEMENT);
				Player pd = new Player();
				r.playerList.add(pd);
				MBPlayerExtra ed = new MBPlayerExtra();
				pd.setExtras(ed);
				pd.id = Util.toLongNotNull(info[0]);
				ed.sapType = Util.toIntegerNotNull(info[1]);
				ed.sapResultMap = new ObjectMap<Long, MBPlayerExtra>();

				// Index 0 is the header, so opponent rows start at 1. Only fields 0, 2 and 4 of a
				// row are read, and a repeated opponent id overwrites the earlier map entry.
				for (int i = 1; i < playerInfos.length; i++) {
					info = playerInfos[i].split(Constant.SEPERATOR_ELEMENT);
					long oponId = Util.toLongNotNull(info[0]);
						MBPlayerExtra red = new MBPlayerExtra();
						ed.sapResultMap.put(oponId, red);
						red.chiSapHamCount = Util.toIntegerNotNull(info[2]);
						red.chiSapLangCount = Util.toIntegerNotNull(info[4]);
				}
			}

		} else {
			r.error = params.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	}
}
