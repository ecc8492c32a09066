/*
 * Taps fast play in zone 5's table list and checks that the user lands in a DemLa game at the
 * table the server picked, with three players there, the same set the screen seats.
 */
package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.demla.DemLaController;

import org.junit.After;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;

public class FastPlayTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void fastPlaySeatsTheUserAtTheTableThatTheServerPicks() {
        Tables.enter(h, "player1", 5);
        Drawable fastPlay = AssetHelper.getInstance().newuserHomeAss.fastPlayStyle.imageUp;
        // clear of the table panel and of the bottom bar: a tap at the button's centre finds the button's image
        Actor found = h.hitAtCentre(Tables.image(h, fastPlay));
        // The hit test must return the button's own image; if another actor lay on top, a tap
        // there would not reach the button.
        assertTrue(found instanceof Image && ((Image) found).getDrawable() == fastPlay);
        h.tap(found);
        DemLaController game = h.waitForController(DemLaController.class);
        List<String> atTable = Tables.atServer(h, "player1");
        assertEquals(3, atTable.size());
        // Sets are compared because the server lists the master first while the screen's seat
        // order may differ.
        assertEquals(new HashSet<>(atTable), new HashSet<>(Tables.seated(h, game)));
    }
}
