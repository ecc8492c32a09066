/*
 * Builds a darkened band with a centred white frame holding a title, close button, avatar, three
 * text labels, a record row and two buttons, all placed by fixed offsets from the frame's corner.
 * update stores the id, blanks the labels and sends a request. show adds the dialog to a stage and
 * registers it with the socket controller; hide undoes both, so answers are only handled between
 * the two calls. A matching answer passes captureNotification, then the type, visibility and id
 * checks in receiveNotification, before updateDetail fills the labels.
 */
package com.pelmebex.android.screen.playerinfo;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.request.common.GetPlayerInfoRequest;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

/**
 * A player's profile: avatar, name, money, experience and won and lost games over all zones.
 * update(playerId) asks the server for the player; the answer fills the dialog while it is shown.
 * The two buttons beside the record are left to the listener: for another player the green one
 * adds a friend and the red one removes one.
 */
public class PlayerInfoDialog extends Group implements SocketController.IResponseListener {

	/**
	 * In the shown code the type only picks the title text.
	 */
	public enum Type {
		SELF, STRANGER
	}

	/**
	 * Both callbacks receive the dialog itself, so a listener can read playerId or hide it.
	 */
	public interface PlayerInfoDialogListener {
		void redBtnPressed(PlayerInfoDialog dialog);

		void greenBtnPressed(PlayerInfoDialog dialog);
	}

	private static final float DIALOG_WIDTH = 290;
	private static final float DIALOG_HEIGHT = 150;
	private static final float BUTTON_WIDTH = 48;
	private static final float BUTTON_HEIGHT = 22;

	/**
	 * Zero until update is first called; receiveNotification compares answer ids against it.
	 */
	public long playerId;

	protected Group root;
	protected Table statusHolder;
	protected TextButton redBtn, greenBtn;
	/**
	 * x of the red button, the first slot after the record.
	 */
	protected float redX;

	private Label nameLb, moneyLb, expLb, recordLb;
	private PlayerInfoDialogListener listener;

	public PlayerInfoDialog(Type type) {
		Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		// Height is fixed at 240 while width follows the virtual screen; the group takes this size
		// so the frame below can be centred in it.
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		bgImg.setColor(0, 0, 0, 0.7f);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);

		root = new Group();
		root.setSize(getWidth(), getHeight());
		addActor(root);

		// With a virtual width of 480, fx = 240 - 145 = 95, and fy = 120 - 75 = 45.
		float fx = getWidth() / 2 - DIALOG_WIDTH / 2;
		float fy = getHeight() / 2 - DIALOG_HEIGHT / 2;
		Image frameImg = new Image(AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
		frameImg.setBounds(fx, fy, DIALOG_WIDTH, DIALOG_HEIGHT);
		root.addActor(frameImg);

		Label titleLb = new Label(type == Type.SELF ? "THÔNG TIN CỦA BẠN" : "THÔNG TIN NGƯỜI CHƠI",
				AssetHelper.getInstance().commonAss.mediumLS);
		titleLb.setPosition(fx + 12, fy + DIALOG_HEIGHT - titleLb.getHeight() - 6);
		root.addActor(titleLb);

		ImageButton closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.setPosition(fx + DIALOG_WIDTH - closeBtn.getWidth() - 10, fy + DIALOG_HEIGHT - closeBtn.getHeight() - 8);
		root.addActor(closeBtn);
		new ChangeColorClickListener(closeBtn) {
			@Override
			public void click() {
				// hide also unregisters from the socket controller, so closing stops further
				// updates.
				hide();
			}
		};

		Image avatarBg = new Image(AssetHelper.getInstance().leaderBoardAss.avatarBgTR);
		avatarBg.setBounds(fx + 12, fy + 52, 56, 56);
		root.addActor(avatarBg);
		Image avatarImg = new Image(AssetHelper.getInstance().leaderBoardAss.defaultAvatarTR);
		// A 3-pixel inset on each side fits the 50-pixel avatar inside the 56-pixel background: 56
		// - 2 * 3 = 50.
		avatarImg.setBounds(avatarBg.getX() + 3, avatarBg.getY() + 3, 50, 50);
		root.addActor(avatarImg);

		nameLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		nameLb.setPosition(fx + 80, fy + 92);
		root.addActor(nameLb);
		moneyLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		moneyLb.setPosition(fx + 80, fy + 74);
		root.addActor(moneyLb);
		expLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		expLb.setPosition(fx + 80, fy + 58);
		root.addActor(expLb);

		redBtn = new TextButton("HỦY KB", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
		redBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		greenBtn = new TextButton("KẾT BẠN", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		greenBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);

		// The band under the record: a 67-wide caption, a 100-wide record, then the two buttons,
		// which sit on the band as children of root.
		statusHolder = new Table();
		statusHolder.setBackground(AssetHelper.getInstance().leaderBoardAss.tableRowBgNP);
		statusHolder.left();
		Label captionLb = new Label("Thành tích", AssetHelper.getInstance().commonAss.smallLS);
		statusHolder.add(captionLb).width(67).padLeft(4);
		recordLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		statusHolder.add(recordLb).width(100);
		// Width is 67 + 100 + 48 + 4 + 48 = 267, which fits the 290-wide frame from fx + 10 with
		// 13 to spare.
		statusHolder.setBounds(fx + 10, fy + 14, 67 + 100 + redBtn.getWidth() + 4 + greenBtn.getWidth(), 28);
		root.addActor(statusHolder);

		// The buttons are not table cells, so their x is worked out by hand just after the two
		// column widths.
		redX = statusHolder.getX() + 67 + 100;
		// Centres the buttons on the band: with a height of 28 and a button height of 22, btnY =
		// band y + 3.
		float btnY = statusHolder.getY() + statusHolder.getHeight() / 2 - BUTTON_HEIGHT / 2;
		redBtn.setPosition(redX, btnY);
		greenBtn.setPosition(redX + redBtn.getWidth() + 4, btnY);
		root.addActor(redBtn);
		root.addActor(greenBtn);
		new ChangeColorClickListener(redBtn) {
			@Override
			public void click() {
				// Until setListener is called, the buttons do nothing.
				if (listener != null) {
					listener.redBtnPressed(PlayerInfoDialog.this);
				}
			}
		};
		new ChangeColorClickListener(greenBtn) {
			@Override
			public void click() {
				if (listener != null) {
					listener.greenBtnPressed(PlayerInfoDialog.this);
				}
			}
		};
	}

	public void setListener(PlayerInfoDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears what was shown and asks the server for the player's details.
	 */
	public void update(long playerId) {
		this.playerId = playerId;
		// Blanking first stops the previous player's details from showing while this answer is
		// pending.
		reset();
		SocketController.getInstance().send(new GetPlayerInfoRequest(playerId + ""));
	}

	public void show(Stage stage) {
		setVisible(true);
		stage.addActor(this);
		toFront();
		SocketController.getInstance().addResponseListener(this);
	}

	public void hide() {
		// Unregistering before removal means no answer can reach the dialog once it is closed.
		SocketController.getInstance().removeResponseListener(this);
		setVisible(false);
		remove();
	}

	public void updateDetail(GetPlayerInfoResponse response) {
		// On failure, only the name label changes; the others keep whatever reset left.
		if (!response.statusCode) {
			nameLb.setText(response.error);
			return;
		}
		nameLb.setText(response.name);
		moneyLb.setText("Tiền: " + Util.formMoney(response.money, false));
		expLb.setText("Kinh nghiệm: " + response.exp);
		// Totals over every zone: stats of 3 wins / 1 loss and 2 wins / 4 losses give "5 thắng / 5
		// thua". A null list gives 0 / 0.
		int win = 0, lose = 0;
		if (response.gameStatList != null) {
			for (GameStatistic stat : response.gameStatList) {
				win += stat.winTotal;
				lose += stat.loseTotal;
			}
		}
		recordLb.setText(win + " thắng / " + lose + " thua");
	}

	protected void reset() {
		nameLb.setText("");
		moneyLb.setText("");
		expLb.setText("");
		recordLb.setText("");
	}

	@Override
	public boolean captureNotification(String msgId) {
		// Returns true only when the message id, read as an integer, equals GET_PLAYER_INFO.
		return Util.toIntegerNotNull(msgId) == Constant.GET_PLAYER_INFO;
	}

	/**
	 * Only the answer about the player being shown is used; a failed answer carries no id and is
	 * shown as it comes.
	 */
	@Override
	public void receiveNotification(IResponse response) {
		// The exact class is compared, so a subclass of GetPlayerInfoResponse would not match. A
		// dialog that is registered but not visible drops the answer.
		if (response.getClass() == GetPlayerInfoResponse.class && isVisible()) {
			GetPlayerInfoResponse r = (GetPlayerInfoResponse) response;
			if (!r.statusCode || r.id == playerId) {
				updateDetail(r);
			}
		}
	}
}
