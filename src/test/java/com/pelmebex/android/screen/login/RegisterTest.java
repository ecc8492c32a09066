/*
 * Registers a fresh account through the form and waits for the success message. It then checks
 * that the login form comes back with the new name filled in, and logs in with that name to reach
 * the user home.
 */
package com.pelmebex.android.screen.login;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.userhome.UserHomeController;

import org.junit.After;
import org.junit.Test;

public class RegisterTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void registersANewAccountThenLogsInWithIt() {
        // No account is created beforehand, so "newbie" is new to the server's world.
        h.start();
        h.waitForController(LoginController.class);
        h.tap(LoginAndRegister.INSTANCE.choiceBT);
        h.onRender(() -> {
            LoginAndRegister.INSTANCE.registryName.setText("newbie");
            LoginAndRegister.INSTANCE.registryPW.setText("pass123");
            LoginAndRegister.INSTANCE.registryRePW.setText("pass123");
            return null;
        });
        h.tap(LoginAndRegister.INSTANCE.registryBT);
        h.waitForText("Đăng ký thành công");
        // The login form is back, filled with the new account.
        assertEquals("newbie", h.onRender(() -> LoginAndRegister.INSTANCE.usernameTF.getText()));

        // Only the login button is tapped and nothing is typed, so the login depends on the form
        // having been filled in after the registration.
        h.tap(LoginAndRegister.INSTANCE.loginBT);
        h.waitForController(UserHomeController.class);
        assertEquals("newbie", h.onRender(() -> Tracker.getInstance().self.name));
    }
}
