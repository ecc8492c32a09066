package com.pelmebex.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The play rule that the stand-in's Tien Len and Sam share (TienLenService.kind and beats). */
public class PlayRuleTest {
    /** The server values of the cards given as rank (1 ace to 13 king) and suit block (0 to 3) pairs. */
    static List<Integer> cards(int... rankAndBlock) {
        List<Integer> cards = new ArrayList<>();
        for (int i = 0; i < rankAndBlock.length; i += 2) {
            cards.add(rankAndBlock[i + 1] * 13 + rankAndBlock[i]);
        }
        return cards;
    }

    @Test
    public void eachKindOfPlayAndWhatIsNone() {
        assertEquals(1, TienLenService.kind(cards(7, 0)));
        assertEquals(2, TienLenService.kind(cards(7, 0, 7, 3)));
        assertEquals(3, TienLenService.kind(cards(2, 0, 2, 1, 2, 2)));
        assertEquals(4, TienLenService.kind(cards(9, 0, 9, 1, 9, 2, 9, 3)));
        assertEquals(TienLenService.STRAIGHT, TienLenService.kind(cards(12, 0, 1, 2, 13, 1)));
        assertEquals(TienLenService.PAIRS, TienLenService.kind(cards(3, 0, 4, 0, 5, 0, 3, 1, 4, 1, 5, 1)));
        // Two cards of other ranks, a gap, a two in a straight or in pairs, too few pairs.
        assertEquals(0, TienLenService.kind(cards(3, 0, 4, 0)));
        assertEquals(0, TienLenService.kind(cards(3, 0, 4, 0, 6, 0)));
        assertEquals(0, TienLenService.kind(cards(13, 0, 1, 0, 2, 0)));
        assertEquals(0, TienLenService.kind(cards(13, 0, 13, 1, 1, 0, 1, 1, 2, 0, 2, 1)));
        assertEquals(0, TienLenService.kind(cards(3, 0, 3, 1, 4, 0, 4, 1)));
        assertEquals(0, TienLenService.kind(cards(3, 0, 3, 1, 4, 0)));
    }

    @Test
    public void aPlayBeatsTheTableWithTheSameKindAndLengthAndAHigherHighestCard() {
        assertTrue(TienLenService.beats(cards(4, 0, 5, 0, 6, 0), cards(3, 0, 4, 1, 5, 3)));
        assertFalse(TienLenService.beats(cards(3, 0, 4, 1, 5, 0), cards(3, 2, 4, 2, 5, 2)));
        // A longer or shorter straight, another kind of the same length.
        assertFalse(TienLenService.beats(cards(4, 0, 5, 0, 6, 0, 7, 0), cards(3, 0, 4, 0, 5, 0)));
        assertFalse(TienLenService.beats(cards(8, 0, 9, 0, 10, 0), cards(3, 0, 4, 0, 5, 0, 6, 0)));
        assertFalse(TienLenService.beats(cards(9, 0, 9, 1, 9, 2), cards(3, 0, 4, 0, 5, 0)));
        // Equal ranks go by suit: the block 1 is the lowest, the block 0 above it.
        assertTrue(TienLenService.beats(cards(3, 0), cards(3, 1)));
        assertFalse(TienLenService.beats(cards(3, 1), cards(3, 0)));
        assertTrue(TienLenService.beats(cards(2, 1), cards(1, 3)));
    }
}
