/*
 * Checks that a player who sits down in the middle of a match and then stands up still follows
 * that match to its result. Self plays at table #2, leaves through the back key's "Rời bàn" to the
 * table list, and rejoins #2 while the match is still in PLAY. It then stands up with "Đứng lên"
 * and waits for RESULT.
 */
package com.pelmebex.android.screen.xito;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class WatchTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aPlayerWhoStandsUpDuringAMatchSeesItToItsEnd() throws InterruptedException {
        XitoController first = Xito.join(h, "player1");
        h.waitUntil("the match", () -> first.state == State.PLAY);
        // Self leaves the match and sits down again while it runs: he waits for the next one.
        h.onRender(() -> {
            first.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Rời bàn"));
        h.waitForController(TableListController.class);
        // Rejoining the same table #2 puts self back at a table whose match is already running,
        // which the wait below requires.
        Tables.tapRow(h, "#2", null);
        XitoController game = h.waitForController(XitoController.class);
        h.waitUntil("the seat during the match", () -> game.selfPlayerData != null && game.state == State.PLAY);

        h.onRender(() -> {
            game.backBtnPressed();
            return null;
        });
        h.tap(h.findLabel("Đứng lên"));
        h.waitUntil("self up", () -> game.selfPlayerData == null);
        // The check is that RESULT arrives: playThroughTurns throws AssertionError after 60
        // seconds without it.
        Xito.playThroughTurns(h, game);
    }
}
