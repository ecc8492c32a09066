/*
 * Plays one match with the dealt arrangement sent. It checks that each other seat shows a total or
 * the peace image and that self's money matches the server's. Then it waits for the next deal and
 * checks that there are thirteen cards again.
 */
package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class NextMatchTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theResultStaysOnTheTableUntilTheNextMatchDeals() {
        MauBinhTable t = new MauBinhTable(h).inLobby("player1").sitDown();
        t.waitForDeal();
        h.tap(t.screen.sortDoneBtn);
        h.waitUntil("the result", () -> t.game.state == MauBinhController.State.RESULT);
        for (MBPlayerExtra seat : h.onRender(() -> t.seats(false))) {
            // Either mark is accepted, so the check holds whichever of the two a seat shows.
            assertTrue(h.onRender(() -> seat.resultChiTotalLb.isVisible() || seat.peaceImg.isVisible()));
        }
        long money = h.onRender(() -> t.game.selfPlayerData.money);
        synchronized (h.server.world) {
            assertEquals(h.server.world.byName("player1").money, money);
        }

        // PLAY together with isSortTime marks the new match before waitForDeal waits for its
        // layer.
        h.waitUntil("the next deal", () -> t.game.state == MauBinhController.State.PLAY && t.game.isSortTime);
        t.waitForDeal();
        assertEquals(13, (int) h.onRender(() -> t.game.sortCardList.size));
    }
}
