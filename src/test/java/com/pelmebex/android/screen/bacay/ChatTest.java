package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class ChatTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aChatLineShowsOverTheSendersSeatAndAnEmotionLikewise() throws Exception {
        BaCayController game = BaCay.join(h, "player1");
        BaCayScreen screen = (BaCayScreen) game.getScreen();
        OtherPlayer guest = BaCay.guest(h, "player1", "player2");
        h.tap(screen.functionLayer.getChatBtn());
        Tables.tap(h, h.findLabel("Chào cả nhà!"));
        guest.await(1300);
        Player self = BaCay.seat(h, game, "player1");
        h.waitUntil("the line", () -> self.getChatSprite().isVisible());
        assertEquals(Collections.singletonList("Chào cả nhà!"), h.onRender(() -> BaCay.texts(self.getChatSprite())));

        guest.send("1300\u0004" + h.server.tables.tableOf(h.server.world.byName("player2").id).id + "\u0001:)\u00010");
        Player other = BaCay.seat(h, game, "player2");
        h.waitUntil("the emotion", () -> other.getEmotionSprite().isVisible());
        assertFalse(h.onRender(() -> other.getChatSprite().isVisible()));
    }
}
