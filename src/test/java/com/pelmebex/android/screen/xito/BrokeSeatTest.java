/*
 * Leaves the table's first player with 1 money before the match starts, plays the match to its
 * result by folding, and checks that the next match begins with the other two and that the server
 * has freed his seat.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.stubs.server.Table;

import org.junit.After;
import org.junit.Test;

public class BrokeSeatTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aMasterLeftWithLessThanTheStakeLeavesWithTheResultAndTheNextMatchStartsWithoutHim() {
        XitoController game = Xito.join(h, "player1");
        long broke = h.onRender(() -> game.playerList.first().id);
        Table t;
        // Server state is read and changed while holding the world's monitor, so these steps do
        // not interleave with other code that locks it.
        synchronized (h.server.world) {
            t = h.server.tables.tableOf(broke);
            assertFalse("the match has not started", t.playing);
            h.server.world.byId(broke).money = 1;
        }
        // Self shows a card and folds; the master, whatever he wins, ends under the stake of 1K.
        XitoScreen screen = (XitoScreen) game.getScreen();
        h.waitUntil("the pick of the card to show", () -> screen.latbaiDialog.isVisible());
        // Tapping a card answers the dialog asking which card to show; the fold button is awaited
        // only after it.
        h.tap(((XitoPlayerExtra) Xito.self(h, game).getExtras()).cardSpriteList.get(0));
        h.waitUntil("self's turn", () -> Xito.shownButton("Úp") != null);
        h.tap(Xito.button(h, "Úp"));
        h.waitUntil("the result", () -> game.state == State.RESULT);

        h.waitUntil("the next match without him", () -> game.state == State.PLAY && game.playerList.size == 2
                && game.getPlayer(broke, game.playerList) == null);
        synchronized (h.server.world) {
            assertNull(t.seat(broke));
        }
    }
}
