package com.pelmebex.android.screen.maubinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ArrangeTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void cardsSwapBetweenChiWhoseKindsShowAndTheArrangementGoesToTheTable() {
        MauBinhTable t = new MauBinhTable(h).inLobby("player1").sitDown();
        t.waitForDeal();
        // The values are copied out on the render thread, giving a snapshot to compare after the
        // taps.
        List<Integer> dealt = h.onRender(() -> MauBinhTable.values(t.game.sortCardList));
        // Indices 0 and 12 are the first and last of the thirteen cards, so they sit in different
        // chi.
        h.tap(t.screen.sortCardSpriteList.get(0));
        h.tap(t.screen.sortCardSpriteList.get(12));
        List<Integer> hand = h.onRender(() -> MauBinhTable.values(t.game.sortCardList));
        assertEquals(dealt.get(0), hand.get(12));
        assertEquals(dealt.get(12), hand.get(0));
        for (int chi = 1; chi <= 3; chi++) {
            // c copies the loop variable because a lambda can only capture an effectively final
            // local.
            int c = chi;
            String kind = h.onRender(() -> MauBinhRule.checkChi(MauBinhRule.getChiCards(t.game.sortCardList, c), c).type.toString());
            // Labels read as the chi number, a dot and a space, then the kind, e.g. "1. " plus chi
            // 1's kind.
            assertNotNull(h.findLabel(chi + ". " + kind));
        }

        h.tap(t.screen.sortDoneBtn);
        // The sort layer hiding shows that the arrangement has left.
        h.waitUntil("the arrangement sent", () -> !t.screen.sortLayer.isVisible());
        // The stand-ins arrange a moment after the deal; then the comparison shows self's hand as sent.
        for (MBPlayerExtra other : h.onRender(() -> t.seats(false))) {
            h.waitUntil("a stand-in's arrangement",
                    () -> other.stateSortImg.getDrawable() == AssetHelper.getInstance().cardAss.sortBinhDoneTR);
        }
        h.waitUntil("the comparison", () -> t.game.fightedChiIndex > 0);
        // seats(true) holds a single element: self's seat.
        MBPlayerExtra self = h.onRender(() -> t.seats(true).get(0));
        // Chi 1 is the first five cards, so after the swap self's first five sprites must carry
        // the hand's values 0 to 4.
        assertEquals(hand.subList(0, 5), h.onRender(() -> {
            List<Integer> chi1 = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                chi1.add(self.cardSpriteList.get(i).getData().serverValue);
            }
            return chi1;
        }));
    }
}
