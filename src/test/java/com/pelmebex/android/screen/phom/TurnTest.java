/*
 * Stacks a Phom deal so that the master's tenth card, the five of suit 0, is his discard and the
 * user can take it with his own fives. The test checks the stake the take moves, the discard that
 * follows, and the user's next draw. It also checks that when the turn times out, the server
 * discards a different card and the taken card stays in the hand.
 */
package com.pelmebex.android.screen.phom;

import static com.pelmebex.android.screen.phom.Phom.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class TurnTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /** At a stacked deal, self takes the master's discard, the five of suit 0, with his fives of suits 1 and 2. */
    private PhomController take() {
        // The pile is made of the unlisted values in ascending order, so it starts with the two of
        // suit 0 and then the three of suit 0. The master draws the two, and the user's next draw
        // is the three.
        Phom.stack(card(13, 0), card(12, 1), card(10, 2), card(8, 3), card(6, 0), card(13, 2), card(11, 3),
                card(9, 1), card(7, 2), card(5, 0),
                card(5, 1), card(5, 2), card(1, 0), card(3, 1), card(7, 0), card(9, 2), card(11, 1), card(13, 3),
                card(2, 3));
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        Phom.waitToDraw(h, game);
        // The take button waits until the master's discard is on the table.
        h.waitUntil("the take", screen.anBtn::isVisible);
        h.tap(screen.anBtn);
        h.waitUntil("the taken card", () -> game.turnStep == PhomController.TurnStep.DISCARD);
        return game;
    }

    @Test
    public void selfTakesTheDiscardThatMakesAPhomDiscardsThenDrawsFromTheDeck() {
        PhomController game = take();
        PhomScreen screen = (PhomScreen) game.getScreen();
        String master = h.onRender(() -> game.playerList.first().name);
        assertTrue(Phom.hand(h, game).contains(card(5, 0)));
        assertTrue(Phom.sprite(h, game, card(5, 0)).getData().isTakenCard);
        // A take moves one stake of 100 from the master, who started with 5000, to the user, who
        // started with 100000.
        assertEquals(100000 + 100, Phom.money(h, "player1"));
        assertEquals(5000 - 100, Phom.money(h, master));

        Phom.play(h, game, card(1, 0), screen.danhBtn);
        h.waitUntil("the discard", () -> game.turnStep == PhomController.TurnStep.NONE);
        // Nine cards again: the nine dealt, plus the one taken, less the one discarded.
        assertEquals(9, Phom.hand(h, game).size());
        assertEquals(card(1, 0), h.onRender(() -> game.lastTurnedCard.serverValue).intValue());

        Phom.waitToDraw(h, game);
        assertFalse(h.onRender(screen.anBtn::isVisible));
        h.tap(screen.bocBtn);
        h.waitUntil("the draw", () -> game.turnStep == PhomController.TurnStep.DISCARD);
        assertTrue(Phom.hand(h, game).contains(card(3, 0)));
        // 52 cards less the 19 dealt and the two drawn since (first the master's, then the user's)
        // leave 31.
        assertEquals(52 - 19 - 2, h.onRender(() -> game.leftCard).intValue());
    }

    @Test
    public void whenTheTurnRunsOutAfterATakeAnotherCardIsDiscardedAndTheTakenOneStays() throws InterruptedException {
        PhomController game = take();
        // The turn's time (22 s) runs out: the last card dealt goes, not the one taken.
        Thread.sleep(5000);
        // After the sleep, the wait continues until the turn step falls back to NONE, which shows
        // that a discard was made for the user.
        h.waitUntil("the discard for self", () -> game.turnStep == PhomController.TurnStep.NONE);
        assertEquals(card(2, 3), h.onRender(() -> game.lastTurnedCard.serverValue).intValue());
        assertTrue(Phom.hand(h, game).contains(card(5, 0)));
        // Ten cards after the take, less the one discarded when the time ran out.
        assertEquals(9, Phom.hand(h, game).size());
    }
}
