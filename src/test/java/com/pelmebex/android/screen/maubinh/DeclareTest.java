/*
 * Stacks a six-pairs hand for player1 before sitting down and declares it with the baoBinh button.
 * It checks the special case, its mark on self's seat, and a win of six chi from each of the two
 * opponents, shown again in the server's balance.
 */
package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.stubs.server.MauBinhService;

import org.junit.After;
import org.junit.Test;

public class DeclareTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void sixPairsAreDeclaredAndWinSixChiFromEachOpponent() {
        MauBinhTable t = new MauBinhTable(h).inLobby("player1");
        // Pairs of aces, kings, queens, jacks, tens and nines, and a two.
        MauBinhService.stack("player1", 1, 14, 13, 26, 12, 25, 11, 24, 10, 23, 9, 22, 2);
        // The stack is set before sitDown so the next deal uses those cards; values are suit * 13
        // + rank, so 1 and 14 are the aces of suits 0 and 1.
        t.sitDown().waitForDeal();
        assertTrue(h.onRender(() -> t.screen.baoBinhBtn.isVisible()));

        h.tap(t.screen.baoBinhBtn);
        h.waitUntil("the declared hand", () -> t.self().caseType == SpecialCase.LUC_PHE_BON.getValue());
        h.waitUntil("the hand's mark", () -> t.seats(true).get(0).specialCaseImg.isVisible()
                && t.seats(true).get(0).specialCaseImg.getDrawable() == AssetHelper.getInstance().cardAss.lucPheBonTR);
        h.waitUntil("the result", () -> t.game.state == MauBinhController.State.RESULT);
        long won = h.onRender(() -> t.game.selfPlayerData.resultMoney);
        // 2 opponents times 6 chi times 1000 gives 12000.
        assertEquals(2 * 6 * 1000, won);
        synchronized (h.server.world) {
            assertEquals(100000 + won, h.server.world.byName("player1").money);
        }
    }
}
