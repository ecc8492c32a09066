/*
 * Card data model with two extra flags. The copy constructor copies only serverValue, rank and
 * type, so a copy starts with isLock and isTakenCard false.
 */
package com.pelmebex.android.screen.phom;

import com.pelmebex.android.base.datamodel.Card;

public class PhomCard extends Card {
    public boolean isLock;
    public boolean isTakenCard;

    public PhomCard(int serverValue) {
        super(serverValue);
    }

    public PhomCard(int pValue, int pType) {
        rank = pValue;
        type = pType;
    }

    public PhomCard(PhomCard pCard) {
        serverValue = pCard.serverValue;
        rank = pCard.rank;
        type = pCard.type;
    }

    public PhomCard() {
    }
}
