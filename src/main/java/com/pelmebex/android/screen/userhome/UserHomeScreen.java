/*
 * The home screen of a libGDX game. onCreate builds the screen's layers: a scrolling notice bar at
 * the top, a horizontal row of game zone tiles read from config, the avatar header and footer
 * view, and a gift box that falls and shakes. Most dialog methods create or reuse a dialog, set
 * the controller as its listener and show it on the stage, so the controller handles button
 * events. render polls incremental asset loading while the controller's flag is set. The isGetGift
 * flag allows one gift request per box until a gift image arrives.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.GiftDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.ZoneControlData;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.GiftBoxRequest;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.response.userhome.GiftBoxResponse;
import com.pelmebex.android.screen.charging.ShopIAP;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.friendlist.FriendListDialog;
import com.pelmebex.android.screen.leaderboard.LeaderBoardDialog;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.login.LoginAndRegisterTB;
import com.pelmebex.android.screen.settingdialog.SettingDialog;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.userhome.element.BaonetDialog;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.GameItemSprite;
import com.pelmebex.android.userhome.element.MailDialog;
import com.pelmebex.android.util.TextContent;

public class UserHomeScreen extends BaseScreen<UserHomeController> {
	public  ConfirmDialog exitDialog;
	public  FriendListDialog friendTab;
	public  ShopScreen shopTab;
	public  LoginAndRegisterTB loginTab;
	public  LeaderBoardDialog leaderBoardDialog;
	public  Image money;
	public  Image vLine;
	public  ConfirmDialog confirmFriendList;
	public  ConfirmDialog confirmError;
	public  SettingDialog settingDialog;
	public  GiftDialog dialog;
	public  Image gift;
	/**
	 * True lets a gift box click send a GiftBoxRequest. The click clears it, and only
	 * showGiftBoxImage with a non-null image sets it back, so extra taps while waiting send
	 * nothing.
	 */
	public boolean isGetGift =true;
	public  ObjectMap<String, Drawable> userpics = new ObjectMap<String, Drawable>();
	public  Table paneContent;
	public  LoginAndRegisterTB showLoginDialog;
	public  TextButton enterGameBtn;
	public  Image iconGameIQ;
	public  CustomDialog phoneDialog;
	public  Image iconGameChess;
	public  Image iconGameCard;
	TextureRegion image;
	public  TextureRegion templeGameRg;
	public  Table levels;
	Label notice;
	public  ScrollPane pane;
	SpriteBatch batch;
	BitmapFont font;
	public ConfirmDialog exitDialogGame;
	public static int iconeNum;
	public EventDialog eventTab;

	public ShopIAP shopiap;
	public Label adsTxt;
	public Label eventLabel;
	public Image eventInfo;
	protected MailDialog mailDialog;
	public TPTextField phoneTF;
	public TPTextField nameTF;
	/**
	 * Virtual width minus 170. It is the ad text's restart x and the base for the notice widths:
	 * at 800 it is 630, giving a 592-wide notice image and a 585-wide clip table.
	 */
	public float eventWidth;
	public BaonetDialog dialogbao;
	private Table zoneTableHolder;
	private ScrollPane zoneScroll;
	
	public HomeTopAndBottomView avatarHolder;

	public UserHomeScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		avatarHolder = new HomeTopAndBottomView(this);
		// Registers the header view as a listener on the tracked player before the view joins the
		// layer.
		Tracker.getInstance().self.addListener(avatarHolder);
		initTopHeader();
		initZoneControl();
		// Added after the notice bar and zone scroll so it draws above them. The gift box added
		// next draws above everything.
		commonLayer.addActor(avatarHolder);
		commonLayer.addActor(new GiftBoxSprite());
		// The static field means shop events go to the controller of the most recently created
		// home screen.
		ShopScreen.listener = controller;
	}
	/**
	 * Builds a fresh anonymous dialog on every call, replacing phoneTF and nameTF with empty
	 * fields. nameTF is only reassigned when isTkFB is 1; otherwise it keeps its earlier value.
	 */
	private void initPhoneDialog() {
		phoneDialog = new CustomDialog(201, 157, 180, 20, 150, 57) {

			Image titleIM;
			Label lbtit;

			@Override
			public void initTitle() {
				enableCloseBT(false);
				titleIM = new Image(AssetHelper.getInstance().dialogAss.confirmIconTR);
				titleIM.setPosition(7, closeIM.getY() - 6);
				titleIM.setSize(titleIM.getWidth() / 2, titleIM.getHeight() / 2);
				showTable.addActor(titleIM);
				lbtit = new Label("Nhập số điện thoại".toUpperCase(), AssetHelper.getInstance().commonAss.mediumLS);
				lbtit.setAlignment(Align.center);
				lbtit.setPosition(45, closeIM.getY() - 13);
				showTable.addActor(lbtit);
			}

			@Override
			public void initContent() {
				Image okIM = new Image(AssetHelper.getInstance().dialogAss.okRG);
				new ChangeColorClickListener(okIM) {

					@Override
					public void click() {
						// With isTkFB 1, both phone and name must be non-empty; the name is sent
						// and also kept in GameMain.nameTam. Otherwise only the phone is checked
						// and an empty name is sent.
						if (GameMain.isTkFB == 1) {
							if (phoneTF.getText().length() > 0) {
								if (nameTF != null) {
									if (nameTF.getText().length() > 0) {
										controller.sendUpdatePhoneRequest(phoneTF.getText(),
												nameTF.getText());
										GameMain.nameTam = nameTF.getText();
									} else {
										ToastView.text("Xin bạn vui lòng nhập tên tài khoản").duration(3f).show(
												GameMain.getInstance().getCurScreen().stage);
									}
								}
							} else {
								ToastView.text("Xin bạn vui lòng nhập số điện thoại").duration(3f)
										.show(GameMain.getInstance().getCurScreen().stage);
							}
						} else {
							if (phoneTF.getText().length() > 0) {
								controller.sendUpdatePhoneRequest(phoneTF.getText(), "");
							} else {
								ToastView.text("Xin bạn vui lòng nhập số điện thoại").duration(3f)
										.show(GameMain.getInstance().getCurScreen().stage);
							}
						}

					}
				};
				notice = new Label(
						"(*) Số điện thoại liên quan đến kích hoạt đổi thưởng, lấy lại mật khẩu bạn nên cân nhắc nhập đúng",
						AssetHelper.getInstance().commonAss.smallLS);
				notice.setWrap(true);
				notice.setWidth(80);
				contentTB.add(notice).size(150, 50);
				contentTB.row();
				phoneTF = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
				// The listener runs after the character is inserted and strips every occurrence of
				// a typed non-digit from the whole text. For example, typing '-' after "090"
				// leaves "090". A typed newline is stripped the same way after it hides the
				// keyboard.
				phoneTF.setTextFieldListener(new TextField.TextFieldListener() {
					@Override
					public void keyTyped(TextField textField, char key) {
						if (key == '\n') {
							textField.getOnscreenKeyboard().show(false);
						}
						// only digits are allowed in the phone number
						if (key == '0' | key == '1' | key == '2' | key == '3' | key == '4' | key == '5' | key == '6'
								| key == '7' | key == '8' | key == '9')
							;
						else
							textField.setText(textField.getText().replace(String.valueOf(key), ""));
					}
				});
				phoneTF.setMessageText("Số điện thoại");
				contentTB.row();
				contentTB.add(phoneTF).size(150, 25);
				phoneTF.setColor(0.5f, 0.5f, 0.5f, 0.5f);
				phoneTF.setPaddingHorizonal(-15f);
				// The phone number is capped at 11 characters; the name field below is capped at
				// 30.
				phoneTF.setMaxLength(11);
				// The name row exists only for this account mode, which is the same condition the
				// OK click checks.
				if (GameMain.isTkFB == 1) {
					contentTB.row();
					nameTF = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
					nameTF.setTextFieldListener(new TextField.TextFieldListener() {
						@Override
						public void keyTyped(TextField textField, char key) {
							if (key == '\n') {
								textField.getOnscreenKeyboard().show(false);
							}
						}
					});
					nameTF.setMessageText("Tên tài khoản");
					contentTB.row();
					contentTB.add(nameTF).size(150, 25);
					nameTF.setColor(0.5f, 0.5f, 0.5f, 0.5f);
					nameTF.setPaddingHorizonal(-15f);
					nameTF.setMaxLength(30);
				}
				contentTB.row();
				contentTB.add(okIM).size(50, 25);

			}
		};
	}

	@Override
	protected void onCreateBackground(OnBackgroundCallBack bgCallBack) {
		// The background is sized to an 800x480 virtual frame and cropped to fill the real screen.
		backgroundActor = new Image(AssetHelper.getInstance().newloginAss.background);
		backgroundActor.setSize(800, 480);
		commonLayer.addActor(backgroundActor);
		bgCallBack.setFillMode(OnBackgroundCallBack.FillMode.CROP);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// Asset loading continues after the normal render each frame. The flag is cleared once
		// update() reports completion, so polling stops.
		if (controller.isCheckAssetLoaded) {
			if (AssetHelper.getInstance().update()) {
				controller.isCheckAssetLoaded = false;
			}
		}

	}

	/**
	 * Builds a scroll that moves horizontally only. The centered setPosition fixes x at 0, because
	 * the width equals the virtual width; the later setY and setHeight then replace its vertical
	 * placement.
	 */
	private void initZoneControl() {
		zoneTableHolder = new Table();
		zoneTableHolder.defaults().padLeft(6f);
		zoneScroll = new ScrollPane(zoneTableHolder, AssetHelper.getInstance().commonAss.defaultSPS);
		zoneScroll.setSize(ResolutionHelper.getVirtualWidth(), 121);
		zoneScroll.setScrollingDisabled(false, true);

		zoneScroll.setPosition(ResolutionHelper.getVirtualWidth() / 2f, ResolutionHelper.getVirtualHeight() / 2f - 15f,
				Align.center);

		commonLayer.addActor(zoneScroll);
		zoneScroll.setY(6);
		zoneScroll.setHeight(199);
		zoneTableHolder.clearChildren();

		int count = 0;
		// Tiles follow config order. A zone is skipped if it has no loaded Zone or no zone icon
		// region.
		for (ZoneControlData zoneData : ConfigManager.getInstance().getZoneControlData()) {
			Zone zone = AssetHelper.getInstance().getZone(zoneData.id);
			if (zone != null) {
				TextureRegion gameTR = zone.zoneIconTR;
				TextureRegion iconTR = zone.zoneTR;
				
				if (gameTR != null) {
					GameItemSprite gameSprite = new GameItemSprite(gameTR, zoneData, iconTR);
					// A 17-wide empty cell goes in front of the first tile only, acting as a left
					// margin on top of each cell's 6 padding.
					if (count == 0) {
						zoneTableHolder.add().width(17);
					}
					zoneTableHolder.add(gameSprite);
					gameSprite.update(zoneData);
					gameSprite.setListener(controller);
					count++;
				}
				
			}
		}

	}

	/**
	 * The ad label sits inside a clipping table, so text scrolled beyond the table's 585-ish width
	 * stays hidden.
	 */
	private void initTopHeader() {
		Table table = new Table();

		eventWidth = ResolutionHelper.getVirtualWidth() - 170;
		adsTxt = new Label(TextContent.AD_DEFAULT, AssetHelper.getInstance().commonAss.smallLS);
		eventInfo = new Image(AssetHelper.getInstance().newuserHomeAss.notifyTR);
		commonLayer.addActor(eventInfo);
		eventInfo.setSize(eventWidth - 38, 15);
		adsTxt.setHeight(15);
		adsTxt.setX(eventWidth);
		table.addActor(adsTxt);
		// The scroll action is started here, once adsTxt exists and its x is eventWidth.
		showAdsUpdateAtions();
		Image iconNote = new Image(AssetHelper.getInstance().userHomeAss.event);
		iconNote.setBounds(0, eventInfo.getY(), ResolutionHelper.getVirtualWidth(), eventInfo.getHeight());
		table.setSize(eventWidth - 45, 14);
		table.setClip(true);
		commonLayer.addActor(table);
		// At virtual width 800 the notice image lands at x 84 and the clip table at x 92.5, both
		// 23 below the top.
		eventInfo.setPosition(ResolutionHelper.getVirtualWidth() / 2f - eventInfo.getWidth() / 2f - 20,
				ResolutionHelper.getVirtualHeight() - 23);
		table.setPosition(ResolutionHelper.getVirtualWidth() / 2f - table.getWidth() / 2f - 15,
				ResolutionHelper.getVirtualHeight() - 23);
	}

	/**
	 * The dialog is created once and reused. It is only shown when it has no parent, so repeated
	 * requests do not stack copies.
	 */
	public void showExitDialog() {
		if (exitDialog == null) {
			exitDialog = new ConfirmDialog("Thoát game");
			exitDialog.whenCloseClick = new ICallBack() {

				@Override
				public void call() {

					if (Tracker.getInstance().self.name == null || Tracker.getInstance().self.name.length() <= 0) {

					} else {

					}
				}
			};
			exitDialog.setText("Bạn có muốn thoát khỏi game không?");
			exitDialog.button("OK", "ok");
			exitDialog.setListener(controller);

		}
		if (exitDialog.getParent() == null) {
			exitDialog.show(stage);
		}

	}

	public void showAdsUpdateAtions() {
		// Clearing first keeps repeated calls from running several scroll actions, which would
		// speed the text up.
		adsTxt.clearActions();
		// scroll the ad text to the left and wrap it around once it has fully left the view
		adsTxt.addAction(Actions.forever(Actions.run(new Runnable() {
			@Override
			public void run() {
				// The layout is measured every frame, so changed label text is wrapped correctly.
				GlyphLayout gly = new GlyphLayout();
				gly.setText(adsTxt.getStyle().font, adsTxt.getText());
				if (adsTxt.getX() < 0) {
					if (-adsTxt.getX() > gly.width) {
						adsTxt.setX(eventWidth);
					}
				}
				adsTxt.moveBy(-Gdx.graphics.getDeltaTime() * 50, 0);
			}
		})));
	}

	/**
	 * On desktop this only shows a message. On other platforms it logs in and shares through the
	 * platform hook, using the social config entry at index 1.
	 */
	protected void shareFaceBook() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			GameMain.getInstance().showMessage("Tính năng đang phát triển");
		} else if (GameMain.extendAction != null) {
			GameMain.extendAction.facebookLogin("fbShare");
			String nameApp = ConfigManager.getInstance().getSocialControlData().get(1).nameappsStr;
			String descript = ConfigManager.getInstance().getSocialControlData().get(1).descriptionStr;
			String link = ConfigManager.getInstance().getSocialControlData().get(1).linkappsStr;
			GameMain.extendAction.facebookShare(nameApp, descript, link);
		} else {
			GameMain.getInstance().notSupportMessage();
		}
	}

	public void showShopTab(ChargingSMSListRespone res) {

		hideLoading();

		shopTab = new ShopScreen(Tracker.getInstance().self.id, // receiver
																// player id
				stage, // receiver stage
				res, // charging sms list
				AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);

		shopTab.setListener(controller);
		shopTab.show(stage);
	}

	/**
	 * Builds the same ShopScreen as showShopTab and stores it in shopTab.
	 */
	public void showShopIAP(ChargingSMSListRespone res) {
		hideLoading();
		shopTab = new ShopScreen(Tracker.getInstance().self.id, // receiver
																// player id
				stage, // receiver stage
				res, // charging sms list
				AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);

		shopTab.setListener(controller);
		shopTab.show(stage);
	}

	/**
	 * The dialog is created once but shown on every call, without the parent check used in
	 * showExitDialog.
	 */
	public void showExitGameDialog() {
		if (exitDialogGame == null) {
			exitDialogGame = new ConfirmDialog("thoát game");
			exitDialogGame.button("OK", "ok");
			exitDialogGame.setText("Bạn có muốn thoát khỏi game không?");
			exitDialogGame.setListener(controller);
		}
		exitDialogGame.show(stage);
	}


	/**
	 * Each call replaces confirmError with a new dialog whose OK event goes to the controller.
	 */
	public void showConfirmDialog(String msg) {
		confirmError = new ConfirmDialog("Thông Báo");
		confirmError.button("OK", "ok");
		confirmError.setText(msg);
		confirmError.setListener(controller);
		confirmError.show(stage);
	}

	/**
	 * No button and no listener; only the dialog's own close path dismisses it.
	 */
	public void showDialog(String msg) {
		confirmError = new ConfirmDialog("Thông Báo");
		confirmError.setText(msg);
		confirmError.show(stage);
	}

	/**
	 * The OK callback is attached to the button instead of routing through the controller.
	 */
	public void showConfirmDialog(String msg, ICallBack whenOkClick) {
		confirmError = new ConfirmDialog("Thông Báo");
		confirmError.button("OK", "ok", whenOkClick);
		confirmError.setText(msg);
		confirmError.show(stage);
	}

	public void showFriendListTable() {
		// A new friend dialog is built on every call and opens with the fast tab transition.
		friendTab = new FriendListDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);

		friendTab.setListener(controller);
		friendTab.show(stage, BaseTabDialog.TabDialogTransition.FAST);
	}

	/**
	 * Opens a new SettingDialog on the given stage, with the controller passed to it.
	 */
	public void friendListBtnPressed(Stage stage) {
		settingDialog = new SettingDialog();
		settingDialog.show(stage, controller);
	}

	/**
	 * The dialog is created once and reused, with fixed text.
	 */
	public void showFriendConfirm() {
		if (confirmFriendList == null) {
			confirmFriendList = new ConfirmDialog("Thông Báo");
			confirmFriendList.button("OK", "ok");
			confirmFriendList.setText("Bạn không có bạn chung nào!");
			confirmFriendList.setListener(controller);
		}
		confirmFriendList.show(stage);
	}

	/**
	 * A null image leaves isGetGift false, so the gift box stays inactive. On a click, type 1
	 * shares to Facebook, type 2 swaps the gift dialog for a BaonetDialog, and type 3 opens
	 * res.action; any other type does nothing.
	 */
	public void showGiftBoxImage(TextureRegionDrawable image, final GiftBoxResponse res) {
		if (image != null) {
			isGetGift = true;
			dialog = new GiftDialog(image, new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (res.type == 1) {
						shareFaceBook();
					} else if (res.type == 2) {
						dialog.hide();
						dialogbao = new BaonetDialog();
						commonLayer.addActor(dialogbao);
					} else if (res.type == 3) {
						shareLinkAndGetMoney(res.action);
					}
				}
			});

			// The gift dialog is added directly to the common layer instead of being shown on the
			// stage.
			commonLayer.addActor(dialog);
		}

	}

	/**
	 * Any exception from the platform link call is turned into the same not-supported message as a
	 * missing platform hook.
	 */
	protected void shareLinkAndGetMoney(String action) {
		try {
			if (GameMain.extendAction != null) {
				GameMain.extendAction.openLinkExtend(action);
			} else {
				GameMain.getInstance().notSupportMessage();
			}
		} catch (Exception e) {
			GameMain.getInstance().notSupportMessage();
		}
	}

	public void showPhoneDialog() {
		// The dialog is rebuilt before each show, so earlier input is discarded.
		initPhoneDialog();
		phoneDialog.show(stage);
	}
	@Override
	public void pause() {
		super.pause();
		// Hides the controller's pending yes/no dialog and replaces its data list with an empty
		// one. Nothing happens when no such dialog exists.
		if (controller.YNDialog != null) {
			controller.YNDialog.hide();
			controller.inviDataList = new Array<>();
		}
	}
	@Override
	public void dispose() {
		super.dispose();
		// Same cleanup as pause, run after the base screen's disposal.
		if (controller.YNDialog != null) {
			controller.YNDialog.hide();
			controller.inviDataList = new Array<>();
		}
	}
	/**
	 * The gift box sprite is drawn by hand; the actor's own bounds copy the sprite's bounds for
	 * hit testing. It starts at the right edge (x = virtual width - 41), y 230, and falls to y 28.
	 */
	class GiftBoxSprite extends Actor {
		Sprite giftBox = new Sprite(AssetHelper.getInstance().userHomeAss.giftBox);
		float width = 41;
		float height = 33;
		/**
		 * Seconds elapsed within a repeating 3-second cycle that drives the shake.
		 */
		float time = 0;

		float yBegin = 230;
		float yEnd = 28;
		/**
		 * Fall speed in units per second. It grows by 10 per frame while falling and is not reset,
		 * so each instance falls only once.
		 */
		float v = 50;

		public GiftBoxSprite() {
			updatePosition();

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (isGetGift) {
						GiftBoxRequest request = new GiftBoxRequest();
						SocketController.getInstance().send(request);

						isGetGift = false;
					}
				}
			});
		}

		private void updatePosition() {
			giftBox.setBounds(0, 0, width, height);

			giftBox.setPosition(ResolutionHelper.getVirtualWidth() - width, yBegin);

			// A centered origin makes the shake rotate the box about its middle.
			giftBox.setOrigin(giftBox.getWidth() / 2, giftBox.getHeight() / 2);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// The actor bounds follow the sprite each frame so the click area stays on the falling
			// box. Set in act, not in draw: the layer draws without transform and puts each
			// child's position back after drawing it.
			this.setBounds(giftBox.getX(), giftBox.getY(), giftBox.getWidth(), giftBox.getHeight());
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The rotation resets every frame. In the last second of each cycle (time 2 to 3) it
			// takes a new random angle from -10 to 10 degrees.
			time = (time + Gdx.graphics.getDeltaTime()) % 3;

			giftBox.setRotation(0);
			if (time >= 2) {
				giftBox.rotate(MathUtils.random(-10, 10)); // shake
			}
			giftBox.draw(batch);

			// The check uses the actor's y, which act copied from the sprite. If the next step
			// would reach yEnd, the box snaps to 28. At 60 fps the first step is about 0.83 units,
			// and after 60 frames v is 650.
			if (this.getY() - v * Gdx.graphics.getDeltaTime() > yEnd) {
				giftBox.setY(giftBox.getY() - v * Gdx.graphics.getDeltaTime());
				v += 10;
			} else {
				giftBox.setY(yEnd);
			}

			super.draw(batch, parentAlpha);
		}
	}

}
