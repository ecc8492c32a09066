/*
 * Covers the Sam declaration phase at a three-seat table. Declaring marks the user's seat and
 * gives him the lead. Saying no closes the choice, leaves no mark, and lets the holder of the
 * lowest card lead. Until the countdown ends, nobody plays, even a user who holds the lowest card.
 */
package com.pelmebex.android.screen.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.demla.TienLen;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class DeclareTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void declaringSamMarksTheSeatAndTheSamPlayerPlaysFirst() {
        // The master holds the lowest card, but the Sam player leads.
        SamController game = Sam.answer(h, TienLen.stack(0, 10), "BÁO SÂM");
        SamScreen screen = (SamScreen) game.getScreen();
        assertEquals(10, h.onRender(() -> screen.selfCardSpriteList.size).intValue());
        long self = h.onRender(() -> game.selfPlayerData.id);
        // samPlayerId holds the declarer's id, and -1 when nobody has declared.
        assertEquals(self, h.onRender(() -> game.samPlayerId).longValue());
        assertEquals(Collections.singletonList(self), Sam.marked(h, game));
        assertFalse(h.onRender(() -> screen.samConfirmLayer.isVisible()));
    }

    @Test
    public void sayingNoClosesTheChoiceAndTheTurnsBeginWithTheLowestCardWithoutAMark() {
        // Every player has answered: the master leads his lowest card, the other stand-in passes.
        SamController game = Sam.answer(h, TienLen.stack(0, 10), "KHÔNG");
        SamScreen screen = (SamScreen) game.getScreen();
        assertFalse(h.onRender(() -> screen.samConfirmLayer.isVisible()));
        // The board shows only the master's first stacked card, which is the lowest card dealt.
        assertEquals(TienLen.stack(0, 10).get(0).subList(0, 1), h.onRender(() -> Sam.values(screen.boardCardSpriteList)));
        assertEquals(-1, h.onRender(() -> game.samPlayerId).longValue());
        assertTrue(Sam.marked(h, game).isEmpty());
    }

    @Test
    public void whileTheCountdownRunsNoTurnIsPlayedAndWhenItRunsOutTheChoiceCloses() {
        // Passing 2 gives the lowest card to the user's seat, the third at the table.
        Sam.deal(2);
        SamController game = Sam.join(h, "player1");
        SamScreen screen = (SamScreen) game.getScreen();
        // This only waits for the choice to appear and never taps, so the countdown has to run out
        // by itself.
        Sam.button(h, screen, "BÁO SÂM");
        // The user holds the lowest card, yet plays nothing while the players may declare.
        assertFalse(h.onRender(() -> game.isEndBaoSamState || screen.turnBtn.isVisible()));

        h.waitUntil("the choice closed", () -> !screen.samConfirmLayer.isVisible());
        // Once the choice closes, the user leads because he holds the lowest card.
        Sam.waitForTurn(h, game);
        assertTrue(Sam.marked(h, game).isEmpty());
    }
}
