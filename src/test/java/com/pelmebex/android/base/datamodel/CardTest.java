/*
 * Checks how Card converts between a server value and a rank and type, both ways, and what happens
 * to a value above the 52-card range.
 */
package com.pelmebex.android.base.datamodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardTest {

    @Test
    public void serverValueGivesRankOneToThirteenAndTheTypeOfItsBlock() {
        // Each row is server value, expected rank, expected type; the blocks of thirteen map to
        // types 2, 1, 3, 4 in that order.
        int[][] valueRankType = {{1, 1, 2}, {13, 13, 2}, {14, 1, 1}, {27, 1, 3}, {40, 1, 4}, {52, 13, 4}};
        for (int[] c : valueRankType) {
            Card card = new Card(c[0]);
            assertEquals("rank of " + c[0], c[1], card.rank);
            assertEquals("type of " + c[0], c[2], card.type);
        }
    }

    @Test
    public void rankAndTypeGiveTheServerValueWithRankTwelveFirstInItsBlock() {
        assertEquals(14, new Card(12, 1).serverValue);
        assertEquals(15, new Card(0, 1).serverValue);
        assertEquals(26, new Card(11, 1).serverValue);
    }

    @Test
    public void valueOutsideTheDeckKeepsTheType() {
        // Value 60 is past 52, yet the card keeps type 1; the expected rank 8 equals 60 mod 13.
        Card card = new Card(14);
        card.setServerValue(60);
        assertEquals(1, card.type);
        assertEquals(8, card.rank);
    }
}
