/*
 * Checks the first turn of a Tien Len deal. The user's seat gets the lowest card, and his hand is
 * shuffled before the deal. The shown hand must come out sorted, the turn timer must show and the
 * skip button must be hidden. Tapping play with no card chosen must give a message and leave all
 * 13 cards in hand.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theHandOfThirteenShowsSortedAndTheFirstTurnIsTheLowestCardsHolders() {
        // With first set to 2, deck card i goes to seat (2 + i) % 3, so card 0, the lowest, goes
        // to seat 2, which is the user.
        List<List<Integer>> hands = TienLen.stack(2);
        // The sorted copy is taken before the shuffle and serves as the expected order on screen.
        List<Integer> sorted = new ArrayList<>(hands.get(2));
        // Shuffling the dealt hand shows that the sorting is done by the client and not by the
        // deal order.
        Collections.shuffle(hands.get(2));
        TienLen.deal(hands);
        DemLaController game = TienLen.join(h, "player1", "#2");
        DemLaScreen screen = (DemLaScreen) game.getScreen();
        TienLen.waitForTurn(h, game);
        assertEquals(sorted, h.onRender(() -> TienLen.values(screen.selfCardSpriteList)));
        assertTrue(h.onRender(() -> screen.turnTimerTxt.isVisible()));
        // Whoever leads a round may not pass, and plays no card without choosing one.
        assertFalse(h.onRender(() -> screen.skipBtn.isVisible()));
        h.tap(screen.turnBtn);
        h.waitForText("Bạn chưa chọn quân bài nào");
        assertEquals(13, h.onRender(() -> screen.selfCardSpriteList.size).intValue());
    }
}
