/*
 * The user wins a Sam match without declaring by playing a ten-card straight at once. The test
 * checks the win rank, the cong rank on each other seat and the money won. It then checks that the
 * next match deals ten cards and offers the Sam choice again.
 */
package com.pelmebex.android.screen.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.demla.TienLen;

import org.junit.After;
import org.junit.Test;

public class ResultTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aWinWithoutSamShowsTheOthersWholeHandsAsCongThenTheNextMatchDeals() {
        SamController game = Sam.answer(h, TienLen.stackStraight(10, 10, true), "KHÔNG");
        SamScreen screen = (SamScreen) game.getScreen();
        TienLen.play(h, screen, 0, 10);

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        assertTrue(Sam.rank(h, game, game.selfPlayerData.id, AssetHelper.getInstance().cardAss.winTR));
        // Both stand-ins still hold their ten cards: each pays his rank in stakes, doubled.
        for (Player pd : h.onRender(() -> game.playerList)) {
            if (pd != game.selfPlayerData) {
                assertTrue(Sam.rank(h, game, pd.id, AssetHelper.getInstance().cardAss.congTR));
            }
        }
        // The 6000 is the total that both other seats pay.
        assertEquals(6000, h.onRender(() -> game.selfPlayerData.resultMoney).longValue());

        h.waitUntil("the next match", () -> game.state == BaseGameController.State.PLAY && screen.selfCardSpriteList.size == 10);
        // Finding the button again shows that the declaration phase opens in the new match.
        Sam.button(h, screen, "BÁO SÂM");
    }
}
