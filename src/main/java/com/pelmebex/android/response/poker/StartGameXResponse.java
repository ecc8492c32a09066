/*
 * Parses a hand-start reply into four ids from fields 0 to 3 and, when present, the local player's
 * cards from field 4.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class StartGameXResponse extends IResponse {

    public long idXDeal;
    public long idXBig;
    public long idXSmall;
    public long idXStart;
    public long timeC;

    public Array<Card> selfCardList;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        StartGameXResponse result = new StartGameXResponse();
        if (status) {
            result.statusCode = true;
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            result.idXDeal = Util.toLongNotNull(values[0]);
            // Field 1 feeds idXSmall and field 2 feeds idXBig, the reverse of the order in which
            // the fields are declared.
            result.idXSmall = Util.toLongNotNull(values[1]);
            result.idXBig = Util.toLongNotNull(values[2]);
            result.idXStart = Util.toLongNotNull(values[3]);
            // Field 4 must exist, but an empty card string leaves selfCardList null instead of
            // being parsed; parsed cards are also passed to Util.printCardList.
            if (values[4].length() > 0) {
                result.selfCardList = Util.parseCard(values[4]);
                Util.printCardList(result.selfCardList);
            }
        }
        return result;
    }
}
