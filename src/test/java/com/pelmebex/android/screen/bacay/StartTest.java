package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;

public class StartTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theMasterAloneCannotStartWithAReadySecondPlayerTheCountdownStartsTheMatch() throws Exception {
        BaCayController game = BaCay.create(h, "player1");
        BaCayScreen screen = (BaCayScreen) game.getScreen();
        Thread.sleep(1000);
        assertFalse(h.onRender(() -> screen.countdownStartSprite.isVisible()));

        OtherPlayer guest = BaCay.guest(h, "player1", "player2");
        h.waitUntil("player2 seated", () -> BaCay.seated(game, "player2"));
        guest.send("1110\u0004" + h.server.tables.tableOf(h.server.world.byName("player1").id).id + "\u00011");
        Player seat = BaCay.seat(h, game, "player2");
        h.waitUntil("the ready mark", () -> {
            for (Actor a : Tables.actors((Group) seat.getPlayerSprite(), new ArrayList<>())) {
                if (a.isVisible() && a instanceof Image
                        && ((Image) a).getDrawable() == AssetHelper.getInstance().getCurrentGameAsset().readyIconBtnTR) {
                    return true;
                }
            }
            return false;
        });
        h.waitUntil("the countdown", () -> screen.countdownStartSprite.isVisible());
        guest.await(1108);
        h.waitUntil("the match", () -> game.state == BaseGameController.State.PLAY);
    }
}
