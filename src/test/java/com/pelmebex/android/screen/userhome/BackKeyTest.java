/*
 * Swaps in an input whose held key the test sets and holds Escape in the lobby to open the
 * leave-account dialog. Closing it must keep the user logged in on the lobby. Opening it again and
 * tapping OK must reach the login screen.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.login.LoginController;

import org.junit.After;
import org.junit.Test;

public class BackKeyTest {
    GameHarness h = new GameHarness().withServer();

    /** The headless input with one key that the test holds down. */
    static class Keys extends MockInput {
        /**
         * -1 matches no key code, so no key is held; volatile since the render thread reads what
         * the test thread writes.
         */
        volatile int down = -1;

        @Override
        public boolean isKeyPressed(int key) {
            return key == down;
        }
    }

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void escapeAsksToLeaveTheAccountClosingStaysAndOkLeaves() {
        Lobby lobby = new Lobby(h, "player1");
        // Swapped on the render thread, and the game's input processor is carried over so touches
        // still reach the stages.
        Keys keys = h.onRender(() -> {
            Keys k = new Keys();
            k.setInputProcessor(Gdx.input.getInputProcessor());
            Gdx.input = k;
            return k;
        });

        press(keys);
        lobby.closeDialog();
        assertNull(h.findLabel("Bạn chắc chắn muốn thoát"));
        assertTrue(h.controller() instanceof UserHomeController && h.server.isLoggedIn("player1"));

        press(keys);
        h.tap(h.findLabel("OK"));
        h.waitForController(LoginController.class);
    }

    private void press(Keys keys) {
        keys.down = Input.Keys.ESCAPE;
        h.waitForText("Bạn chắc chắn muốn thoát khỏi tài khoản \"player1\" chứ?");
        keys.down = -1;
    }
}
