/*
 * Drops the server's connections mid-match, after self has shown a card and the pot is up. The
 * test checks that the client rebuilds the table in PLAY, with its three seats all playing and
 * self's two cards visible with data, and that play then goes on to the result.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;

import org.junit.After;
import org.junit.Test;

public class XitoReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aDropDuringABettingRoundBringsTheMatchBackAndItPlaysOn() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        h.waitUntil("the pick of the card to show", () -> screen.latbaiDialog.isVisible());
        h.tap(((XitoPlayerExtra) Xito.self(h, game).getExtras()).cardSpriteList.get(1));
        h.waitUntil("the pot", () -> screen.cuocchung.isVisible());
        // Kept by reference: a rebuilt playerList is a new object, which is how the wait below
        // knows the table came back.
        Object before = h.onRender(() -> game.playerList);
        XitoPlayerExtra self = (XitoPlayerExtra) Xito.self(h, game).getExtras();

        h.server.dropConnections();
        h.waitUntil("the table back", () -> game.playerList != before);
        // All checks run in one onRender, so they read one consistent render-thread state.
        h.onRender(() -> {
            assertEquals(State.PLAY, game.state);
            assertEquals(3, game.playerList.size);
            for (Player pd : game.playerList) {
                assertEquals(Player.State.PLAY, pd.state);
            }
            // self's two cards, face up
            int shown = 0;
            for (CardSprite card : self.cardSpriteList) {
                shown += card.isVisible() && card.getData() != null ? 1 : 0;
            }
            assertEquals(2, shown);
            return null;
        });
        Xito.playThroughTurns(h, game);
    }
}
