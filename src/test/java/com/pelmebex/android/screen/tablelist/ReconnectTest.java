/*
 * The server drops all connections. The table list must come back showing a join made before the
 * drop, row #2 from 2/8 to 3/8, and the account must be logged in again. The back button must
 * still reach the lobby.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.userhome.UserHomeController;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class ReconnectTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void afterADroppedConnectionTheListComesBackUpToDateAndBackReturnsToTheLobby() throws Exception {
        Tables.enter(h, "player1", 11);
        new OtherPlayer(h, "player2").ask(1246, "11");
        // The list does not show the other player's join yet, so 3/8 can only come from the
        // reconnection.
        assertEquals(Arrays.asList("#2", "Bàn Thừa", "1K", "2/8"), Tables.row(h, "#2", null));

        h.server.dropConnections();
        Tables.waitForRow(h, "#2", Arrays.asList("#2", "Bàn Thừa", "1K", "3/8"));
        h.waitUntil("the session back", () -> h.server.isLoggedIn("player1"));

        h.tap(Tables.image(h, AssetHelper.getInstance().newuserHomeAss.backBtnStyle.imageUp));
        h.waitForController(UserHomeController.class);
    }
}
