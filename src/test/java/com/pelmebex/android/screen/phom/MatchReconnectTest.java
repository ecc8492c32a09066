/*
 * Drops every connection while it is the user's turn to draw in Phom and waits for the table to be
 * rebuilt. It then checks that the hand, the deck count, the last discard and the draw step all
 * come back, and that drawing still works afterward.
 */
package com.pelmebex.android.screen.phom;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class MatchReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aDropInSelfsTurnBringsTheHandTheDeckAndTheDiscardBackAndSelfStillDraws() {
        PhomController game = Phom.join(h, "player1");
        PhomScreen screen = (PhomScreen) game.getScreen();
        Phom.waitToDraw(h, game);
        List<Integer> hand = Phom.hand(h, game);
        int discard = h.onRender(() -> game.lastTurnedCard.serverValue);
        // The list object itself is kept, so a different reference after the drop shows that the
        // table was sent again.
        Object before = h.onRender(() -> game.playerList);

        h.server.dropConnections();
        h.waitUntil("the table back", () -> game.playerList != before);
        assertEquals(BaseGameController.State.PLAY, h.onRender(() -> game.state));
        assertEquals(hand, Phom.hand(h, game));
        // 52 cards less the ten dealt to the master and the nine dealt to the user leave 33,
        // because the user has not drawn yet.
        assertEquals(33, h.onRender(() -> game.leftCard).intValue());
        assertEquals(discard, h.onRender(() -> game.lastTurnedCard.serverValue).intValue());
        assertEquals(PhomController.TurnStep.DRAW, h.onRender(() -> game.turnStep));

        h.tap(screen.bocBtn);
        // Ten cards is the nine dealt plus the one drawn, so the draw works after the reconnect.
        h.waitUntil("the draw", () -> game.getSelfExtra().cardOnHandList.size() == 10);
    }
}
