/*
 * Checks that a match resumes after the server's connections drop following the deal. It records
 * the user's dealt cards and the current playerList reference, drops the connections, and waits
 * for playerList to be replaced as the sign that the table was rebuilt. Then it checks the state,
 * the deal flag, three players each in PLAY with a bet of 1000, and the same cards. Last, it flips
 * the user's card and all cards to reach RESULT, which shows the resumed match still responds to
 * taps.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.util.Util;

import org.junit.After;
import org.junit.Test;

public class MatchReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aDropAfterTheDealBringsTheMatchBackAsItWasAndTheUserStillFlips() {
        BaCayController game = BaCay.join(h, "player1");
        BaCayScreen screen = (BaCayScreen) game.getScreen();
        h.waitUntil("the deal", () -> screen.flipoutCardLayer.isVisible());
        Array<Card> dealt = h.onRender(() -> ((BaCayPlayerExtra) game.selfPlayerData.getExtras()).cardDataList);
        // Only the reference is kept; comparing it by identity below shows when the controller has
        // built a new list.
        Object before = h.onRender(() -> game.playerList);

        h.server.dropConnections();
        h.waitUntil("the table back", () -> game.playerList != before);
        // The assertions run on the render thread so that they read one consistent controller
        // state. The null return only satisfies onRender's value-returning block.
        h.onRender(() -> {
            assertEquals(BaseGameController.State.PLAY, game.state);
            assertTrue(game.isDealDone);
            assertEquals(3, game.playerList.size);
            for (Player pd : game.playerList) {
                assertEquals(Player.State.PLAY, pd.state);
                assertEquals(1000, ((BaCayPlayerExtra) pd.getExtras()).betMoney);
            }
            // Both Arrays are turned into strings with buildCardStr, so the cards are compared by
            // content rather than by identity.
            assertEquals(Util.buildCardStr(dealt), Util.buildCardStr(((BaCayPlayerExtra) game.selfPlayerData.getExtras()).cardDataList));
            return null;
        });

        CardSprite card = ((BaCayPlayerExtra) game.holderList.first().getExtras()).cardSpriteList.first();
        // A card that is still animating may not take the tap, so the test waits until it is
        // visible and has no actions left.
        h.waitUntil("the own cards face up", () -> card.isVisible() && card.getActions().size == 0);
        h.tap(card);
        h.waitUntil("the flip", () -> screen.flipoutCardLayer.isVisible() && screen.flipoutCardLayer.getActions().size == 0);
        h.tap(screen.flipoutCardLayer.flipAllBtn);
        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
    }
}
