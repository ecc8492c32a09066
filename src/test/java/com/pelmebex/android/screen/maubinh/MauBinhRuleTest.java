package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;

import org.junit.Test;

/** A card is given as suit (0 to 3) * 13 + rank (1 the ace to 13 the king), as the server sends it. */
public class MauBinhRuleTest {
    static Array<Card> cards(int... values) {
        Array<Card> cards = new Array<>();
        for (int value : values) {
            cards.add(new Card(value));
        }
        return cards;
    }

    @Test
    public void aChiKindDependsOnItsCardsAndOnWhichChiItIs() {
        assertEquals(Chi.STRAIGHT, MauBinhRule.checkChi(cards(1, 15, 3, 17, 5), 1).type);
        assertEquals(Chi.ROYAL_FLUSH, MauBinhRule.checkChi(cards(9, 10, 11, 12, 13), 1).type);
        assertEquals(Chi.THUNG_PHA_SANH_CHI_HAI, MauBinhRule.checkChi(cards(9, 10, 11, 12, 13), 2).type);
        assertEquals(Chi.CU_LU_CHI_HAI, MauBinhRule.checkChi(cards(4, 17, 30, 6, 19), 2).type);
        assertEquals(Chi.TWO_OF_PAIR, MauBinhRule.checkChi(cards(4, 17, 6, 19, 21), 1).type);
        assertEquals(Chi.SAM_CHI_BA, MauBinhRule.checkChi(cards(4, 17, 30), 3).type);
        // Three cards make no straight.
        assertEquals(Chi.HIGH_CARD, MauBinhRule.checkChi(cards(1, 15, 3), 3).type);
    }

    @Test
    public void aChiWeakerThanTheChiAboveItIsBinhLung() {
        // A flush, a pair of kings, a pair of twos on top.
        Array<Card> hand = cards(1, 3, 5, 7, 9, 13, 26, 17, 32, 47, 2, 15, 30);
        assertFalse(MauBinhRule.isBinhLung(hand));
        // The pair of kings swapped with the twos on top.
        hand.swap(5, 10);
        hand.swap(6, 11);
        assertTrue(MauBinhRule.isBinhLung(hand));
    }

    @Test
    public void specialHandsComeFromTheCardsOrFromTheArrangement() {
        assertEquals(SpecialCase.SANH_RONG, MauBinhRule.checkSpecialCase(cards(1, 15, 29, 4, 18, 32, 7, 21, 35, 10, 24, 38, 13)).type);
        assertEquals(SpecialCase.LUC_PHE_BON, MauBinhRule.checkSpecialCase(cards(1, 14, 13, 26, 12, 25, 11, 24, 10, 23, 9, 22, 2)).type);
        assertEquals(SpecialCase.NAM_DOI_MOT_SAM, MauBinhRule.checkSpecialCase(cards(1, 14, 27, 13, 26, 12, 25, 11, 24, 10, 23, 9, 22)).type);
        // Three flushes, as arranged; the same cards mixed between the chi make none.
        Array<Card> hand = cards(1, 3, 5, 7, 9, 15, 17, 19, 21, 23, 28, 30, 32);
        assertEquals(SpecialCase.BA_THUNG, MauBinhRule.checkSpecialCase(hand).type);
        hand.swap(0, 12);
        assertNull(MauBinhRule.checkSpecialCase(hand).type);
    }
}
