/*
 * Opens the card top-up from the money display, picks MOBIFONE, fills only the serial and submits,
 * and expects the client's message about a missing field.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.GameHarness;

import org.junit.After;
import org.junit.Test;

public class CardRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aCardFormWithAnEmptyFieldIsRefusedByTheClient() {
        Lobby lobby = new Lobby(h, "player1");
        h.tap(lobby.screen.avatarHolder.money);
        h.tap(lobby.button("NẠP THẺ"));
        h.tap(lobby.label("MOBIFONE").getParent().getChildren().first());
        lobby.type("Số seri", "SE123");
        // The submit control is the last child of the code field's table.
        h.tap(((Table) lobby.field("Mã thẻ").getParent()).getChildren().peek());
        h.waitForText("Bạn chưa nhập mã thẻ hoặc số seri thẻ");
    }
}
