package com.pelmebex.android.screen.login;

import static org.junit.Assert.assertEquals;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.stubs.platform.PlatformStandIn;

import org.junit.After;
import org.junit.Test;

public class SocialLoginTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void facebookFromTheLoginScreenThenGoogleAndFastLoginAsTheLobbyLogsInAgain() {
        h.start();
        h.waitForController(LoginController.class);
        // The bar's first child is the Facebook button, as the name checked below shows.
        h.tap(LoginAndRegister.INSTANCE.loginMethodTB.getChildren().first());
        UserHomeController home = h.waitForController(UserHomeController.class);
        assertEquals(PlatformStandIn.FACEBOOK_NAME, h.onRender(() -> Tracker.getInstance().self.name));

        // What the lobby runs when it connects again, by the way the user last logged in.
        h.onRender(() -> {
            // The save and the login run in one render-thread step, so login reads the value that
            // was just saved.
            PreferenceManager.getInstance().save("lastlogin", "googlelogin", String.class);
            home.login();
            return null;
        });
        h.waitUntil("the Google account", () -> ("gp_" + PlatformStandIn.GOOGLE_ID).equals(Tracker.getInstance().self.name));

        h.onRender(() -> {
            // An empty value leads to a guest account, whose name starts with "guest".
            PreferenceManager.getInstance().save("lastlogin", "", String.class);
            home.login();
            return null;
        });
        h.waitUntil("a guest account", () -> Tracker.getInstance().self.name.startsWith("guest"));
    }
}
