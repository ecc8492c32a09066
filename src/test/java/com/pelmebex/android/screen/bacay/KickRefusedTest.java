package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.tablelist.OtherPlayer;
import com.pelmebex.android.screen.tablelist.Tables;

import org.junit.After;
import org.junit.Test;

public class KickRefusedTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void kickingAPlayerWhoHasJustLeftIsRefused() throws Exception {
        BaCay.playerInfo(h);
        BaCayController game = BaCay.create(h, "player1");
        OtherPlayer guest = BaCay.guest(h, "player1", "player2");
        h.waitUntil("player2 seated", () -> BaCay.seated(game, "player2"));
        Tables.tap(h, (Actor) BaCay.seat(h, game, "player2").getPlayerSprite());
        h.waitForText("Nick: player2");
        guest.ask(1103, String.valueOf(h.server.tables.tableOf(h.server.world.byName("player1").id).id));
        Tables.tap(h, Tables.image(h, AssetHelper.getInstance().userHomeAss.getTextureRegion("btn_kick")));
        h.waitForText("Người chơi không còn ở bàn");
    }
}
