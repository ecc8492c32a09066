/*
 * Plays a Tien Len match at table #5 to its end. In stackStraight(11, 13, false), the user gets
 * ordered index 4r + 1, the second-lowest type of each rank from three to king, plus two twos, so
 * the master holds the lowest card. After the master leads, the user plays his higher two, then
 * the straight, then his last two. The result ranks, the money moved, the total shown and the next
 * deal are then checked.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.util.Util;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class ResultTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theWinnerAndTheRanksOfTheOthersWithTheMoneyMovedThenTheNextMatch() {
        TienLen.deal(TienLen.stackStraight(11, 13, false));
        DemLaController game = TienLen.join(h, "player1", "#5");
        DemLaScreen screen = (DemLaScreen) game.getScreen();
        List<Player> others = TienLen.others(h, game);
        // The master leads his lowest card; the user beats it with a two, leads his straight, then his last two.
        TienLen.waitForTurn(h, game);
        // In the sorted hand of 13, index 12 is the higher of the two twos.
        TienLen.play(h, screen, 12, 13);
        TienLen.waitForTurn(h, game);
        // After the two is played, indices 0 to 10 are the eleven cards of the straight, leaving
        // one two.
        TienLen.play(h, screen, 0, 11);
        TienLen.waitForTurn(h, game);
        TienLen.play(h, screen, 0, 1);

        h.waitUntil("the result", () -> game.state == BaseGameController.State.RESULT);
        assertTrue(TienLen.rank(h, game.getPlayer(game.selfPlayerData.id, game.holderList), AssetHelper.getInstance().cardAss.winTR));
        // The master, who led a card, holds 12 and pays one stake; the other, with all 13, pays two, doubled.
        assertTrue(TienLen.rank(h, others.get(0), AssetHelper.getInstance().cardAss.loseTR));
        assertTrue(TienLen.rank(h, others.get(1), AssetHelper.getInstance().cardAss.congTR));
        // One stake at this table is 50000; the other pays two stakes doubled, which is 200000.
        assertEquals(-50000, h.onRender(() -> game.getPlayer(others.get(0).id, game.playerList).resultMoney).longValue());
        assertEquals(-200000, h.onRender(() -> game.getPlayer(others.get(1).id, game.playerList).resultMoney).longValue());
        // The user wins 50000 + 200000 = 250000, so with the starting 100000 he has 350000 on the
        // server and on the client.
        assertEquals(350000, h.server.world.byName("player1").money);
        assertEquals(350000, h.onRender(() -> game.selfPlayerData.money).longValue());
        h.waitForText("+" + Util.formMoney(250000, false));

        // The next match counts as shown only once a full hand is dealt and the special-hand group
        // from this result is hidden.
        h.waitUntil("the next match", () -> game.state == BaseGameController.State.PLAY && screen.selfCardSpriteList.size == 13
                && !screen.specialCaseCardListGroup.isVisible());
        TienLen.waitForTurn(h, game);
    }
}
