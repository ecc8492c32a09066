/*
 * Plays Sam hands from stacked deals. Without a declaration, the user passes and then plays over
 * the master's new round as in Tien Len. A declared Sam that is beaten by a higher card ends the
 * match with a loss, and one played out as a single straight wins. In both declared cases the
 * stake moves ten times for each other seat.
 */
package com.pelmebex.android.screen.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.screen.demla.TienLen;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class PlayTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void withoutSamThePlayerPassesThenLeadsAsInTienLen() {
        List<List<Integer>> hands = TienLen.stack(0, 10);
        SamController game = Sam.answer(h, hands, "KHÔNG");
        SamScreen screen = (SamScreen) game.getScreen();
        // The user passes the master's opening card, so the master wins the round and leads again.
        h.tap(screen.skipBtn);
        // The master leads the new round with his next card, the highest three; the user plays his four.
        h.waitUntil("the master's new round", () -> Sam.values(screen.boardCardSpriteList).equals(hands.get(0).subList(1, 2)));
        Sam.waitForTurn(h, game);
        TienLen.play(h, screen, 1, 2);
        h.waitUntil("the card in the middle", () -> Sam.values(screen.boardCardSpriteList).equals(hands.get(2).subList(1, 2)));
        assertEquals(9, h.onRender(() -> screen.selfCardSpriteList.size).intValue());
    }

    @Test
    public void aSamThatIsBeatenEndsTheMatchAndItsPlayerPaysTenStakesForEachOther() {
        SamController game = Sam.answer(h, TienLen.stack(2, 10), "BÁO SÂM");
        TienLen.play(h, (SamScreen) game.getScreen(), 0, 1);

        // The master plays a higher card over it: he wins at once.
        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        // Two other seats times ten stakes gives 20000, which implies a stake of 1000.
        assertEquals(-20000, h.onRender(() -> game.selfPlayerData.resultMoney).longValue());
        // The user started with 100000, and 20000 is deducted.
        assertEquals(80000, h.server.world.byName("player1").money);
        assertTrue(Sam.rank(h, game, game.selfPlayerData.id, AssetHelper.getInstance().cardAss.loseTR));
        assertTrue(Sam.marked(h, game).isEmpty());
    }

    @Test
    public void aSamThatPlaysOutWinsTenStakesFromEachOther() {
        // The master holds the lowest card; the Sam player leads and plays his straight of ten.
        SamController game = Sam.answer(h, TienLen.stackStraight(10, 10, false), "BÁO SÂM");
        // All ten cards are played at once, as one straight.
        TienLen.play(h, (SamScreen) game.getScreen(), 0, 10);

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        assertEquals(20000, h.onRender(() -> game.selfPlayerData.resultMoney).longValue());
        // The user started with 100000, and 20000 is added.
        assertEquals(120000, h.server.world.byName("player1").money);
        assertTrue(Sam.rank(h, game, game.selfPlayerData.id, AssetHelper.getInstance().cardAss.winTR));
    }
}
