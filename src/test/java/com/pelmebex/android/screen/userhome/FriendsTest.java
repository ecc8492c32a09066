/*
 * player1 sends a friend request to player2 from the leaderboard. The test then logs in as
 * player2, finds no friends yet, accepts on the second tab and sees player1 offline on the first.
 */
package com.pelmebex.android.screen.userhome;

import com.pelmebex.android.GameHarness;
import com.pelmebex.android.screen.leaderboard.element.TableRow;
import com.pelmebex.android.util.MD5;

import org.junit.After;
import org.junit.Test;

public class FriendsTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void aPlayerAskedFromTheLeaderBoardAcceptsTheRequestAndBothAreFriends() {
        // This money is what the player's detail dialog must show, formatted as 3,000,000.
        h.server.world.create("player2", MD5.toMD5("secret")).money = 3000000;
        h.startInLobby("player1");
        LeaderBoardTest.openLeaderBoard(h);
        h.tap(LobbyStage.holding(h, TableRow.class, "player2"));
        h.waitForText("Tiền: 3,000,000");
        h.tap(LobbyStage.button(h, "KẾT BẠN"));
        h.waitForText("Gửi yêu cầu thành công");

        UserHomeScreen screen = (UserHomeScreen) LobbyStage.relogin(h, "player2").getScreen();
        h.onRender(() -> {
            screen.showFriendListTable();
            return null;
        });
        h.waitForText("Bạn chưa có bạn bè nào");
        // The accept button is found after switching to the second tab.
        h.tap(screen.friendTab.getTabBtnArray().get(1));
        h.tap(LobbyStage.button(h, "ĐỒNG Ý"));
        h.waitForText("Gửi yêu cầu thành công");
        h.tap(screen.friendTab.getTabBtnArray().first());
        h.waitForText("player1\nOffline");
    }
}
