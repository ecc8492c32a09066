/*
 * Drops every connection during the Sam declaration window and checks the restored state. The
 * window is still open with less time left, the hand is the same, and the choice still works,
 * marking only the user's seat.
 */
package com.pelmebex.android.screen.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class ReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aDropWhilePlayersMayDeclareBringsTheHandAndTheChoiceBackWithTheTimeLeft() throws InterruptedException {
        // Passing 0 gives the lowest card to the master, so the lead follows the declaration
        // rather than the user's hand.
        List<List<Integer>> hands = Sam.deal(0);
        SamController game = Sam.join(h, "player1");
        SamScreen screen = (SamScreen) game.getScreen();
        Sam.button(h, screen, "BÁO SÂM");
        Object before = h.onRender(() -> game.playerList);
        // Some of the ten seconds to declare pass before the drop.
        Thread.sleep(2000);

        h.server.dropConnections();
        h.waitUntil("the table back", () -> game.playerList != before);
        // The time left has to be strictly between 0 and 10: the two seconds slept have been
        // counted, and the window has not closed yet.
        assertTrue(h.onRender(() -> !game.isEndBaoSamState && game.baoSamRemainTime > 0 && game.baoSamRemainTime < 10));
        assertEquals(hands.get(2), h.onRender(() -> Sam.values(screen.selfCardSpriteList)));
        // The choice has to be found again after the drop, because the screen is rebuilt.
        h.tap(Sam.button(h, screen, "BÁO SÂM"));
        Sam.waitForTurn(h, game);
        // Only the user's seat carries the mark once the turns begin.
        assertEquals(Sam.marked(h, game), List.of(h.onRender(() -> game.selfPlayerData.id)));
    }
}
