/*
 * A new account starts with chkEvent set. Opening the event list and the named event's detail,
 * then logging in again, must leave the flag cleared.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.userhome.element.EventDialog;

import org.junit.After;
import org.junit.Test;

public class EventTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aNewAccountHasAnUnreadEventThatStaysReadOnceItsDetailIsOpened() {
        h.startInLobby("player1");
        assertTrue(h.onRender(() -> Tracker.getInstance().self.chkEvent));

        h.tap(LobbyStage.image(h, AssetHelper.getInstance().newuserHomeAss.eventBtnStyle.imageUp));
        h.tap(LobbyStage.holding(h, EventDialog.EventObject.class, "Quà tân thủ"));
        h.waitForText("nhập mã TANTHU để nhận 50,000 Xu");

        // The flag is checked after a fresh login, so a value kept only on the old screen would
        // not pass.
        LobbyStage.relogin(h, "player1");
        assertFalse(h.onRender(() -> Tracker.getInstance().self.chkEvent));
    }
}
