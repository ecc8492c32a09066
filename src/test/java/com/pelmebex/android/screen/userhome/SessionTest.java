/*
 * Drops the server's connections and waits for the client to log back in, then logs out through
 * the back button and its confirmation, expecting the login screen and the server's session to
 * end.
 */
package com.pelmebex.android.screen.userhome;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.login.LoginController;

import org.junit.After;
import org.junit.Test;

public class SessionTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aDroppedConnectionReconnectsAndLogoutReturnsToTheLoginScreen() {
        UserHomeController home = h.startInLobby("player1");

        h.server.dropConnections();
        h.waitUntil("the session to come back", () -> h.server.isLoggedIn("player1"));

        h.onRender(() -> {
            home.backBtnPressed();
            return null;
        });
        h.waitForText("Bạn chắc chắn muốn thoát khỏi tài khoản");
        h.tap(h.findLabel("OK"));
        h.waitForController(LoginController.class);
        // Reaching the login screen does not show that the logout reached the server, hence this
        // separate wait.
        h.waitUntil("the server to log the account out", () -> !h.server.isLoggedIn("player1"));
    }
}
