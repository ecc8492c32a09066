/*
 * Checks that a new account starts with unread mail, that opening the welcome mail shows its text,
 * and that after logging in again the flag is cleared.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.userhome.element.MailDialog;

import org.junit.After;
import org.junit.Test;

public class MailTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aNewAccountHasAWelcomeMailThatCountsAsReadOnceOpened() {
        h.startInLobby("player1");
        assertTrue(h.onRender(() -> Tracker.getInstance().self.checkMail));

        // The mail button is found by its drawable, the share button style's imageUp.
        h.tap(LobbyStage.image(h, AssetHelper.getInstance().newuserHomeAss.shareBtnStyle.imageUp));
        h.tap(LobbyStage.holding(h, MailDialog.EventObject.class, "Chào mừng player1"));
        h.waitForText("Nhập mã quà tặng TANTHU để nhận thêm 50,000 Xu");

        // The flag is read again only after logging out and back in, so opening the mail must be
        // remembered across sessions.
        LobbyStage.relogin(h, "player1");
        assertFalse(h.onRender(() -> Tracker.getInstance().self.checkMail));
    }
}
