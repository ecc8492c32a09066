/*
 * Checks that with the slider at 1, self sits with 2000, and that after a match the withdraw
 * button moves 1000 more of the account's money to the table. Money is compared at the server
 * through Xito.serverMoney and in the client's selfPlayerData.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.actor.TPSlider;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class WithdrawTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void afterAMatchMoreOfTheAccountsMoneyGoesToTheTable() throws Exception {
        XitoController game = Xito.join(h, "player1");
        XitoScreen screen = (XitoScreen) game.getScreen();
        Xito.standUpAndTapASeat(h, game);
        TPSlider slider = (TPSlider) Tables.find(h, a -> a instanceof TPSlider && a.isDescendantOf(screen.tm));
        // Set on the render thread. Value 1 takes 2000 here, against 1000 at the slider's starting
        // value in TakeMoneyTest.
        h.onRender(() -> slider.setValue(1));
        h.tap(Xito.label(h, screen.tm, "Đồng ý"));
        h.waitUntil("the seat", () -> game.selfPlayerData != null);
        assertEquals(2000, Xito.serverMoney(h, "player1"));

        Xito.playThrough(h, game);
        h.waitUntil("the withdraw button", () -> screen.ruttienBM.isVisible());
        // Read only after the match, since its result changes the seat's money. For example, 2300
        // at the table means 3300 is expected after the withdraw.
        long atTable = Xito.serverMoney(h, "player1");
        h.tap(screen.ruttienBM);
        h.waitUntil("the withdraw dialog", () -> screen.wm.getStage() != null);
        h.tap(Xito.label(h, screen.wm, "Đồng ý"));
        h.waitUntil("the money at the table", () -> game.selfPlayerData.money == atTable + 1000);
        assertEquals(atTable + 1000, Xito.serverMoney(h, "player1"));
    }
}
