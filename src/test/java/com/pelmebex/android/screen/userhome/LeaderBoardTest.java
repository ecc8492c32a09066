/*
 * Ranks a second account on the leader boards: player2 is made rich and experienced before player1
 * logs in, then the board's tabs are switched and rows are awaited by the player names their
 * labels hold.
 */
package com.pelmebex.android.screen.userhome;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.leaderboard.LeaderBoardDialog;
import com.pelmebex.android.screen.leaderboard.element.TableRow;
import com.pelmebex.android.screen.leaderboard.element.TopTableRow;
import com.pelmebex.android.util.MD5;
import com.pelmebex.stubs.server.World;

import org.junit.After;
import org.junit.Test;

public class LeaderBoardTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    /** Opens the leader board as the table list's leader board button does. */
    static void openLeaderBoard(GameHarness h) {
        // Builds the dialog directly and shows it on whatever screen is current, with the fast tab
        // transition.
        h.onRender(() -> {
            new LeaderBoardDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP)
                    .show(GameMain.getInstance().getCurScreen().stage, BaseTabDialog.TabDialogTransition.FAST);
            return null;
        });
    }

    @Test
    public void theBoardsRankThePlayersAndATopListItsEntries() {
        // Created and given 3,000,000 money and 700 experience before login so the boards rank him
        // above player1.
        World.Account rich = h.server.world.create("player2", MD5.toMD5("secret"));
        rich.money = 3000000;
        rich.exp = 700;
        h.startInLobby("player1");

        h.tap(LobbyStage.image(h, AssetHelper.getInstance().newuserHomeAss.leaderBoardTR));
        // The 3,000,000 money is expected to be shown abbreviated as 3M.
        h.waitForText("3M");
        h.tap(LobbyStage.button(h, "XUẤT SẮC"));
        h.waitForText("Kinh Nghiệm");
        h.waitForText("Xa lắc!");

        // Redeeming the code gives player1 an entry that the NHẬN QUÀ tab is then expected to
        // list.
        h.onRender(() -> {
            ShopScreen.listener.setGiftCode("TANTHU");
            return null;
        });
        openLeaderBoard(h);
        LobbyStage.holding(h, TableRow.class, "player2");
        h.tap(LobbyStage.button(h, "NHẬN QUÀ"));
        LobbyStage.holding(h, TopTableRow.class, "player1");
        h.tap(LobbyStage.button(h, "CAO THỦ"));
        LobbyStage.holding(h, TableRow.class, "player2");
    }
}
