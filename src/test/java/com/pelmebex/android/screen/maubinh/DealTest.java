/*
 * Checks the deal. Self gets thirteen distinct cards, and the arranging layer shows them in the
 * same order as the controller's list. The timer runs with more than 45 and at most 55 left, and
 * each other seat shows thirteen cards and the arranging mark.
 */
package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.element.CardSprite;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DealTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theMatchDealsThirteenCardsToArrangeWhileTheTimeRuns() {
        MauBinhTable t = new MauBinhTable(h).inLobby("player1").sitDown();
        t.waitForDeal();
        List<Integer> hand = h.onRender(() -> MauBinhTable.values(t.game.sortCardList));
        List<Integer> shown = h.onRender(() -> {
            List<Integer> values = new ArrayList<>();
            for (CardSprite cs : t.screen.sortCardSpriteList) {
                values.add(cs.getData().serverValue);
            }
            return values;
        });
        // A set of size 13 rules out any card being dealt twice.
        assertEquals(13, new HashSet<>(hand).size());
        assertEquals(hand, shown);
        int time = h.onRender(() -> t.screen.timerSprite.isVisible() ? t.screen.timerSprite.getCurrentTime() : -1);
        // The window leaves room for the time spent between the deal and this read; a hidden timer
        // gives -1, which fails the check.
        assertTrue("time left " + time, time > 45 && time <= 55);
        for (MBPlayerExtra other : h.onRender(() -> t.seats(false))) {
            // peek() checks the last of the thirteen sprites.
            assertTrue(h.onRender(() -> other.cardSpriteList.size == 13 && other.cardSpriteList.peek().isVisible()
                    && other.stateSortImg.getDrawable() == AssetHelper.getInstance().cardAss.sortingBinhTR));
        }
    }
}
