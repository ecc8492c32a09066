package com.pelmebex.android.screen.tablelist;

import static org.junit.Assert.assertEquals;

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
        h.tap(Tables.image(h, AssetHelper.getInstance().newuserHomeAss.fastPlayStyle.imageUp));
        DemLaController game = h.waitForController(DemLaController.class);
        List<String> atTable = Tables.atServer(h, "player1");
        assertEquals(3, atTable.size());
        assertEquals(new HashSet<>(atTable), new HashSet<>(Tables.seated(h, game)));
    }
}
