/*
 * Checks that ScreenManager reuses the controller it already holds for a class when that screen is
 * shown again. It also checks that the passed data reaches that controller.
 */
package com.pelmebex.android.manager;

import static org.junit.Assert.assertSame;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class ScreenManagerTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void showHandsTheDataToTheControllerThatItKeepsForTheClass() {
        // The account has to exist on the server before start, so the login can reach the lobby.
        h.server.world.create("player1", MD5.toMD5("secret"));
        h.start();
        LoginController first = h.waitForController(LoginController.class);
        h.typeAndLogin("player1", "secret");
        h.waitForController(UserHomeController.class);

        Object data = new Object();
        h.onRender(() -> {
            // show must run on the render thread, where the screens live.
            ScreenManager.getInstance().show(LoginController.class, ScreenTransitionFade.init(0.1f), data);
            return null;
        });
        // The same instance as at first login proves the controller was kept rather than rebuilt.
        assertSame(first, h.waitForController(LoginController.class));
        assertSame(data, first.userObject);
    }
}
