/*
 * Starts from the lobby and drives the demo entry points of the unittest package on the render
 * thread, then checks what they leave on screen. TestSam opens a Sam table with four robots, deals
 * the user ten cards, offers the Sam choice and shows the deal's duty. The TestScreen methods
 * build buttons, a dialog, a duty layer and a loading label, which are then looked up by type or
 * text.
 */
package com.pelmebex.android.screen.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.screen.tablelist.Tables;
import com.pelmebex.android.unittest.TestController;
import com.pelmebex.android.unittest.TestSam;
import com.pelmebex.android.unittest.TestScreen;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/** The harnesses of the unittest package show their screens from made-up data, as their comments say. */
public class HarnessTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void testSamSeatsFourRobotsAndDealsTheUserTenCardsAndTheSamChoice() {
        h.startInLobby("player1");
        // testSamLogic is called through onRender, so it runs on the render thread like the screen
        // code it drives.
        h.onRender(() -> {
            TestSam.testSamLogic();
            return null;
        });
        SamController game = h.waitForController(SamController.class);
        SamScreen screen = (SamScreen) game.getScreen();
        // The names are compared as sets, so the order in which the robots sit does not matter.
        assertEquals(new HashSet<>(Arrays.asList("robot0", "robot1", "robot2", "robot3")),
                new HashSet<>(Tables.seated(h, game)));
        h.waitUntil("ten cards", () -> screen.selfCardSpriteList.size == 10);
        Sam.button(h, screen, "BÁO SÂM");
        // The duty is checked only after the Sam choice shows, and its name has to equal "DUI XE"
        // exactly.
        h.waitUntil("the deal's duty", () -> screen.dutyLayer.isVisible() && "DUI XE".equals(game.dutyName));
    }

    @Test
    public void testScreenThroughTestControllerBuildsItsWidgets() {
        h.startInLobby("player1");
        h.onRender(() -> {
            // This opens the TestController screen directly with a 0.2 second fade, without going
            // through a table.
            ScreenManager.getInstance().show(TestController.class, ScreenTransitionFade.init(0.2f), null);
            return null;
        });
        TestScreen screen = (TestScreen) h.waitForController(TestController.class).getScreen();
        // All the demo methods run one after another inside a single onRender task, so they all
        // execute on the render thread.
        h.onRender(() -> {
            screen.testCreateGameDialog();
            screen.testLayoutPlayer();
            screen.interactPlayer();
            screen.testStartGameBtn();
            screen.interactStartGameBtn();
            screen.testFormatMoney();
            screen.testBlurShader();
            screen.testSpecicalCaseCardList();
            screen.testLoading();
            screen.testOnScreenkeyboard();
            screen.showChatdialog();
            screen.prepareDutyEffect();
            screen.testDutyEffect();
            return null;
        });
        // The results are checked by what can be found on screen: a button labelled Test1111, the
        // dialog attached to a parent, a visible DutyLayer and the loading label.
        assertTrue(Tables.find(h, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals("Test1111"))
                .isVisible());
        assertTrue(screen.createGameDialog.hasParent());
        assertTrue(Tables.find(h, a -> a instanceof DutyLayer).isVisible());
        assertNotNull(h.findLabel("Đang tải ảnh..."));
    }
}
