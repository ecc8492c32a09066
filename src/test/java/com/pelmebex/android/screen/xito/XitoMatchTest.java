/*
 * Plays one whole Xi To match at table #2 as self and checks its course and its money. Self shows
 * its second card, raises once with "Tố" and then checks with "Xem", polling every 100 ms while
 * the state is PLAY. The test then expects exactly four turns, self's result shown, each seat's
 * money equal at client and server, result money summing to zero, and the next match starting.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.datamodel.Player;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class XitoMatchTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aMatchDealsShowsACardBetsFourRoundsEndsWithTheResultAndTheNextOneStarts() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        h.waitUntil("the pick of the card to show", () -> screen.latbaiDialog.isVisible());
        Player self = Xito.self(h, game);
        h.tap(((XitoPlayerExtra) self.getExtras()).cardSpriteList.get(1));
        h.waitUntil("the pot", () -> screen.cuocchung.isVisible());
        int turns = 0;
        for (long end = System.currentTimeMillis() + 60000; h.onRender(() -> game.state) == State.PLAY; Thread.sleep(100)) {
            // raises by the stake at its first turn, then checks
            TextButton bet = Xito.button(h, turns == 0 ? "Tố" : "Xem");
            if (bet != null) {
                h.tap(bet);
                turns++;
                // A turn counts as taken only once screen.thanhto is hidden and no "Úp" button
                // shows, so the next poll cannot tap the same turn twice.
                h.waitUntil("the turn taken", () -> !screen.thanhto.isVisible() && Xito.shownButton("Úp") == null);
            }
            // Fails the test if the match stays in PLAY for more than 60 seconds.
            assertTrue(System.currentTimeMillis() < end);
        }
        assertEquals(4, turns);
        assertEquals(State.RESULT, h.onRender(() -> game.state));
        assertTrue(h.onRender(() -> ((XitoPlayerExtra) self.getExtras()).resultMoneySprite.isVisible()));
        long sum = 0;
        // Copied into a list on the render thread, so the loop reads a snapshot rather than the
        // live Array.
        for (Player pd : h.onRender(() -> new ArrayList<>(Arrays.asList(game.playerList.toArray(Player.class))))) {
            sum += pd.resultMoney;
            assertEquals(pd.name, Xito.serverMoney(h, pd.name), pd.money);
        }
        // Money only moves between seats: for example, +2000 for the winner against -1000 for each
        // of two losers sums to 0.
        assertEquals(0, sum);
        h.waitUntil("the next match", () -> game.state == State.PLAY);
    }
}
