/*
 * Starts the game with its config URL on a local port where nothing listens, and expects the login
 * screen and the connection error text.
 */
package com.pelmebex.android.screen.splash;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.login.LoginController;

import org.junit.After;
import org.junit.Test;

import java.net.ServerSocket;

public class NoServerTest {
    GameHarness h = new GameHarness();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void withNoServerTheGameReachesTheLoginScreenAndShowsTheNetworkErrorDialog() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket leaves it without a
        // listener, so fetching the config fails; the property must be set before start.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("onegame.config.url", "http://127.0.0.1:" + closedPort + "/xml_control.xml");
        h.start();
        h.waitForController(LoginController.class);
        h.waitForText("Vui lòng kiểm tra lại kết nối");
    }
}
