/*
 * Packs a move that names a table, a target player, one card and a phom id, under head 1128.
 */
package com.pelmebex.android.request.phom;

import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.socket.data.ValueObject;
import com.pelmebex.android.util.Constant;

public class GuiBaiRequest implements IRequest{
    private long tableId;
    private int guiPhomId;
    private long guiPlayerId;
    private Card card;
    
    /**
     * The constructor takes guiPlayerId before guiPhomId. pack sends the table id, the player id,
     * the card's serverValue, and then guiPhomId last.
     */
    public GuiBaiRequest(long tableId, long guiPlayerId, int guiPhomId, Card card) {
        this.tableId = tableId;
        this.guiPhomId = guiPhomId;
        this.guiPlayerId = guiPlayerId;
        this.card = card;
    }

    @Override
    public ValueObject pack() {
        // card must be non-null when pack runs, because its serverValue is read without a check.
        return new ValueObject("1128" + Constant.SEPERATOR_N4 + tableId + Constant.SEPERATOR_ELEMENT + guiPlayerId + Constant.SEPERATOR_ELEMENT + 
                card.serverValue + Constant.SEPERATOR_ELEMENT + guiPhomId);
    }

}
