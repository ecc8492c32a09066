/*
 * Runs the game lobby: it signs the player in when the socket connects, turns server responses
 * into screen changes, and sends the requests behind the lobby's buttons for zones, mail, events,
 * charging, gift codes and phone updates. Incoming responses pass first through
 * captureNotification, which claims the classes this controller wants, and then through
 * receiveNotification, which dispatches on the response class. Shared state sits on the Tracker
 * singleton (self, zone, roomList, adv), so login handlers fill in self and zone entry reads zone.
 * Invites from other players are queued in inviDataList and answered through one reusable
 * YesNoDialog.
 */
package com.pelmebex.android.screen.userhome;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.controller.BaseController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.dialog.YesNoDialog;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.imagenet.ImageNetData;
import com.pelmebex.android.imagenet.ImageNetManager;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.NoneInvite;
import com.pelmebex.android.request.common.SendAcceptInviteRequest;
import com.pelmebex.android.request.common.UpdatePhoneRequest;
import com.pelmebex.android.request.userhome.ChargingCardRequest;
import com.pelmebex.android.request.userhome.ChargingSMSListRequest;
import com.pelmebex.android.request.userhome.EnterZoneRequest;
import com.pelmebex.android.request.userhome.EventDetailRequest;
import com.pelmebex.android.request.userhome.EventListRequest;
import com.pelmebex.android.request.userhome.FastLoginRequest;
import com.pelmebex.android.request.userhome.HomeReconnectionRequest;
import com.pelmebex.android.request.userhome.LoginRequest;
import com.pelmebex.android.request.userhome.LogoutRequest;
import com.pelmebex.android.request.userhome.MailDetailRequest;
import com.pelmebex.android.request.userhome.MailListRequest;
import com.pelmebex.android.request.userhome.RegisterRequest;
import com.pelmebex.android.request.userhome.SendGiftCodeRequest;
import com.pelmebex.android.request.userhome.UpdateCashRequest;
import com.pelmebex.android.response.common.GetInviteRequestResponse;
import com.pelmebex.android.response.common.UpdateCashResponse;
import com.pelmebex.android.response.common.UpdateFbResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.response.userhome.AdvertimentResponse;
import com.pelmebex.android.response.userhome.ChargingCardResponse;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.response.userhome.EnterZoneResponse;
import com.pelmebex.android.response.userhome.EventDetailResponse;
import com.pelmebex.android.response.userhome.EventListResponse;
import com.pelmebex.android.response.userhome.FastLoginResponse;
import com.pelmebex.android.response.userhome.GetTableListResponse;
import com.pelmebex.android.response.userhome.GiftBoxResponse;
import com.pelmebex.android.response.userhome.GiftCodeResponse;
import com.pelmebex.android.response.userhome.LoginResponse;
import com.pelmebex.android.response.userhome.MailDetailResponse;
import com.pelmebex.android.response.userhome.MailListResponse;
import com.pelmebex.android.response.userhome.ReconnectionResponse;
import com.pelmebex.android.response.userhome.RegisterResponse;
import com.pelmebex.android.response.userhome.UpdatePhoneResponse;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.friendlist.FriendListDialog;
import com.pelmebex.android.screen.leaderboard.RankDialog;
import com.pelmebex.android.screen.lieng.base.ImageDialog;
import com.pelmebex.android.screen.lieng.base.InviteData;
import com.pelmebex.android.screen.login.LoginAndRegisterTB;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.settingdialog.SettingDialog;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.tablelist.element.AboutMeDialog;
import com.pelmebex.android.screen.tablelist.element.ChangeInfoDialog;
import com.pelmebex.android.screen.tablelist.element.ItemShopDialog;
import com.pelmebex.android.screen.userhome.datamodel.EventData;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.GameItemSprite;
import com.pelmebex.android.userhome.element.MailDialog;
import com.pelmebex.android.util.MD5;
import com.pelmebex.android.util.TextContent;
import com.pelmebex.android.util.Util;

import java.util.Random;

/**
 * Controller for UserHomeScreen; it is also the listener for the login dialog, shop, event dialog,
 * friend list, game item sprites and confirm dialogs, so clicks in those widgets arrive as the
 * overridden methods below.
 */
public class UserHomeController extends BaseController<UserHomeScreen> implements LoginAndRegisterTB.LoginDialogListener,
		ShopScreen.ShopScreenDialogListener, EventDialog.EventScreenDialogListener,
		FriendListDialog.FriendScreenDialogListener, GameItemSprite.GameItemSpriteListener,
		ConfirmDialog.DialogListener {
	/**
	 * Written by register() when a RegisterRequest is sent; nothing in this class reads them back.
	 */
	public String regUserName, regPsw;
	/**
	 * Set by login(name, hash) before the request goes out and used as the display name when
	 * LoginResponse succeeds, because that handler takes the name from here rather than from the
	 * response.
	 */
	public String userName;
	/**
	 * True from onCreate until the first onResume, so the splash assets are unloaded and the
	 * socket opened once per controller.
	 */
	public boolean isFirstStartApp;
	public boolean isCheckAssetLoaded;
	public boolean isFirstLogin;
	/**
	 * Built lazily on the first invite whose zone is known and reused afterwards; its button
	 * callbacks read inviDataList at click time.
	 */
	public YesNoDialog YNDialog;
	/**
	 * Throttle for the accept button: 0 allows an accept, 1 is set after sending one and a timer
	 * resets it 1.5 seconds later, so taps inside that window send nothing.
	 */
	int delayYNDialog = 0;

	@Override
	public void onCreate() {
		Random random = new Random();
		int index = ConfigManager.getInstance().getWelcomeData().size;
		// The random index is shifted by one, so k lands in 1..size and entry 0 of the welcome
		// data is never picked; for a size of 4, k is between 1 and 4.
		int k = random.nextInt(index);
		k += 1;
		// AD_DEFAULT is the fallback that the AdvertimentResponse handler shows when the server
		// sends no ad text.
		TextContent.AD_DEFAULT = ConfigManager.getInstance().getWelcomeData().get(k).ADSTR;
		isFirstStartApp = true;
		isFirstLogin = true;
		screen = new UserHomeScreen(this);
		// Carrier-choice dialog with this controller as listener, so its button reaches
		// btnPressedDialog as the "done" tag.
		imgDL = new ImageDialog("Lựa chọn nhà mạng");
		imgDL.setListener(this);
		inviDataList = new Array<InviteData>();
		// The platform layer is told about the sign-in only when both the extension hook and the
		// tracked player exist.
		if (GameMain.extendAction != null && Tracker.getInstance().self != null) {
			GameMain.extendAction.onUserSignIn(Tracker.getInstance().self.id);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// check show phone dialog
		if (Tracker.getInstance().self.isShowPhoneDialog) {
			screen.showPhoneDialog();
		} else if (Tracker.getInstance().self.alertMailContent != null
				&& !Tracker.getInstance().self.alertMailContent.equals("") && GameMain.islogAgain == 0) {
			// show alert
			Util.showAlertDialog(Tracker.getInstance().self.alertMailContent, Tracker.getInstance().self.alertMailTitle
					.toUpperCase(), null, true, screen.stage);
			// Clearing the alert after showing it keeps the next resume from showing it again.
			Tracker.getInstance().self.alertMailContent = "";
			Tracker.getInstance().self.alertMailTitle = "";
		}

		if (isFirstStartApp) {
			isFirstStartApp = false;

			// splash asset
			AssetHelper.getInstance().splashAss.unload();

			// socket
			SocketController.getInstance().open();
		}
	}

	@Override
	public void backBtnPressed() {
		// Asks for confirmation first; only the dialog's callback runs the sign-out in
		// whenConfirmBack and then removes the alert.
		Util.showAlertDialog("Bạn chắc chắn muốn thoát khỏi tài khoản \"" + Tracker.getInstance().self.name + "\" chứ?",
				" Thoát game", new ICallBack() {
					@Override
					public void call() {
						whenConfirmBack();
						Util.removeAlertDialog();
					}
				}, true, screen.stage);
	}

	/**
	 * Sends the logout, drops cached images stored under the player id, returns to the login
	 * screen with a fade, signs out of Facebook and Google, and frees the singleton dialogs plus
	 * every tracked CustomDialog and ConfirmDialog so the next session builds fresh ones.
	 */
	public void whenConfirmBack() {
		logout();

		ImageNetManager.getInstance().clearPersistent(Tracker.getInstance().self.id + "");

		// screen
		ScreenManager.getInstance().showScreen(LoginController.class, ScreenTransitionFade.init(0.3f));
		if (GameMain.extendAction != null) {
			GameMain.extendAction.callFacebookLogout();
		}
		if (GameMain.extendAction != null) {
			GameMain.extendAction.callGPLogout();
		}
		Util.freeActor(screen.phoneDialog);
		Util.freeActor(screen.confirmError);
		Util.freeActor(ShopScreen.INSTANCE);
		Util.freeActor(AboutMeDialog.instance);
		Util.freeActor(ItemShopDialog.INSTANCE);
		Util.freeActor(SettingDialog.INSTANCE);
		Util.freeActor(GuideDialog.INSTANCE);
		Util.freeActor(EventDialog.INSTANCE);
		Util.freeActor(MailDialog.INSTANCE);

		for (CustomDialog ss : CustomDialog.instances) {
			Util.freeActor(ss);
		}
		for (ConfirmDialog ss : ConfirmDialog.instances) {
			Util.freeActor(ss);
		}

		Util.freeActor(ChangeInfoDialog.INSTANCE);
		Util.freeActor(RankDialog.INSTANCE);

		// Reset so the next account's first onResume does not show this account's phone prompt or
		// alert.
		Tracker.getInstance().self.isShowPhoneDialog = false;
		Tracker.getInstance().self.alertMailContent = "";
	}

	@Override
	public void btnPressedDialog(ConfirmDialog confirmDialog, String tag) {
		super.btnPressedDialog(confirmDialog, tag); // always invoke this func
		// first.
		if (confirmDialog == screen.exitDialog) {
			if (tag == "ok") {
				logout();
				exitApp();
			}
		} else if (confirmDialog == screen.confirmError) {
			if (tag == "ok") {
				screen.loginTab.showLoginDialog();
			}
		} else if (confirmDialog == screen.exitDialogGame) {
			if (tag == "ok") {
				exitApp();
			}
		} else if (screen.settingDialog != null) {
			if (confirmDialog == screen.settingDialog.changePswDialog && tag == "cancel") {
				SmartLogger.getInstance().error(this, "checking dialog cancel");
				// Cancelling the password change also logs out when no login method has been
				// saved; the dialog is hidden in both cases.
				if (PreferenceManager.getInstance().get("lastlogin", String.class) == null
						|| PreferenceManager.getInstance().get("lastlogin", String.class).equalsIgnoreCase("")) {
					logout();
					screen.settingDialog.changePswDialog.hide();
				} else {
					screen.settingDialog.changePswDialog.hide();
				}
			}
		} else if (confirmDialog != screen.confirmFriendList) {
			if (tag.equals("kichhoat")) {
				imgDL.loai = 2;
				// When the SMS syntaxes for the three carriers are all equal the SMS app opens
				// directly; otherwise the carrier-choice dialog asks which one to use.
				if (ItemShopDialog.VTs.equalsIgnoreCase(ItemShopDialog.VNas)
						&& ItemShopDialog.VTs.equalsIgnoreCase(ItemShopDialog.MBis)) {
					try {
						GameMain.extendAction.launchSMSApp(ItemShopDialog.tels, ItemShopDialog.VTs);
					} catch (Exception e) {
						showWarningDialog("Thiết bị của bạn không hỗ trợ nhắn tin. Để nạp tiền vui lòng soạn tin \""
								+ ItemShopDialog.VTs + "gửi đến " + ItemShopDialog.tels);
					}
				} else {
					imgDL.show(screen.stage);
				}
			} else if (tag.equals("done")) {
				smsContent = "";
				// Runs 0.1 seconds later; the task casts the pressing dialog to ImageDialog and
				// maps carrier 0, 1 and 2 to the three syntaxes, and any other carrier leaves
				// smsContent empty. If launching fails, including when extendAction is null, the
				// catch shows the syntax and number for the user to send by hand.
				TPTimer.schedule(new TPTimer.Task() {
					@Override
					public void run() {
						ImageDialog dl = (ImageDialog) confirmDialog;
						try {
							if (dl.getCarrier() == 0)
								smsContent = ItemShopDialog.VTs;
							if (dl.getCarrier() == 1)
								smsContent = ItemShopDialog.VNas;
							if (dl.getCarrier() == 2)
								smsContent = ItemShopDialog.MBis;
							GameMain.extendAction.launchSMSApp(ItemShopDialog.tels, smsContent);
						} catch (Exception e) {
							final ConfirmDialog confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
							confirmError
									.setText("Thiết bị của bạn không hỗ trợ nhắn tin. Cú pháp soạn là \""
											+ smsContent
											+ "\" gửi \""
											+ ItemShopDialog.tels + "\"");
							confirmError.show(screen.stage);
						}
					}
				}, 0.1f);
			}
		}
	}

	private void showWarningDialog(String string) {
		// A new NOTSUPPORT dialog is built on every call, not reused.
		final ConfirmDialog confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
		confirmError.setText(string);
		confirmError.show(screen.stage);
	}

	@Override
	public boolean captureNotification(IResponse response) {
		// Message id "1102" is answered before the base class sees it: the error is shown as a
		// toast and false is returned, so the response is not claimed.
		if (response.messageId.equals("1102")) {
			System.out.println("kkkkkkkkkk");
			GameMain.showToastView(response.error);
			return false;
		}
		// The base class decides first; the class list below is consulted only when it declines.
		boolean cap = super.captureNotification(response);
		if (!cap) {
			Class<?> cls = response.getClass();

			if (cls == GetTableListResponse.class) {
				cap = true;
			} else if (response instanceof IJoinTableResponse) {
				// Join responses are claimed only when their class equals the current zone's
				// joinCls, so a join answer for another game passes through.
				if (Tracker.getInstance().zone.joinCls == cls) {
					cap = true;
				}
			} else if (response instanceof ICreateTableResponse) {
				cap = true;
			} else if (cls == LoginResponse.class) {
				cap = true;
			} else if (cls == EnterZoneResponse.class) {
				cap = true;
			} else if (cls == UpdatePhoneResponse.class) {
				cap = true;
			} else if (cls == FastLoginResponse.class) {
				cap = true;
			} else if (cls == AdvertimentResponse.class) {
				cap = true;
			} else if (cls == RegisterResponse.class) {
				cap = true;
			} else if (cls == ChargingSMSListRespone.class) {
				cap = true;
			} else if (cls == GiftCodeResponse.class) {
				cap = true;
			} else if (cls == EventListResponse.class) {
				cap = true;
			} else if (cls == MailListResponse.class) {
				cap = true;
			} else if (cls == MailDetailResponse.class) {
				cap = true;
			} else if (cls == EventDetailResponse.class) {
				cap = true;
			} else if (cls == ChargingCardResponse.class) {
				cap = true;
			} else if (cls == UpdateCashResponse.class) {
				cap = true;
			} else if (cls == UpdateFbResponse.class) {
				cap = true;
			} else if (cls == GiftBoxResponse.class) {
				cap = true;
			}
			// Kept as a separate if, so the reconnection and invite classes are checked even after
			// the chain above.
			if (cls == ReconnectionResponse.class) {
				cap = true;
			} else if (cls == GetInviteRequestResponse.class) {
				cap = true;
			}
		}
		return cap;
	}

	/**
	 * On success the joined table is recorded in the current zone and that zone's controller is
	 * opened with the response; on failure a player with zero money gets the charging suggestion
	 * and anyone else gets a 3-second toast.
	 */
	private void excuteJoinTableResponse(IJoinTableResponse response) {
		screen.hideLoading();
		if (response.statusCode) {
			Tracker.getInstance().zone.updateTable(response.index, response.tableId, response.minMoney, response.maxCapacity,
					response.nameId);
			ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls, ScreenTransitionGear.init(0.5f, true),
					response);
			SoundManager.getInstance().commonSfx.playScreenIn();
		} else {
			SmartLogger.getInstance().error(this, "Join fail: " + response.error);
			// check money
			if (Tracker.getInstance().self.money == 0) {
				screen.showChargingSuggestDialog(response.error);
			} else {
				ToastView.text(response.error).duration(3f).show(screen.stage);
			}
		}
	}

	@Override
	public boolean receiveNotification(IResponse response) {
		// The base handler runs first; the method returns true for every class it handles here and
		// false only from the final else.
		super.receiveNotification(response);

		Class<?> cls = response.getClass();

		if (cls == EnterZoneResponse.class) {
			if (response.statusCode) {
				screen.hideLoading();
				EnterZoneResponse enter = (EnterZoneResponse) response;
				Tracker.getInstance().roomList = enter.roomList;
				ScreenManager.getInstance().show(TableListController.class, ScreenTransitionGear.init(0.5f, true),
						enter.roomList);
				SoundManager.getInstance().commonSfx.playScreenIn();
			} else {
				ToastView.text(response.error).duration(1f).show(screen.stage);
			}
		} else if (cls == GetTableListResponse.class) {
			// The zone named by the static zoneID replaces the current zone only when it exists;
			// with no zone at all the method returns true without hiding the loading indicator.
			if (AssetHelper.getInstance().getZone(GetTableListResponse.zoneID) != null) {
				Tracker.getInstance().zone = AssetHelper.getInstance().getZone(GetTableListResponse.zoneID);
			}
			if (Tracker.getInstance().zone == null) {
				return true;
			}
			if (response.statusCode) {
				screen.hideLoading();
				GetTableListResponse enter = (GetTableListResponse) response;
				ScreenManager.getInstance().show(TableListController.class, ScreenTransitionGear.init(0.5f, true), enter);
				SoundManager.getInstance().commonSfx.playScreenIn();
			} else {
				ToastView.text(response.error).duration(1f).show(screen.stage);
			}
		} else if (response instanceof IJoinTableResponse) {
			excuteJoinTableResponse((IJoinTableResponse) response);
		} else if (cls == UpdatePhoneResponse.class) {
			// On success the phone dialog is removed and its flag cleared, Facebook accounts
			// (isTkFB 1) take the name held in nameTam, and onResume runs again so a waiting mail
			// alert can appear; the content toast shows in both outcomes.
			if (response.statusCode) {
				screen.hideLoading();
				screen.phoneDialog.remove();
				Tracker.getInstance().self.isShowPhoneDialog = false;
				if (GameMain.isTkFB == 1) {
					Tracker.getInstance().self.setName(GameMain.nameTam);
				}
				this.onResume();
			}
			ToastView.text(response.content).duration(1f).show(screen.stage);
		} else if (cls == LoginResponse.class) {
			screen.hideLoading();
			if (response.statusCode) {
				ToastView.text("Đăng nhập thành công!").duration(1f).show(screen.stage);
				// Money, exp and flags come from the response, but the name comes from userName
				// and the avatar is reset to the default picture.
				LoginResponse login = (LoginResponse) response;
				Tracker.getInstance().self.id = login.self.id;
				Tracker.getInstance().self.setMoney(login.self.money);
				Tracker.getInstance().self.setExp(login.self.exp);
				Tracker.getInstance().self.setName(userName);

				Tracker.getInstance().self.isActive = login.self.isActive;
				Tracker.getInstance().self.isShowGift = login.self.isShowGift;
				Tracker.getInstance().self.setAvatar(AssetHelper.getInstance().userHomeAss.defaultAvatarTR);
			} else {
				// The failure dialog's callback does nothing, so pressing it only closes the
				// dialog.
				screen.showConfirmDialog(response.error, new ICallBack() {

					@Override
					public void call() {
					}
				});
			}
		} else if (cls == FastLoginResponse.class) {
			// The lobby's own fast, Facebook or Google login (login()) signs in as a login does.
			screen.hideLoading();
			if (response.statusCode) {
				FastLoginResponse login = (FastLoginResponse) response;
				Tracker.getInstance().self.id = login.self.id;
				Tracker.getInstance().self.setMoney(login.self.money);
				Tracker.getInstance().self.setExp(login.self.exp);
				Tracker.getInstance().self.setName(login.self.name);

				Tracker.getInstance().self.isActive = login.self.isActive;
				Tracker.getInstance().self.isShowGift = login.self.isShowGift;
				Tracker.getInstance().self.setAvatar(AssetHelper.getInstance().userHomeAss.defaultAvatarTR);
			} else {
				ToastView.text(response.error).duration(1f).show(screen.stage);
			}
		} else if (cls == EventListResponse.class) {
			final EventListResponse res = (EventListResponse) response;
			if (response.statusCode) {
				// Type 1 is passed straight through to the event tab.
				updateEventList(res.eventList, 1);
			}
		} else if (cls == MailListResponse.class) {
			final MailListResponse res = (MailListResponse) response;
			if (response.statusCode) {
				screen.mailDialog.updateMailList(res.eventList, 1);
			} else {
				System.out.println(MailListResponse.class.getName());
			}
		} else if (cls == AdvertimentResponse.class) {
			if (response.statusCode) {
				AdvertimentResponse ad = (AdvertimentResponse) response;
				// Without ad text the welcome default is shown; with it the text is displayed,
				// stored in Tracker.adv and mirrored to the shop tab when that tab exists.
				if (ad.ads == null) {
					SmartLogger.getInstance().error(this, "default ad is null");
					screen.adsTxt.setText(TextContent.AD_DEFAULT);
				} else {
					SmartLogger.getInstance().error(this, "default ad is != null:" + ad.ads);
					screen.adsTxt.setText(ad.ads);
					screen.showAdsUpdateAtions();
					Tracker.getInstance().adv = ad.ads;
					if (screen.shopTab != null)
						screen.shopTab.adsTxt.setText(ad.ads);
				}

			}
		} else if (cls == ReconnectionResponse.class) {
			screen.hideLoading();
			if (response.statusCode) {
				SmartLogger.getInstance().info(this, "reconnection in home screen success");
			} else {
				SmartLogger.getInstance().info(this, "reconnection in home screen fail");
			}
		} else if (cls == ChargingSMSListRespone.class) {
			excuteChargingListResponse((ChargingSMSListRespone) response);
		} else if (cls == ChargingCardResponse.class) {
			screen.hideLoading();
			ChargingCardResponse res = (ChargingCardResponse) response;
			// The shop is made visible again whatever the outcome; on success the card form is
			// hidden and an UpdateCashRequest asks the server for the new balance.
			if (ShopScreen.INSTANCE != null)
				ShopScreen.INSTANCE.setVisible(true);
			if (response.statusCode) {
				if (screen.shopTab != null)
					screen.shopTab.hideChargingCard();
				UpdateCashRequest resq = new UpdateCashRequest();
				SocketController.getInstance().send(resq);
				ToastView.text(res.contentReg).duration(1f).show(screen.stage);
			} else {
				ToastView.text(res.contentReg).duration(1f).show(screen.stage);
			}
		} else if (cls == GiftCodeResponse.class) {
			// Loading is hidden on the shop's screen, because setGiftCode showed it there.
			if (ShopScreen.INSTANCE != null)
				ShopScreen.INSTANCE.screen.hideLoading();
			GiftCodeResponse res = (GiftCodeResponse) response;
			if (response.statusCode) {
				ToastView.text("Bạn đã nhận được: " + res.content).duration(1f).show(screen.stage);
				// A redeemed code changes the balance, so the cash is requested again.
				UpdateCashRequest resq = new UpdateCashRequest();
				SocketController.getInstance().send(resq);
			} else {
				ToastView.text(res.error).duration(1f).show(screen.stage);
			}
		} else if (cls == EventDetailResponse.class) {
			screen.hideLoading();
			EventDetailResponse res = (EventDetailResponse) response;
			if (response.statusCode) {
				if (screen.eventTab != null)
					screen.eventTab.updateTextEventDetail(res.eventDetailInfo, res.eventID);
			} else {
				SmartLogger.getInstance().error(this, "reconnection in home screen fail");
			}
		} else if (cls == MailDetailResponse.class) {
			screen.hideLoading();
			MailDetailResponse res = (MailDetailResponse) response;
			if (response.statusCode) {
				if (screen.mailDialog != null)
					screen.mailDialog.updateTextEventDetail(res.mailInfo[1], res.mailID);
			} else {
				SmartLogger.getInstance().error(this, "reconnection in home screen fail");
			}
		} else if (cls == UpdateCashResponse.class) {
			// captured, nothing else to do here
		} else if (cls == UpdateFbResponse.class) {
			UpdateFbResponse res = (UpdateFbResponse) response;
			if (res.statusCode) {
				// Success removes the dialog held in dialogbao, toasts the content and asks for
				// the updated cash.
				if (screen.dialogbao != null)
					screen.dialogbao.remove();
				ToastView.text(res.content).duration(1f).show(screen.stage);
				UpdateCashRequest req = new UpdateCashRequest();
				SocketController.getInstance().send(req);
			} else {
				ToastView.text(res.error).duration(1f).show(screen.stage);
			}
		} else if (cls == GiftBoxResponse.class) {
			executeGiftBoxResponse(response);
		} else if (cls == GetInviteRequestResponse.class) {
			final GetInviteRequestResponse res = (GetInviteRequestResponse) response;

			long matchID = 0, playerInviteId, cashBet = 0, zoneID = 0;
			String playerName = null;

			playerInviteId = 0;
			// Each pass overwrites the locals, so the values passed on are those of the list's
			// last entry; an empty list passes zeros and a null name, which then looks up zone 0.
			for (int i = 0; i < res.inviteReqList.size(); i++) {
				matchID = res.inviteReqList.get(i).matchID;
				playerName = res.inviteReqList.get(i).playerNameInvite;
				playerInviteId = res.inviteReqList.get(i).playerInviteId;
				cashBet = res.inviteReqList.get(i).minBetCash;
				zoneID = res.inviteReqList.get(i).zoneID;
			}
			excuteGetInviteMsgResponse(matchID, playerName, playerInviteId, cashBet, zoneID);
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Pending invites with the newest at the end; peek() returns the newest, and both accept and
	 * reject act on that one.
	 */
	Array<InviteData> inviDataList;

	private void excuteGetInviteMsgResponse(final long matchID, String playerName, final long playerID, long cashBet, long zoneID) {

		// An invite whose zone id is not known here is dropped without any prompt.
		Zone zone = AssetHelper.getInstance().getZone((int) zoneID);
		if (zone != null) {
			String zoneName = zone.name;

			final InviteData inviteData = new InviteData(playerName, zoneName, cashBet, matchID, playerID);
			// The dialog and its callbacks are made once, so they read inviDataList when pressed
			// rather than capturing this invite.
			if (YNDialog == null) {
				YNDialog = new YesNoDialog("Thông báo");
				YNDialog.initYesButton("Đồng ý", new ICallBack() {
					@Override
					public void call() {

						YNDialog.hide();

						if (delayYNDialog == 0) {
							// The current zone is switched to the invite's game before the accept
							// (flag 1) is sent; the queue itself is left as it is.
							Tracker.getInstance().zone = AssetHelper.getInstance().getZone((int) inviDataList.peek().idgame);
							SendAcceptInviteRequest req = new SendAcceptInviteRequest(inviDataList.peek().matchID, inviDataList.peek().playerID,
									1);
							SocketController.getInstance().send(req);
							delayYNDialog = 1;
							TPTimer.schedule(new TPTimer.Task() {
								@Override
								public void run() {
									delayYNDialog = 0;
								}
							}, 1.5f);
						}
					}
				});
				YNDialog.initNoButton("Từ chối", new ICallBack() {
					@Override
					public void call() {
						// from chkbox
						if (YNDialog.checkbox1.isChecked()) {
							NoneInvite req = new NoneInvite();
							SocketController.getInstance().send(req);
							YNDialog.hide();
						} else {
							// The rejected invite is taken before the queue changes, so the reject
							// (flag 0) always goes to the one that was displayed. With A, B, C
							// pending, rejecting C shows B and leaves A, B; with one pending the
							// queue is replaced by an empty array.
							final InviteData rejected = inviDataList.peek();
							if (inviDataList.size < 2) {
								YNDialog.hide();
								inviDataList = new Array<InviteData>();
							} else {
								inviDataList.removeIndex(inviDataList.size - 1);
								YNDialog.setText(inviDataList.peek().playerName + " mời bạn chơi game " + inviDataList.peek().zoneName
										+ " tiền cược " + inviDataList.peek().cashBet + ConfigManager.getInstance().getCoreData().currency);
								YNDialog.show(screen.stage);
							}
							SendAcceptInviteRequest req = new SendAcceptInviteRequest(rejected.matchID, rejected.playerID, 0);
							SocketController.getInstance().send(req);
						}
					}
				});
			}

			// set text
			YNDialog.setText(inviteData.playerName + " mời bạn chơi game " + inviteData.zoneName + " tiền cược " + inviteData.cashBet
					+ ConfigManager.getInstance().getCoreData().currency);
			// The zone id is kept for the accept callback; while a phone prompt is pending the
			// invite is queued but the dialog is not shown.
			inviteData.idgame = zoneID;
			inviDataList.add(inviteData);
			if (!Tracker.getInstance().self.isShowPhoneDialog)
				YNDialog.show(screen.stage);
		}
	}

	private void excuteChargingListResponse(ChargingSMSListRespone response) {
		screen.hideLoading();
		final ChargingSMSListRespone res = response;
		// isNotIAP starts true and turns false when the partner's refCode appears in the
		// configured off list.
		res.isNotIAP = true;
		String[] offs = ConfigManager.getInstance().getoff();
		for (String s : offs) {
			if (ConfigManager.getInstance().getPartnerData().refCode.equals(s)) {
				res.isNotIAP = false;
			}
		}
		// In the in-app purchase path card and SMS charging are hidden and the shop opens only
		// when the platform supports in-app products; otherwise the error is toasted.
		if (!res.isNotIAP) {
			res.isShowCard = false;
			res.isShowSMS = false;
			if (ConfigManager.getInstance().getIapProducts().isPlatformSupport()) {
				res.isNotIAP = false;
				screen.showShopTab(res);
			} else {
				ToastView.text(response.error).duration(2f).show(screen.stage);
			}
		} else {
			if (response.statusCode) {
				// In the card and SMS path a successful list refreshes the balance and then opens
				// the shop.
				UpdateCashRequest resq = new UpdateCashRequest();
				SocketController.getInstance().send(resq);
				screen.showShopTab(res);
			} else {
				ToastView.text(response.error).duration(2f).show(screen.stage);
			}
		}
	}

	/**
	 * Written by the "done" task with the chosen carrier's syntax so its error message can quote
	 * it.
	 */
	String smsContent;

	@Override
	public boolean handleNetworkConnecting() {
		screen.showLoading();
		return super.handleNetworkConnecting();
	}

	@Override
	public boolean handleNetworkConnect() {
		// Every successful connect signs in again automatically through login().
		screen.hideLoading();
		super.handleNetworkConnect();
		login();
		return true;
	}

	public void showLoginDialog() {
	}

	/**
	 * Chooses the sign-in method by the saved "lastlogin": "toplayglogin" reuses the stored
	 * username and pass as the hash, "fblogin" and "googlelogin" go through the platform hook or
	 * the not-supported message, and a missing or empty value fast-logs in with the device MAC id.
	 * Any other value sends nothing.
	 */
	public void login() {
		String lastLogin = PreferenceManager.getInstance().get("lastlogin", String.class);
		if (lastLogin == null) {
			lastLogin = "";
		}
		switch (lastLogin) {
			case "toplayglogin":
				login(PreferenceManager.getInstance().get("username", String.class), PreferenceManager.getInstance()
						.get("pass", String.class));
			break;
			case "fblogin":
				if (GameMain.extendAction != null) {
					GameMain.extendAction.facebookLogin("fblogin");
				} else
					GameMain.getInstance().notSupportMessage();
			break;
			case "googlelogin":
				if (GameMain.extendAction != null) {
					GameMain.extendAction.googleLogin();
				} else
					GameMain.getInstance().notSupportMessage();
			break;
			case "":
				String macString = GameMain.getInstance().getMacID();
				onFastLogin(macString);
		}
	}

	/**
	 * Clearing "lastlogin" makes the next login() take the fast-login path; showLoginDialog has an
	 * empty body in this class.
	 */
	public void relogin() {
		Tracker.getInstance().self.name = "";
		PreferenceManager.getInstance().save("lastlogin", "", String.class);
		showLoginDialog();
	}

	@Override
	public boolean handleNetworkDisconnect() {
		screen.hideLoading();
		return super.handleNetworkDisconnect();
	}

	@Override
	public boolean handleNetworkError() {
		screen.hideLoading();
		return super.handleNetworkError();
	}

	@Override
	public boolean handleNetworkReconnected() {
		super.handleNetworkReconnected();
		// With a known id above 0 and a name, the session is resumed with the stored hash;
		// otherwise a full login runs. The ReconnectionResponse handler hides the loading shown
		// here.
		screen.showLoading();
		if (Tracker.getInstance().self != null && Tracker.getInstance().self.id > 0 && Tracker.getInstance().self.name != null) {
			HomeReconnectionRequest req = new HomeReconnectionRequest(Tracker.getInstance().self.id, Tracker.getInstance().self.name,
					Tracker.getInstance().self.passInMd5);
			SocketController.getInstance().send(req);
		} else {
			login();
		}
		return true;
	}

	public void enterZone(int zoneId) {
		// The zone must be set first, because requestEnterZone reads its id.
		Tracker.getInstance().zone = AssetHelper.getInstance().getZone(zoneId);
		requestEnterZone();
	}

	@Override
	public void logout() {
		// The logout request is sent and local data reset at once, without waiting for a reply.
		LogoutRequest req = new LogoutRequest();
		SocketController.getInstance().send(req);
		Tracker.getInstance().self.resetData();
	}

	public void onFastLogin(String uID) {
		screen.showLoading();
		FastLoginRequest req = new FastLoginRequest(uID);
		SocketController.getInstance().send(req);
	}

	public void login(String name, String passInMd5) {
		screen.showLoading();
		userName = name;
		// The hash is kept on self because handleNetworkReconnected sends it again.
		Tracker.getInstance().self.passInMd5 = passInMd5;
		LoginRequest req = new LoginRequest(name, passInMd5);
		SocketController.getInstance().send(req);
	}

	@Override
	public void Register(AssetHelper.EmotionDescription ed) {
	}

	@Override
	public void logins(String name, String psw) {
		// Plain passwords are MD5-hashed here before login; the stored-credential path in login()
		// passes the saved value unchanged.
		login(name, MD5.toMD5(psw));
	}

	@Override
	public void register(String name, String psw, String phone) {
		// The password goes into the request as typed, unhashed, unlike logins().
		RegisterRequest req = new RegisterRequest(name, psw, phone);
		regUserName = name;
		regPsw = psw;
		SocketController.getInstance().send(req);

	}

	public void getChargingSMSList() {
		screen.showLoading();
		ChargingSMSListRequest req = new ChargingSMSListRequest();
		SocketController.getInstance().send(req);
	}

	@Override
	public void showExitApp() {
		screen.showExitGameDialog();
	}

	public void getEventList() {
		EventListRequest req = new EventListRequest();
		SocketController.getInstance().send(req);
	}

	public void updateEventList(Array<EventData> eventList, int type) {
		screen.eventTab.updateEventList(eventList, type);
	}

	@Override
	public void getEventDetail(int index) {
		// Details are cached in EventDetailResponse.eventMap; a cache hit updates the tab at once,
		// and a miss sends a request and shows loading until the response arrives.
		if (EventDetailResponse.eventMap.containsKey(index)) {
			screen.hideLoading();
			if (screen.eventTab != null) {
				screen.eventTab.updateTextEventDetail(EventDetailResponse.eventMap.get(index), index);
			}
		} else {
			EventDetailRequest req = new EventDetailRequest(index);
			SocketController.getInstance().send(req);
			screen.showLoading();
		}
	}

	@Override
	public void showShopScreenTab() {
	}

	@Override
	public void setChargingCard(String cardCode, String serial, String cardType) {
		// Codes and serials are checked after trimming, so spaces only count as empty; the toast
		// goes to the shop stage and loading is hidden on whatever screen is current.
		if (cardCode.trim().length() == 0 || serial.trim().length() == 0) {
			ToastView.text(" Bạn chưa nhập mã thẻ hoặc số seri thẻ").duration(1f).show(ShopScreen.stage);
			GameMain.getInstance().getCurScreen().hideLoading();
			return;
		} else {
			Util.showLoading();
			ChargingCardRequest req = new ChargingCardRequest(cardCode, serial, cardType);
			SocketController.getInstance().send(req);

		}
	}

	@Override
	public void setGiftCode(String text) {
		// A blank code is rejected here and never sent to the server.
		if (text.trim().length() == 0) {
			ToastView.text("Bạn chưa nhập mã thưởng").duration(1f).show(ShopScreen.stage);
		} else {
			if (ShopScreen.INSTANCE != null)
				ShopScreen.INSTANCE.screen.showLoading();
			SendGiftCodeRequest req = new SendGiftCodeRequest(text);
			SocketController.getInstance().send(req);
		}
	}

	private void requestEnterZone() {
		screen.showLoading();
		EnterZoneRequest req = new EnterZoneRequest(Tracker.getInstance().zone.id);
		SocketController.getInstance().send(req);
	}

	public void showLoginTab() {
	}

	private void executeGiftBoxResponse(IResponse response) {
		final GiftBoxResponse res = (GiftBoxResponse) response;
		if (res.statusCode) {
			// The image is fetched from the configured gift link plus the response link and cached
			// under that link; errors are ignored, so no gift box appears.
			ImageNetManager.getInstance().showImage(res.link, ConfigManager.getInstance().getCoreData().giftlink + res.link,
					new ImageNetData.ImageNetHandler() {

						@Override
						public void onError() {
						}

						@Override
						public void onComplete(TextureRegion region) {
							screen.showGiftBoxImage(new TextureRegionDrawable(region), res);
						}
					});
		} else {
			ToastView.text(res.error).duration(1f).show(screen.stage);
		}

	}

	public ImageDialog imgDL;

	@Override
	public void clicked(GameItemSprite sprite) {
		// An unknown zone is refused; a known zone is entered only when it is ready to run and the
		// item is not locked, and otherwise the item's message or a default text is toasted.
		Zone zone = AssetHelper.getInstance().getZone(sprite.getData().id);
		if (zone == null) {
			ToastView.text("Không thể truy cập vào game này").duration(2f).show(screen.stage);
			return;
		}
		if (zone.isReadyForRun && !sprite.getData().isLock) {
			enterZone(sprite.getData().id);
		} else {
			if (sprite.getData().message == null) {
				ToastView.text("Trò chơi đang phát triển").duration(2f).show(screen.stage);
			} else
				ToastView.text(sprite.getData().message).duration(2f).show(screen.stage);
		}

	}

	/** EMAIL **/
	public void getMailList() {
		MailListRequest req = new MailListRequest();
		SocketController.getInstance().send(req);
	}

	public void getMailDetail(int index) {
		// Same cache-then-request pattern as getEventDetail, using MailDetailResponse.mailMap.
		if (MailDetailResponse.mailMap.containsKey(index)) {
			screen.hideLoading();
			if (screen.mailDialog != null) {
				screen.mailDialog.updateTextEventDetail(MailDetailResponse.mailMap.get(index), index);
			}
		} else {
			MailDetailRequest req = new MailDetailRequest(index);
			SocketController.getInstance().send(req);
			screen.showLoading();
		}
	}

	public void sendUpdatePhoneRequest(String phoneNumber, String name) {
		// No loading is shown here; the UpdatePhoneResponse handler hides loading and removes the
		// phone dialog on success.
		UpdatePhoneRequest req = new UpdatePhoneRequest(phoneNumber, name);
		SocketController.getInstance().send(req);
	}

	public interface OnLoadAssetCallBack {
		void onComplete();

		void onError();
	}
}
