/*
 * Seeds the preferences that an earlier run with the remember option would leave behind. It then
 * starts the game and expects it to go straight to the user home as that account, without the
 * login form being filled.
 */
package com.pelmebex.android.screen.login;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class RememberedLoginTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void anAccountRememberedByAnEarlierRunLogsInFromTheSplash() throws Exception {
        h.server.world.create("player1", MD5.toMD5("secret"));
        // What the login form saves when "Nhớ tài khoản" is ticked.
        h.savedPreferences("username", "player1", "pass", MD5.toMD5("secret"), "lastlogin", "toplayglogin");
        h.start();
        h.waitForController(UserHomeController.class);
        assertEquals("player1", h.onRender(() -> Tracker.getInstance().self.name));
    }
}
