/*
 * Checks that an account holding 500, too little for zone 13's table #1, is refused a seat. The
 * client shows the text "Số tiền của bạn không đủ", and the server ends with the account at no
 * table. The account is built straight in the server's world before the client starts. The test
 * then walks login, lobby, table list and table by UI taps.
 */
package com.pelmebex.android.screen.xito;

import static org.junit.Assert.assertNull;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.userhome.element.GameItemSprite;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class TakeMoneyRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void lessMoneyThanTheZonesLeastToTakeSendsNothing() throws Exception {
        // Set before h.start(), so the account has 500 from its first login on.
        h.server.world.create("player1", MD5.toMD5("secret")).money = 500;
        h.start();
        h.waitForController(LoginController.class);
        h.typeAndLogin("player1", "secret");
        h.waitForController(UserHomeController.class);
        h.tap(Tables.find(h, a -> a instanceof GameItemSprite && ((GameItemSprite) a).getData().id == 13));
        h.waitForController(TableListController.class);
        h.waitForText("#1");
        Tables.tapRow(h, "#1", null);
        XitoController game = h.waitForController(XitoController.class);
        h.waitUntil("the seat", () -> game.selfPlayerData != null);
        XitoScreen screen = (XitoScreen) game.getScreen();
        Xito.standUpAndTapASeat(h, game);
        h.tap(Xito.label(h, screen.tm, "Đồng ý"));
        h.waitForText("Số tiền của bạn không đủ");
        // Gives the server time to seat the account if a request had gone out anyway, so that the
        // null check below could catch it.
        Thread.sleep(500);
        // Read under the world's lock, as Xito.serverMoney does, so seats cannot change mid-read.
        synchronized (h.server.world) {
            assertNull(h.server.tables.tableOf(h.server.world.byName("player1").id));
        }
    }
}
