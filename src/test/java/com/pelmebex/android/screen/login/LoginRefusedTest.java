/*
 * Checks two refusals at the login form for an account the server knows: a wrong password brings
 * the server's message, and an empty password brings a message from the client while the login
 * controller stays current.
 */
package com.pelmebex.android.screen.login;

import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class LoginRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefusedByTheClient() {
        h.server.world.create("player1", MD5.toMD5("secret"));
        h.start();
        h.waitForController(LoginController.class);

        h.typeAndLogin("player1", "wrong");
        h.waitForText("Sai tên tài khoản hoặc mật khẩu");

        // The same account again, this time with no password.
        h.typeAndLogin("player1", "");
        h.waitForText("Bạn chưa nhập mật khẩu");
        assertTrue(h.controller() instanceof LoginController);
    }
}
