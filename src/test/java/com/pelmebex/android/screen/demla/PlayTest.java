/*
 * Checks passing and playing at a Tien Len table with hands from stack(0), so the master's seat
 * gets ordered cards 0, 3, 6 and so on, and the user's seat gets cards 2, 5 and so on. The user
 * passes and the master leads again. The user's plays are then refused twice, first as an invalid
 * set and then as too low, and each refusal must keep all 13 cards. Finally the four is played,
 * shows in the middle and leaves the hand.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class PlayTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void thePlayerPassesThenPlaysAChosenCardWhichShowsInTheMiddleAfterPlaysThatAreRefused() {
        List<List<Integer>> hands = TienLen.stack(0);
        TienLen.deal(hands);
        DemLaController game = TienLen.join(h, "player1", "#2");
        DemLaScreen screen = (DemLaScreen) game.getScreen();
        List<Player> others = TienLen.others(h, game);
        // The master led his lowest card and the other stand-in passed.
        TienLen.waitForTurn(h, game);
        // The first lead is hands.get(0).get(0), ordered card 0, the lowest in the deck.
        assertEquals(hands.get(0).subList(0, 1), h.onRender(() -> TienLen.values(screen.boardCardSpriteList)));
        assertTrue(h.onRender(() -> ((DemLaPlayerExtra) others.get(1).getExtras()).foldIconImg.isVisible()));
        assertTrue(h.onRender(() -> screen.skipBtn.isVisible() && screen.turnTimerTxt.isVisible()));

        h.tap(screen.skipBtn);
        // With the other player already passed, the user's skip ends the round, and the master
        // starts a new one.
        h.waitUntil("the master's new round", () -> game.currentTurnPlayerId == others.get(0).id && game.isNewRound);
        TienLen.waitForTurn(h, game);
        // The second lead is ordered card 3, the master's second card and the last of the threes.
        assertEquals(hands.get(0).subList(1, 2), h.onRender(() -> TienLen.values(screen.boardCardSpriteList)));

        // The user's three and four make no play; his three alone is lower, by type, than the master's.
        List<CardSprite> chosen = h.onRender(() -> Arrays.asList(screen.selfCardSpriteList.get(0), screen.selfCardSpriteList.get(1)));
        h.tap(chosen.get(0));
        h.tap(chosen.get(1));
        h.tap(screen.turnBtn);
        h.waitForText("Bộ bài không hợp lệ");
        TienLen.waitForTurn(h, game);
        // Tapping the four again unchooses it, so the three, still chosen after the refusal, is
        // played alone.
        h.tap(chosen.get(1));
        h.tap(screen.turnBtn);
        h.waitForText("Bài không chặn được bài trên bàn");
        TienLen.waitForTurn(h, game);
        assertEquals(13, h.onRender(() -> screen.selfCardSpriteList.size).intValue());

        // These taps switch both cards: the three is unchosen and the four chosen, so only the
        // four is played.
        h.tap(chosen.get(0));
        h.tap(chosen.get(1));
        h.tap(screen.turnBtn);
        h.waitUntil("the four in the middle", () -> TienLen.values(screen.boardCardSpriteList).equals(TienLen.values(chosen.subList(1, 2))));
        assertEquals(12, h.onRender(() -> screen.selfCardSpriteList.size).intValue());
        assertTrue(h.onRender(() -> !TienLen.values(screen.selfCardSpriteList).contains(chosen.get(1).getData().serverValue)));
    }
}
