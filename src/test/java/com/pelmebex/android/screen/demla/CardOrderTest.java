/*
 * Checks sortCardList's Tien Len order on seven cards: threes are lowest, twos are highest, and
 * cards of equal rank are ordered by type.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.util.Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CardOrderTest {
    @Test
    public void threeIsLowestTwoHighestAndEqualRanksGoByType() {
        Array<Card> cards = new Array<>();
        for (int value : new int[]{2, 1, 29, 3, 16, 13, 14}) {
            cards.add(new Card(value));
        }
        // Converting a second time must still give the order below, so a repeated conversion must
        // not shift the ranks again.
        Util.convertToCardTLMN(cards);
        Util.convertToCardTLMN(cards);
        BaseTLMNScreen.sortCardList(cards);
        List<Integer> sorted = new ArrayList<>();
        for (Card c : cards) {
            sorted.add(c.serverValue);
        }
        // 3 of types 1, 2, 3; king; aces of types 1, 2; two.
        assertEquals(List.of(16, 3, 29, 13, 14, 1, 2), sorted);
    }
}
