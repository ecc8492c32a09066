/*
 * Unit checks of PhomController's static rules, with no server running. They cover how a group of
 * cards is classified as a phom, which arrangement of a hand is best, the limit on cards taken
 * from discards, and when a dealt hand counts as khan.
 */
package com.pelmebex.android.screen.phom;

import static com.pelmebex.android.screen.phom.Phom.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RulesTest {
    /**
     * Builds untaken cards from server values, kept in the order given.
     */
    static List<PhomCard> cards(int... values) {
        List<PhomCard> cards = new ArrayList<>();
        for (int value : values) {
            cards.add(new PhomCard(value));
        }
        return cards;
    }

    /**
     * Builds a card marked as taken from a discard, which findBestArrangement has to place inside
     * a phom.
     */
    static PhomCard taken(int value) {
        PhomCard card = new PhomCard(value);
        card.isTakenCard = true;
        return card;
    }

    @Test
    public void aPhomIsThreeOrFourOfARankOrThreeOrMoreOfASuitInSequenceTheAceLow() {
        assertEquals(CardListType.VALUE, PhomController.getPhomType(cards(card(7, 0), card(7, 1), card(7, 3))));
        // The cards are given out of order: 3-1-2 of suit 2 still counts as a run, with the ace
        // low.
        assertEquals(CardListType.SERIAL, PhomController.getPhomType(cards(card(3, 2), card(1, 2), card(2, 2))));
        // Q-K-A does not count, because the ace does not follow the king.
        assertEquals(CardListType.INVALID, PhomController.getPhomType(cards(card(12, 1), card(13, 1), card(1, 1))));
        // Consecutive ranks in mixed suits make no run.
        assertEquals(CardListType.INVALID, PhomController.getPhomType(cards(card(4, 0), card(5, 1), card(6, 0))));
        // Two cards of a rank are too few for a phom.
        assertEquals(CardListType.INVALID, PhomController.getPhomType(cards(card(9, 0), card(9, 1))));
    }

    @Test
    public void theBestSetOfPhomsCoversTheMostCardsThenLeavesTheFewestPoints() {
        // Three sevens leave two runs short; 5-6-7 of suit 0 and 7-8-9 of suit 1 cover six cards.
        List<PhomCard> hand = cards(card(5, 0), card(6, 0), card(7, 0), card(7, 1), card(7, 2), card(13, 3),
                card(8, 1), card(9, 1));
        List<ArrayList<PhomCard>> phoms = PhomController.findBestArrangement(hand);
        // The seven of suit 2 and the king of suit 3 stay outside the two runs.
        assertEquals(2, phoms.size());
        assertEquals(CardListType.SERIAL, PhomController.getPhomType(phoms.get(0)));
        assertEquals(CardListType.SERIAL, PhomController.getPhomType(phoms.get(1)));
    }

    @Test
    public void aDiscardMayBeTakenOnlyWhenItAndEveryTakenCardKeepAPhomOfTheirOwn() {
        List<PhomCard> hand = cards(card(5, 1), card(5, 2), card(9, 0));
        // The taken five of suit 0 joins the fives of suits 1 and 2 to make three of a kind, so an
        // arrangement exists.
        hand.add(taken(card(5, 0)));
        assertTrue(PhomController.findBestArrangement(hand) != null);
        List<PhomCard> twoTaken = cards(card(5, 1));
        twoTaken.add(taken(card(5, 0)));
        twoTaken.add(taken(card(5, 2)));
        // All three fives could form only one phom, and two taken cards cannot share it, so there
        // is no arrangement.
        assertNull(PhomController.findBestArrangement(twoTaken));
        List<PhomCard> alone = cards(card(5, 1), card(9, 0));
        alone.add(taken(card(12, 3)));
        // A taken queen of suit 3 fits no phom with a five and a nine, so the hand has no valid
        // arrangement.
        assertNull(PhomController.findBestArrangement(alone));
    }

    @Test
    public void aDealtHandWithoutAPairOrANearRunIsKhan() {
        // Every rank differs, and cards of the same suit are at least three ranks apart (1, 4, 7,
        // 10 in suit 0 and 2, 5, 8 in suit 1).
        assertTrue(PhomController.isKhan(cards(card(1, 0), card(4, 0), card(7, 0), card(10, 0), card(2, 1),
                card(5, 1), card(8, 1), card(11, 2), card(13, 3))));
        // With the three in place of the four, the ace and the three of suit 0 are two ranks
        // apart, which makes a near run.
        assertFalse(PhomController.isKhan(cards(card(1, 0), card(3, 0), card(7, 0), card(10, 0), card(2, 1),
                card(5, 1), card(8, 1), card(11, 2), card(13, 3))));
    }
}
