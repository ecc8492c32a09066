package com.pelmebex.android.screen.tablelist;

import static com.pelmebex.stubs.server.StandInServer.E;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.bacay.BaCayController;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class InviteTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theRulesShowFromTheListAndAnAcceptedInvitationSeatsTheUserAtTheInvitersTable() throws Exception {
        TableListController list = Tables.enter(h, "player1", 11);
        h.tap(Tables.image(h, AssetHelper.getInstance().newuserHomeAss.guideButtonStyle.imageUp));
        h.waitForText("LUẬT CHƠI");

        OtherPlayer friend = new OtherPlayer(h, "player2");
        friend.ask(110701, "11", "0");
        String tableId = friend.ask(1100, "0", "0", "1000").split(E)[0];
        friend.send("1101\u0004" + tableId + E + h.server.world.byName("player1").id);
        h.waitForText("player2 mời bạn chơi game Ba Cây");
        Table buttons = h.onRender(() -> (Table) ((Table) list.YNDialog.checkbox1.getParent()).getCells().peek().getActor());
        Tables.tap(h, buttons.getChildren().peek());

        BaCayController game = h.waitForController(BaCayController.class);
        assertEquals(Arrays.asList("player2", "player1"), Tables.atServer(h, "player1"));
        assertEquals(2, Tables.seated(h, game).size());
    }
}
