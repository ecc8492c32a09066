/*
 * Parses a turn-action reply from a single element list. Positions zero to five fill playerAction,
 * tothem, tientheo, luachon, tongtien and tongtienall. Position six fills nextplayer and position
 * seven tiendetheo. A failed reply leaves every field at its default and sets no error.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReallyTurnResponse extends IResponse {
	public long playerAction;
	public long tothem;
	public Array<Card> selfCardList;
	public long tientheo;
	public long tiendetheo;
	public int luachon;
	public long tongtien;
	public long tongtienall;
	public long nextplayer;

	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
		ReallyTurnResponse r = new ReallyTurnResponse();
		r.statusCode = statusCode;
		r.messageId = messageId;
		if (statusCode) {

			String values[] = content.split(Constant.SEPERATOR_ELEMENT);
			r.playerAction = Util.toLongNotNull(values[0]);

			r.tothem = Util.toLongNotNull(values[1]);

			r.tientheo = Util.toLongNotNull(values[2]);
			r.luachon = Util.toIntegerNotNull(values[3]);
			r.tongtien = Util.toLongNotNull(values[4]);
			r.tongtienall = Util.toLongNotNull(values[5]);

			// For example, seven elements set nextplayer but leave tiendetheo at 0, and six leave
			// both at 0.
			if (values.length >= 7) {
				r.nextplayer = Util.toLongNotNull(values[6]);
				if (values.length > 7)
					r.tiendetheo = Util.toLongNotNull(values[7]);
			}
		}
		return r;
	}

}
