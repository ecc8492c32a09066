/*
 * Plays one whole Ba Cay match as player1. It sets a bet of 3000 on the slider, waits for the
 * deal, flips one card and then all, and checks the result. At RESULT each player's point must
 * equal BaCay.points of its cards, and the result money must add up to zero. The user's win must
 * be 0 or the whole bet, the server's balance must move by the same amount, and the bet layer must
 * come back for the next match.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.actor.TPSlider;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.android.util.Util;

import org.junit.After;
import org.junit.Test;

public class MatchTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aBetTheDealTheFlipAndTheResultWithEachHandsPointsThenTheNextMatch() {
        BaCayController game = BaCay.join(h, "player1");
        BaCayScreen screen = (BaCayScreen) game.getScreen();
        h.waitUntil("the bet", () -> screen.chooseBetLayer.isVisible());
        TPSlider slider = (TPSlider) Tables.find(h, a -> a instanceof TPSlider);
        // The slider is bounded at 1000 and 5000, and the bet of 3000 chosen below lies inside
        // that range.
        assertEquals(1000f, h.onRender(slider::getMinValue), 0);
        assertEquals(5000f, h.onRender(slider::getMaxValue), 0);
        h.onRender(() -> slider.setValue(3000));

        h.waitUntil("the deal", () -> screen.flipoutCardLayer.isVisible() && screen.flipoutCardLayer.getActions().size == 0);
        assertEquals(3000, h.onRender(() -> ((BaCayPlayerExtra) game.selfPlayerData.getExtras()).betMoney).longValue());
        h.tap(screen.flipoutCardLayer.cardList.first());
        h.tap(screen.flipoutCardLayer.flipAllBtn);

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        // Adding every resultMoney must give 0: one player winning 3000 and another losing 3000
        // sum to 0, so no money is created or lost.
        long moved = 0;
        for (Player pd : game.playerList) {
            BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
            assertEquals(BaCay.points(ed.cardDataList), ed.point);
            moved += pd.resultMoney;
        }
        assertEquals(0, moved);
        int point = h.onRender(() -> ((BaCayPlayerExtra) game.selfPlayerData.getExtras()).point);
        // A zero point shows no text, so the label is awaited only for a positive point; for
        // example, 7 gives "7 điểm".
        if (point > 0) {
            h.waitForText(point + " điểm");
        }
        long won = h.onRender(() -> game.selfPlayerData.resultMoney);
        assertTrue(won == 0 || Math.abs(won) == 3000);
        // 100000 is taken as player1's starting money, so a loss of 3000 must leave 97000 on the
        // server.
        assertEquals(100000 + won, h.server.world.byName("player1").money);
        // The "+" is added only when won is zero or positive; a loss is shown as formMoney gives
        // it.
        h.waitForText((won < 0 ? "" : "+") + Util.formMoney(won, true));

        h.waitUntil("the next match", () -> screen.chooseBetLayer.isVisible());
    }
}
