/*
 * Builds the shared top and bottom button bars of a lobby screen and keeps the player's name,
 * money and avatar on them current through Player.AutoUpdateListener callbacks. A subclass sets
 * stage and then calls initTopAndBottomUI. That method creates the bar tables, then the button and
 * avatar images, and then hands over to the subclass's initView and initListener to place and wire
 * those images. The name and money callbacks skip a label the subclass left null.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.ChargingSMSListRequest;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.playerinfo.SelfInfoDialog;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public abstract class TopAndBottomView extends Group implements Player.AutoUpdateListener{
	protected Stage stage;

	protected Table topLeftButtonTB, bottomButtonTB, topRightButtonTB;

	protected Image btn_setting;
	protected Image btn_refresh;
	protected Image btn_shop;
	protected Image btn_rank;
	protected Image btn_mail;
	protected Image btn_guide;
	protected Image btn_friends;
	protected Image btn_logout;
	protected Image btn_event;

	public Image money;
	protected Label moneyLB;
	public Image gift;
	protected Label giftLB;

	protected Image avatar;

	protected Image avatarBorder;
	protected Image avatarBorder2;

	protected Label nameLabel;
	protected Image naptien;
	protected float padDefault;
	protected float pad;
	protected AboutMeDialog aboutMeDialog;
	protected SelfInfoDialog selfInfoDialog;
	public Image line;

	public abstract void initView();

	public abstract void initListener();

	/**
	 * stage must be set first, since the bars are sized from it. Both top tables cover the same
	 * 32px strip, one aligning left and the other right, so the two button groups share one line.
	 */
	protected void initSomeTables() {
		topRightButtonTB = new Table();
		topLeftButtonTB = new Table();
		bottomButtonTB = new Table();

		topRightButtonTB.align(Align.right | Align.center);
		topLeftButtonTB.align(Align.left | Align.center);
		bottomButtonTB.align(Align.right | Align.center);

		topRightButtonTB.setBounds(0, stage.getHeight() - 32, stage.getWidth(),
				32);
		topLeftButtonTB.setBounds(0, stage.getHeight() - 32, stage.getWidth(),
				32);
		bottomButtonTB.setBounds(0, 0, stage.getWidth(), 32);

		// Added as a plain child rather than a cell, the background fills the bottom bar without
		// taking part in its layout.
		Image background = new Image(
				AssetHelper.getInstance().newuserHomeAss.menuBottomTR);
		background
				.setSize(bottomButtonTB.getWidth(), bottomButtonTB.getHeight());
		bottomButtonTB.addActor(background);

		addActor(topRightButtonTB);
		addActor(topLeftButtonTB);
		addActor(bottomButtonTB);
	}

	protected void initSomeImages() {
		// *******************TOP BUTTONS
		btn_setting = new Image(AssetHelper.getInstance().newuserHomeAss.settingBtnStyle.imageUp);
		btn_friends = new Image(AssetHelper.getInstance().newuserHomeAss.settingBtnStyle.imageUp);
		btn_guide = new Image(AssetHelper.getInstance().newuserHomeAss.guideButtonStyle.imageUp);
		btn_mail = new Image(AssetHelper.getInstance().newuserHomeAss.shareBtnStyle.imageUp);
		btn_rank = new Image(AssetHelper.getInstance().newuserHomeAss.leaderBoardTR);
		btn_shop = new Image(AssetHelper.getInstance().newuserHomeAss.chargingBtnStyle.imageUp);
		btn_logout = new Image(AssetHelper.getInstance().newuserHomeAss.backBtnStyle.imageUp);
		btn_event = new Image(AssetHelper.getInstance().newuserHomeAss.eventBtnStyle.imageUp);
		btn_refresh = new Image(AssetHelper.getInstance().newuserHomeAss.btnRefreshTR);
		// ************** LINE
		line = new Image(AssetHelper.getInstance().userHomeAss.vLine);
		// ***************BOTTOM MONEY, GIFT
		money = new Image(AssetHelper.getInstance().newuserHomeAss.btnChargingTR);
		money.setSize(money.getWidth() * 2, money.getHeight());
		money.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Gray while pressed and white on release give press feedback. The click shows
				// loading and asks the server for the SMS charging list.
				money.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				money.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameMain.getInstance().getCurScreen().showLoading();
				ChargingSMSListRequest req = new ChargingSMSListRequest();
				SocketController.getInstance().send(req);
				super.clicked(event, x, y);
			}
		});

		gift = new Image(AssetHelper.getInstance().newuserHomeAss.btnDoiThuongTr);
		// hide the gift button for partners listed as disabled
		String[] str = ConfigManager.getInstance().getoff();
		for (String s : str) {
			if (ConfigManager.getInstance().getPartnerData().refCode.equals(s)) {
				gift.setVisible(false);
			}
		}
		// ****************** AVATAR GROUP
		avatar = new Image(AssetHelper.getInstance().newuserHomeAss.defaultAvatarTR);
		avatar.toFront();
		avatarBorder = new Image(AssetHelper.getInstance().newuserHomeAss.defaultAvatarTR);
		// Both names refer to one Image, so it keeps the later 60x60 size and disabled touch, and
		// the group's own size ends at 60x60.
		avatarBorder2 = avatarBorder;

		avatarBorder.setSize(56, 56);
		setSize(avatarBorder.getWidth(), avatarBorder.getHeight());

		avatarBorder2.setSize(60, 60);
		avatarBorder2.setTouchable(Touchable.disabled);
		setSize(avatarBorder2.getWidth(),
				avatarBorder2.getHeight());

		// click() opens the profile dialog for the avatar and the item shop dialog for the gift.
		new ChangeColorClickListener(avatar) {
			@Override
			public void click() {
				showInfoDialog();
			}
		};
		new ChangeColorClickListener(gift) {
			@Override
			public void click() {
				showItemShopDialog();
			}
		};
	}

	public abstract float calculateWidthNameLB();

	/**
	 * The subclass hooks rely on the tables and images built by the first two calls.
	 */
	protected void initTopAndBottomUI() {
		initSomeTables();
		initSomeImages();
		initView();
		initListener();
	}

	protected void showInfoDialog() {
		AboutMeDialog dialog = new AboutMeDialog();
		dialog.sendGetInfoReq(Tracker.getInstance().self.id + "");
	}

	protected void showItemShopDialog() {
		ItemShopDialog dialog = new ItemShopDialog();
		dialog.sendGetItemReq("0");
	}

	@Override
	public void updateExp(long exp) {
	}


	@Override
	public void updateName(String name) {
		try {
			if (name == null || name.length() < 1)
				return;
			// Upper-cases only the first character, so "an" becomes "An". Null or empty names are
			// ignored, and exceptions are printed rather than thrown.
			String s = name.substring(0, 1).toUpperCase() + name.substring(1);
			//	自分の名前を更新
			if (nameLabel != null)
				nameLabel.setText(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void updateMoney(long money) {
		if (moneyLB != null)
			moneyLB.setText(Util.formMoney(money, false, 20, moneyLB.getStyle().font));
	}
	public Image getHLine() {
		// Returns a new Image on each call, so the line texture can be placed in several spots.
		return new Image(AssetHelper.getInstance().userHomeAss.vLine);
	}

	@Override
	public void updateAvatar(Drawable drawable){
		// avatar exists only after initSomeImages, so this must not run before initTopAndBottomUI.
		avatar.setDrawable(drawable);
	}
}
