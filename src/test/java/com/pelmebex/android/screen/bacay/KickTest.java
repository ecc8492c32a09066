package com.pelmebex.android.screen.bacay;

import static com.pelmebex.stubs.server.StandInServer.E;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class KickTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theMasterKicksAPlayerFromThePlayersInfo() throws Exception {
        BaCay.playerInfo(h);
        BaCayController game = BaCay.create(h, "player1");
        OtherPlayer guest = BaCay.guest(h, "player1", "player2");
        h.waitUntil("player2 seated", () -> BaCay.seated(game, "player2"));
        Tables.tap(h, (Actor) BaCay.seat(h, game, "player2").getPlayerSprite());
        h.waitForText("Nick: player2");
        Tables.tap(h, Tables.image(h, AssetHelper.getInstance().userHomeAss.getTextureRegion("btn_kick")));

        assertEquals(String.valueOf(h.server.world.byName("player2").id), guest.await(1116).split(E)[0]);
        h.waitUntil("player2 gone", () -> !BaCay.seated(game, "player2"));
        assertEquals(Collections.singletonList("player1"), Tables.atServer(h, "player1"));
    }
}
