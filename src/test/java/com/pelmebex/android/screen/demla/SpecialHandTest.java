/*
 * Checks that four twos win at the deal. Hands from stack(0) are rearranged so the user's seat
 * holds all four twos. The match must reach RESULT without any play, with winType 1 and the
 * special hand shown in the middle. The user must be ranked with toiTrangTR and each other seat
 * with congTR, and the server money must match his positive win.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SpecialHandTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void fourTwosWinFromTheDealAndTheHandShowsInTheMiddle() {
        List<List<Integer>> hands = TienLen.stack(0);
        List<Integer> twos = Arrays.asList(2, 15, 28, 41);
        // In stack(0) only the first 39 ordered cards are dealt, and the twos come last in that
        // order, so they all sit in the rest of the deck.
        hands.get(3).removeAll(twos);
        // The user's four lowest cards go to the rest of the deck in place of the twos, so every
        // hand keeps 13 cards and the deck keeps 52.
        hands.get(3).addAll(hands.get(2).subList(0, 4));
        hands.get(2).subList(0, 4).clear();
        hands.get(2).addAll(twos);
        TienLen.deal(hands);
        DemLaController game = TienLen.join(h, "player1", "#2");
        DemLaScreen screen = (DemLaScreen) game.getScreen();

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        assertEquals(1, game.winType);
        h.waitUntil("the special hand", () -> screen.specialCaseCardListGroup.isVisible());
        assertTrue(TienLen.rank(h, game.getPlayer(game.selfPlayerData.id, game.holderList),
                AssetHelper.getInstance().cardAss.toiTrangTR));
        for (Player seat : TienLen.others(h, game)) {
            assertTrue(TienLen.rank(h, seat, AssetHelper.getInstance().cardAss.congTR));
        }
        long won = h.onRender(() -> game.selfPlayerData.resultMoney);
        // The win must be positive, and the server's balance must rise from 100000 by exactly that
        // amount.
        assertTrue(won > 0);
        assertEquals(100000 + won, h.server.world.byName("player1").money);
    }
}
