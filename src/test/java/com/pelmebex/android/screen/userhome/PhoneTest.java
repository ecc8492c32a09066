/*
 * Logs in an account that has no phone number, expects the lobby to ask for one, stores a number
 * through the dialog, and checks after a new login that neither the flag nor the dialog comes
 * back.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class PhoneTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void anAccountWithoutAPhoneNumberIsAskedForOneUntilItHasStoredIt() {
        h.server.world.create("player1", MD5.toMD5("secret"));
        h.start();
        h.waitForController(LoginController.class);
        h.typeAndLogin("player1", "secret");
        UserHomeScreen screen = (UserHomeScreen) h.waitForController(UserHomeController.class).getScreen();
        // The lobby opens the dialog by itself, so the poll waits until the screen has one and it
        // is on a stage.
        h.waitUntil("the phone dialog", () -> screen.phoneDialog != null && screen.phoneDialog.getStage() != null);
        h.onRender(() -> {
            screen.phoneTF.setText("0912345678");
            return null;
        });
        // The OK control is an image, found by the dialog assets' okRG region.
        h.tap(LobbyStage.image(h, AssetHelper.getInstance().dialogAss.okRG));
        h.waitUntil("the dialog closed", () -> screen.phoneDialog.getStage() == null);
        // The typed number must reach the server's account unchanged.
        assertEquals("0912345678", h.server.world.byName("player1").phone);

        UserHomeController home = LobbyStage.relogin(h, "player1");
        assertFalse(h.onRender(() -> Tracker.getInstance().self.isShowPhoneDialog));
        UserHomeScreen again = (UserHomeScreen) home.getScreen();
        assertFalse(h.onRender(() -> again.phoneDialog != null && again.phoneDialog.getStage() != null));
    }
}
