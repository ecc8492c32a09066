/*
 * Parses a sort update for one player. Two element fields carry only the sort-done flag. Three or
 * more carry a binh type and, when the third field is non-empty, the sorted cards, which are also
 * written to the error log. On failure the first diff-array-separated segment is kept as the
 * error.
 */
package com.pelmebex.android.response.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class SortResponse extends IResponse {

	public int binhType;
	public Array<Card>	cardDataList;
	public boolean isSortDone;
	public long playerId;

	@Override
	public IResponse parse(String id, boolean status, String params) {
		SortResponse r = new SortResponse();
		r.messageId = id;
		r.statusCode = status;
		if (status) {
			String[] value = params.split(Constant.SEPERATOR_ELEMENT);
			r.playerId = Util.toLongNotNull(value[0]);
			// With a single field, everything but playerId stays at its default.
			if (value.length == 2) {
				r.isSortDone = "1".equalsIgnoreCase(value[1]);
			} else if (value.length > 2) {
				r.binhType = Util.toIntegerNotNull(value[1]);
				if (value[2] != null && value[2].length() > 0) {
					r.cardDataList = Util.parseCard(value[2]);
					// The log line reads cards 0 to 4, so it needs at least five parsed cards.
					SmartLogger.getInstance().error(this, "\n\n\n000Res" + r.cardDataList.get(0).serverValue + "|"
							+ r.cardDataList.get(1).serverValue + "|" + r.cardDataList.get(2).serverValue + "|"
							+ r.cardDataList.get(3).serverValue + "|" + r.cardDataList.get(4).serverValue + "|00000000\n\n");
				}

			}
		} else {
			r.error = params.split(Constant.SEPERATOR_DIFF_ARRAY)[0];
		}
		return r;
	}

}
