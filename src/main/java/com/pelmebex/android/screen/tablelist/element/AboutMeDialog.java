/*
 * Shows a player's profile dialog filled from a GET_PLAYER_INFO reply received over the socket.
 * Only the newest dialog, kept in the static instance, stays registered as a response listener.
 * sendGetInfoReq sends the request, receiveNotification builds the AboutMeTable and shows the
 * dialog, and show and hide toggle RankDialog's visibility and the loading overlay.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.NewBaseTabDialog;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.request.common.GetPlayerInfoRequest;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.leaderboard.RankDialog;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class AboutMeDialog extends NewBaseTabDialog implements SocketController.IResponseListener {
    public Player player = new Player();
    public GetPlayerInfoResponse response;
    private AboutMeTable aboutMeTB;
    public String playerID; // playerid duoc click
    BaseScreen<?> baseScreen; // screen goi di
    public static AboutMeDialog instance;

    public AboutMeDialog() {
        super(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
        // Unregisters the previous dialog before taking its place, so an older dialog stops
        // receiving player-info replies.
        if (instance != null) {
            SocketController.getInstance().removeResponseListener(instance);
        }
        instance = this;
        SocketController.getInstance().addResponseListener(this);
        setTitle("THÔNG TIN");
        GameMain.getInstance().getCurScreen().showLoading();
    }


    public void sendGetInfoReq(String playerId) {
        this.playerID = playerId;
        GetPlayerInfoRequest req = new GetPlayerInfoRequest(playerId);
        SocketController.getInstance().send(req);
        SocketController.getInstance().addResponseListener(this);
        setVisible(true);

    }

    @Override
    public boolean captureNotification(String packetType) {
        // packetType arrives as text and is converted to an int before comparison with
        // GET_PLAYER_INFO.
        if (Util.toIntegerNotNull(packetType) == Constant.GET_PLAYER_INFO) {
            return true;
        }
        return false;
    }

    @Override
    public void receiveNotification(IResponse res) {
        // Exact class check, so a subclass of GetPlayerInfoResponse would be ignored.
        if (res.getClass() == GetPlayerInfoResponse.class) {
            this.response = (GetPlayerInfoResponse) res;
            // Removing the previous table keeps repeated replies from stacking tables in the
            // container.
            if (aboutMeTB != null) {
                aboutMeTB.remove();
            }
            // The table is inset 10 from the left and 3 from the bottom, 20 narrower and 40
            // shorter than the container.
            aboutMeTB = new AboutMeTable(10f, 3f, getDialogContainer().getWidth() - 20f, getDialogContainer().getHeight() - 40f);
            getDialogContainer().addActor(aboutMeTB);
            show(GameMain.getInstance().getCurScreen().stage);
            // Must follow show, because show turns the loading overlay on again.
            GameMain.getInstance().getCurScreen().hideLoading();
        }

    }

    @Override
    public void show(Stage stage) {
        GameMain.getInstance().getCurScreen().showLoading();
        // RankDialog is hidden while this dialog is up and made visible again in hide.
        if (RankDialog.INSTANCE != null) {
            RankDialog.INSTANCE.setVisible(false);
        }
        super.show(stage);
    }

    @Override
    public void hide() {
        GameMain.getInstance().getCurScreen().hideLoading();
        if (RankDialog.INSTANCE != null) {
            RankDialog.INSTANCE.setVisible(true);
        }
        super.hide();
    }

}
