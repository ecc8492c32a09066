/*
 * Folds on self's first turn and checks the fold is shown, then that the result charges exactly
 * the 1,000 stake on both the client and the server.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.datamodel.Player;

import org.junit.After;
import org.junit.Test;

public class FoldTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void foldingLeavesTheMatchToTheOthersAndLosesTheStake() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        h.waitUntil("the pick of the card to show", () -> screen.latbaiDialog.isVisible());
        XitoPlayerExtra self = (XitoPlayerExtra) Xito.self(h, game).getExtras();
        h.tap(self.cardSpriteList.get(0));
        h.waitUntil("self's turn", () -> Xito.shownButton("Úp") != null);
        h.tap(Xito.button(h, "Úp"));
        // An isUp of 1 and a visible anhtt image are what the fold is expected to set for self.
        h.waitUntil("the fold shown", () -> self.isUp == 1 && self.anhtt.isVisible());
        h.waitUntil("the result", () -> game.state == State.RESULT);
        Player pd = h.onRender(() -> game.selfPlayerData);
        assertEquals(-1000, pd.resultMoney);
        // 100,000 starting money less the 1,000 stake.
        assertEquals(99000, Xito.serverMoney(h, "player1"));
    }
}
