/*
 * Parses a one-section reply into the next player's id, a heap list, a card list and an optional
 * point value.
 */
package com.pelmebex.android.response.poker;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse {

    public long nextPlayer;
    public int myPoint;

    public Array<PlayerInfoL> heaplist;
    public Array<Card> cardList;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        GetPockerResponse result = new GetPockerResponse();
        if (status) {
            result.heaplist = new Array<>();
            // Fields come as [next id, #-separated heap amounts, cards, optional point]; values[0]
            // to values[2] are required, so fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            result.cardList = new Array<>();

            /**
             * [iduser, listheap, card]
             */
            result.nextPlayer = Util.toLongNotNull(values[0]);
            String[] list = values[1].split("#");
            // Every heap item is kept, with no filtering on its amount, and each must parse as a
            // long.
            for (String str : list) {
                long s = Long.parseLong(str);
                PlayerInfoL piL = new PlayerInfoL(1, s, -3);
                result.heaplist.add(piL);
            }
            result.cardList = Util.parseCard(values[2]);

            // A missing fourth field leaves myPoint at -1 rather than the int default of 0.
            if (values.length > 3) {
                result.myPoint = Util.toIntegerNotNull(values[3]);
            } else {
                result.myPoint = -1;
            }
        }
        return result;
    }
}
