/*
 * Sends a password change with a wrong old password and expects the refusal, the form back on
 * screen and the stored password unchanged.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class PasswordRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServerAndTheFormComesBack() {
        Lobby lobby = new Lobby(h, "player1");
        lobby.openSettings();
        lobby.changePassword("wrong1", "newpass1");
        h.waitForText("Mật khẩu cũ không đúng");
        h.tap(h.findLabel("OK"));
        lobby.field("Mật khẩu cũ");
        // The server still holds the MD5 of the original password, secret.
        assertEquals(MD5.toMD5("secret"), h.server.world.byName("player1").passMd5);
    }
}
