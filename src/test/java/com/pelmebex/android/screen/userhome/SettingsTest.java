/*
 * Turns the sound off in the settings and checks it is stored and still off after reopening, then
 * changes the password and logs in with the new one.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class SettingsTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void turnsTheSoundOffForGoodAndChangesThePassword() {
        Lobby lobby = new Lobby(h, "player1");
        lobby.openSettings();
        h.tap(switchOf(lobby, "Âm thanh"));
        // The switch writes the sound preference at once, before the dialog closes.
        assertFalse(h.onRender(() -> PreferenceManager.getInstance().get("sound", Boolean.class)));
        lobby.closeDialog();
        lobby.openSettings();
        CheckBox sound = switchOf(lobby, "Âm thanh");
        assertFalse(h.onRender(sound::isChecked));

        lobby.changePassword("secret", "newpass1");
        h.waitForText("Đổi mật khẩu thành công");
        h.tap(h.findLabel("OK"));
        // The stored login password becomes the MD5 of the new one.
        assertEquals(MD5.toMD5("newpass1"), h.onRender(() -> PreferenceManager.getInstance().get("pass", String.class)));
        // A successful change sends the client back to the login screen.
        h.waitForController(LoginController.class);
        h.typeAndLogin("player1", "newpass1");
        h.waitForController(UserHomeController.class);
    }

    /**
     * The switch is the last child of the row that holds its title label.
     */
    private static CheckBox switchOf(Lobby lobby, String title) {
        return (CheckBox) lobby.label(title).getParent().getChildren().peek();
    }
}
