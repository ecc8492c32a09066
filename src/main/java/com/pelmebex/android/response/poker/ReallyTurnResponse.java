/*
 * Parses one turn action into the acting player, several amounts and a choice, the next player and
 * the amount still to call.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReallyTurnResponse extends IResponse {

    public long playerAction;
    public long tothem;
    public long tientheo;
    public int luachon;
    public long nextplayer;
    public long tongtien;
    public long TonginVong;
    public long tongtienall;
    public long tiendetheo;

    public Array<Card> selfCardList;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        // On failure every turn field keeps its default, and selfCardList is never assigned here.
        ReallyTurnResponse result = new ReallyTurnResponse();
        result.statusCode = status;
        result.messageId = msgId;
        // statusCode and messageId are set before the check, so a failed reply still carries them.
        if (status) {
            // Fields 0 to 6 are required in order and the tail is optional: with seven fields
            // nextplayer and tiendetheo stay 0, with eight only nextplayer is set, and with nine
            // both are set.
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            result.playerAction = Util.toLongNotNull(values[0]);
            result.tothem = Util.toLongNotNull(values[1]);
            result.tientheo = Util.toLongNotNull(values[2]);
            result.luachon = Util.toIntegerNotNull(values[3]);
            result.tongtien = Util.toLongNotNull(values[4]);
            result.TonginVong = Util.toLongNotNull(values[5]);
            result.tongtienall = Util.toLongNotNull(values[6]);
            if (values.length >= 8) {
                result.nextplayer = Util.toLongNotNull(values[7]);
                if (values.length > 8) {
                    result.tiendetheo = Util.toLongNotNull(values[8]);
                }
            }
        }
        return result;
    }
}
