/*
 * Opens the lobby's guide and switches its tabs, waiting on each for a text that only that tab's
 * page shows.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;

import org.junit.After;
import org.junit.Test;

public class GuideTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theGuideShowsEachGamesRulesThePolicyAndTheContacts() {
        Lobby lobby = new Lobby(h, "player1");
        // The guide button has no field or label, so it is found by its drawable being the very
        // imageUp of the guide button style.
        h.tap(lobby.waitFor(Image.class,
                i -> i.getDrawable() == AssetHelper.getInstance().newuserHomeAss.guideButtonStyle.imageUp));
        h.waitForText("LUẬT CHƠI PHỎM");
        h.tap(lobby.button("ĐIỀU KHOẢN"));
        h.waitForText("Xu trong trò chơi chỉ dùng để chơi");
        h.tap(lobby.button("THÔNG TIN"));
        h.waitForText("Hotline");
    }
}
