/*
 * Drives the table with TestMauBinh's harness calls instead of a match from the server. A join
 * shows the table with robot1, a deal puts a fixed set of thirteen cards in the arranging list,
 * and a chi 1 comparison shows its money label on the first other seat.
 */
package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.unittest.TestMauBinh;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/** TestMauBinh's harnesses feed made-up responses to the table, as their comments say. */
public class HarnessTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theHarnessesShowATableADealtHandAndAComparison() {
        h.startInLobby("player1");
        h.onRender(() -> {
            TestMauBinh.testJoin();
            return null;
        });
        // The table helper's fields are filled in by hand, since the join came from the harness
        // and not from sitDown.
        MauBinhTable t = new MauBinhTable(h);
        t.game = h.waitForController(MauBinhController.class);
        t.screen = (MauBinhScreen) t.game.getScreen();
        h.waitForText("robot1");

        h.onRender(() -> {
            TestMauBinh.testGetPocker();
            return null;
        });
        t.waitForDeal();
        // The cards are compared as sets, so the check does not depend on the order in which the
        // hand is kept.
        assertEquals(new HashSet<>(Arrays.asList(39, 42, 38, 47, 18, 37, 36, 20, 31, 3, 35, 12, 30)),
                new HashSet<>(h.onRender(() -> MauBinhTable.values(t.game.sortCardList))));

        h.onRender(() -> {
            TestMauBinh.testSoChi1();
            return null;
        });
        // Only the first of the other seats is checked for its label.
        h.waitUntil("chi 1", () -> t.game.fightedChiIndex == 1 && t.seats(false).get(0).resultMoneyChiLb.isVisible());
    }
}
