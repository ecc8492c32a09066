/*
 * Sends the dealt arrangement unchanged and follows the comparison chi by chi. At each step it
 * checks that every pair of players' results mirror each other and that the other seats show their
 * labels, and it adds up the chi self won. It adds the sap ham counts, then at the result checks
 * self's total and money against that count, that all players' money sums to zero, and that the
 * server's balance moved by the same amount.
 */
package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

public class ComparisonTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void eachChiThenTheSapHamThenTheTotalsShowOnEverySeat() {
        MauBinhTable t = new MauBinhTable(h).inLobby("player1").sitDown();
        t.waitForDeal();
        h.tap(t.screen.sortDoneBtn);
        int chi = 0;
        for (int c = 1; c <= 3; c++) {
            int step = c;
            // step copies c for the lambda; fightedChiIndex reaches 1, 2 and 3 as each chi is
            // compared.
            h.waitUntil("chi " + c, () -> t.game.fightedChiIndex == step);
            chi += h.onRender(() -> {
                int won = 0;
                for (Player pd : t.game.playerList) {
                    MBPlayerExtra ed = (MBPlayerExtra) pd.getExtras();
                    // The inner loop walks a copy because libGDX's Array reuses its iterators and
                    // refuses nested iteration over the same array.
                    for (Player other : new Array<>(t.game.playerList)) {
                        // What one wins in this chi, the other loses.
                        Long v = ed.resultChi.get(other.id);
                        // v is null where the pair has no result, e.g. a player against itself.
                        assertTrue(v == null || v == -((MBPlayerExtra) other.getExtras()).resultChi.get(pd.id));
                    }
                }
                for (MBPlayerExtra seat : t.seats(false)) {
                    assertTrue(seat.resultChiSoloLb.isVisible() && seat.resultMoneyChiLb.isVisible());
                }
                for (long v : t.self().resultChi.values()) {
                    // Results are money at 1000 per chi, so +2000 from one opponent and -1000 to
                    // another add 2 - 1 = 1 chi.
                    won += (int) (v / 1000);
                }
                return won;
            });
        }
        h.waitUntil("the sap ham", () -> t.self().sapResultMap.size == 2);
        chi += h.onRender(() -> {
            int won = 0;
            for (MBPlayerExtra e : t.self().sapResultMap.values()) {
                // Chi from sap ham and sap lang are added to the same running count.
                won += e.chiSapHamCount + e.chiSapLangCount;
            }
            return won;
        });

        h.waitUntil("the result", () -> t.game.state == MauBinhController.State.RESULT);
        assertEquals(chi, (int) h.onRender(() -> t.self().chiTotalCount));
        // Each chi is worth 1000, so 3 chi give 3000.
        assertEquals(chi * 1000L, (long) h.onRender(() -> t.game.selfPlayerData.resultMoney));
        long sum = h.onRender(() -> {
            long all = 0;
            for (Player pd : t.game.playerList) {
                all += pd.resultMoney;
            }
            return all;
        });
        // The table is zero-sum: whatever self wins, the others lose.
        assertEquals(0, sum);
        // The world is read while holding its monitor, so the read is ordered with any code that
        // changes it under the same lock.
        synchronized (h.server.world) {
            // The starting 100000 plus 1000 for each chi won.
            assertEquals(100000 + chi * 1000L, h.server.world.byName("player1").money);
        }
    }
}
