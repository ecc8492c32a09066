/*
 * Logs an account created on the server in through the login form, with the remember toggle tapped
 * first. It then checks that the user home controller takes over, that the tracker's self has the
 * account's name and starting money, and that the saved "pass" preference holds the digest.
 */
package com.pelmebex.android.screen.login;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class LoginTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }


    @Test
    public void logsInWithNameAndPasswordAndShowsTheLobby() {
        h.server.world.create("player1", MD5.toMD5("secret"));
        h.start();
        h.waitForController(LoginController.class);
        // The remember toggle is tapped before the login so that the saved digest can be checked
        // below.
        h.tap(LoginAndRegister.INSTANCE.remLogin);
        h.typeAndLogin("player1", "secret");
        h.waitForController(UserHomeController.class);
        assertEquals("player1", h.onRender(() -> Tracker.getInstance().self.name));
        // "Nhớ tài khoản" keeps the password's digest, never the password itself.
        assertEquals(MD5.toMD5("secret"), h.onRender(() -> PreferenceManager.getInstance().get("pass", String.class)));
        // 100000 is the money the new account starts with; create was given no amount, so the
        // server's world supplies it.
        assertEquals(100000L, (long) h.onRender(() -> Tracker.getInstance().self.money));
        // The lobby shows the name as "Player1", first letter capitalized, though the account is
        // "player1".
        h.waitForText("Player1");
    }
}
