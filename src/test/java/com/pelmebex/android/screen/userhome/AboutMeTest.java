/*
 * Opens the user's own info from the lobby avatar, then edits name, ID number and address and
 * saves. It checks that the details are still there after the dialog is closed and reopened. Last
 * it tries to pick an avatar from the device, which this run reports as unsupported.
 */
package com.pelmebex.android.screen.userhome;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.asset.HomeAsset;

import org.junit.After;
import org.junit.Test;

public class AboutMeTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void showsOwnInfoKeepsChangedDetailsAndOffersAnAvatarChange() {
        Lobby lobby = new Lobby(h, "player1");
        // The bottom bar's avatar (its frame shows the same picture but takes no touch).
        Image avatar = lobby.image(AssetHelper.getInstance().newuserHomeAss.defaultAvatarTR);
        h.tap(avatar);
        h.waitForText("Nick: player1");
        h.waitForText("Tiền: 100K");
        h.waitForText("Thắng");
        // The info in, the loading no longer covers the dialog.
        assertNull(h.onRender(() -> h.game.getCurScreen().loadingDialog.getStage()));

        h.tap(lobby.image(AssetHelper.getInstance().userHomeAss.btn_sua));
        lobby.type("Tên", "Nguyễn Văn An");
        lobby.type("Số cmt", "012345678");
        lobby.type("Địa chỉ", "12 Hàng Bạc");
        // The save control is the last child of the group two levels above the name field.
        h.tap(lobby.field("Tên").getParent().getParent().getChildren().peek());
        h.waitForText("Cập nhật thông tin thành công");
        h.waitForText("Tên: Nguyễn Văn An");

        lobby.closeDialog();
        // Reopening the dialog must still show the saved address, not only the text typed before.
        h.tap(avatar);
        h.waitForText("Địa chỉ: 12 Hàng Bạc");

        HomeAsset art = AssetHelper.getInstance().userHomeAss;
        // Inside the info dialog the avatar is matched by its region, not by the drawable the
        // bottom bar uses.
        h.tap(lobby.image(art.defaultAvatarTR.getRegion()));
        h.waitForText("THAY ẢNH ĐẠI DIỆN");
        h.tap(lobby.image(art.getTextureRegion("btn_chontumay")));
        h.waitForText("Thiết bị của bạn không hỗ trợ chức năng này");
    }
}
