/*
 * Checks the table's duty at a Tien Len table. The user holds a straight of eleven ranks and two
 * twos, and he leads. The text of the visible duty layer must contain DUI XE and x2. After he
 * plays the straight and then the twos, the win message must show, with a result of 12000 and a
 * server balance of 112000.
 */
package com.pelmebex.android.screen.demla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;

public class DutyTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theTablesDutyShowsAndTheWinnerReachesItAndWinsTwice() {
        // For each r below 11, the user gets ordered index 4r, the lowest type of each rank from
        // three to king. He then gets indices 48 and 49, two twos, which make 13 cards.
        TienLen.deal(TienLen.stackStraight(11, 13, true));
        DemLaController game = TienLen.join(h, "player1", "#2");
        DemLaScreen screen = (DemLaScreen) game.getScreen();
        TienLen.waitForTurn(h, game);
        String duty = h.onRender(() -> {
            StringBuilder shown = new StringBuilder();
            for (Actor a : Tables.actors(screen.dutyLayer, new ArrayList<>())) {
                // A Label adds its text only while the layer is visible, so a hidden duty layer
                // yields an empty string and the assertion fails.
                shown.append(a instanceof Label && screen.dutyLayer.isVisible() ? ((Label) a).getText() : "");
            }
            return shown.toString();
        });
        // duty is passed as the failure message, so a failing run prints what was actually shown.
        assertTrue(duty, duty.contains("DUI XE") && duty.contains("x2"));

        // The user leads his straight, the stand-ins pass, and he ends with his pair of twos.
        TienLen.play(h, screen, 0, 11);
        TienLen.waitForTurn(h, game);
        // Once the eleven cards of the straight are gone, indices 0 and 1 hold the two twos.
        TienLen.play(h, screen, 0, 2);
        h.waitForText("Bạn đã thắng và đạt nhiệm vụ");
        assertNotNull(h.findLabel("DUI XE x2"));
        // Each stand-in, holding his whole hand, pays twice his rank in stakes, doubled by the duty.
        assertEquals(12000, h.onRender(() -> game.selfPlayerData.resultMoney).longValue());
        // The starting 100000 plus the 12000 won gives 112000.
        assertEquals(112000, h.server.world.byName("player1").money);
    }
}
