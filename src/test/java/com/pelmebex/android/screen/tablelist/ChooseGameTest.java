/*
 * Checks the lobby's game tiles and a zone's table list. Zone 9's tile only shows a message and
 * stays in the lobby. Zone 11's tile opens a list whose rows read number, name, stake and seats,
 * and a refresh shows another player's join.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.userhome.UserHomeController;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class ChooseGameTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aReadyGameListsItsTablesWithMoneyAndSeatsAndRefreshListsThemAgain() throws Exception {
        h.startInLobby("player1");
        h.tap(Tables.tile(h, 9));
        h.waitForText("Trò chơi đang phát triển");
        assertTrue(h.controller() instanceof UserHomeController);

        h.tap(Tables.tile(h, 11));
        h.waitForController(TableListController.class);
        assertEquals(Arrays.asList("#2", "Bàn Thừa", "1K", "2/8"), Tables.row(h, "#2", null));
        assertEquals(Arrays.asList("#3", "Bàn Đầy", "1K", "4/4"), Tables.row(h, "#3", null));
        // #0 rows create a table, so the 1K stake picks which of them is meant.
        assertEquals(Arrays.asList("#0", "Bàn Trống", "1K", "0/8"), Tables.row(h, "#0", "1K"));

        // A second account's request 1246 for zone 11 puts it at a table, which the refresh shows
        // as row #2 going from 2/8 to 3/8.
        new OtherPlayer(h, "player2").ask(1246, "11");
        h.tap(Tables.image(h, AssetHelper.getInstance().newuserHomeAss.btnRefreshTR));
        Tables.waitForRow(h, "#2", Arrays.asList("#2", "Bàn Thừa", "1K", "3/8"));
    }
}
