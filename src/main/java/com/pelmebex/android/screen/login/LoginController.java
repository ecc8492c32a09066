/*
 * Drives the login screen. It opens the socket if needed, sends login, register, logout and
 * social-login requests, and handles the server replies. On a successful LoginResponse or
 * FastLoginResponse, receiveNotification fills the Tracker's self record. It then rejoins a table
 * when GameMain.islogAgain is 1 and the reply carries a nonzero matchid, or else fades to the user
 * home screen. A successful register saves the name and the password's MD5 in preferences, fills
 * the form and clicks the choice button's listener. btnPressedDialog chains the text-box dialog,
 * the carrier picker and an SMS launch.
 */
package com.pelmebex.android.screen.login;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseController;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.tablelist.JoinTableRequest;
import com.pelmebex.android.request.userhome.FbLoginRequest;
import com.pelmebex.android.request.userhome.GoogleLoginRequest;
import com.pelmebex.android.request.userhome.LoginRequest;
import com.pelmebex.android.request.userhome.LogoutRequest;
import com.pelmebex.android.request.userhome.RegisterRequest;
import com.pelmebex.android.response.phom.ReconnectionResponse;
import com.pelmebex.android.response.userhome.FastLoginResponse;
import com.pelmebex.android.response.userhome.LoginResponse;
import com.pelmebex.android.response.userhome.RegisterResponse;
import com.pelmebex.android.screen.lieng.base.ImageDialog;
import com.pelmebex.android.screen.lieng.base.Textboxdialog;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.MD5;
import com.pelmebex.android.util.Util;

public class LoginController extends BaseController<LoginScreen> implements
		LoginAndRegisterTB.LoginDialogListener,ConfirmDialog.DialogListener{
	/**
	 * Account name typed in the Textboxdialog on "yes"; the "done" branch appends it to the SMS
	 * body.
	 */
	private String userT;
	/**
	 * Set by register and read when a RegisterResponse succeeds, so the saved values are those of
	 * the latest register call.
	 */
	private String regUserName, regPsw;
	@Override
	public void onCreate() {
		screen = new LoginScreen(this);
		if (!SocketController.getInstance().isConnected()) {
			SocketController.getInstance().open();
		}
			
		// Both carrier-picker dialogs report to this controller through btnPressedDialog; imgDL is
		// the one shown from the "yes" branch, and its loai field selects the SMS flow.
		imgDL = new ImageDialog("Lựa chọn nhà mạng");
		imgDL.setListener(this);
		
		kichHoatDL = new ImageDialog("Lựa chọn nhà mạng");
		kichHoatDL.setListener(this);
	}
	/**
	 * Set by logins and copied into the Tracker name on LoginResponse success, because that branch
	 * does not take the name from the reply.
	 */
	public String userName;
	public ImageDialog imgDL;
	public ImageDialog kichHoatDL;

	@Override
	public void onResume() {
		
		PreferenceManager.getInstance().get("username",String.class);
		PreferenceManager.getInstance().get("pass", String.class);
		super.onResume();
	}

	@Override
	public boolean captureNotification(IResponse response) {
		// The base class gets the first claim; otherwise the four login-related response types are
		// claimed so they reach receiveNotification here.
		boolean cap = super.captureNotification(response);
		if (!cap) {
			Class<?> cls = response.getClass();
			if (cls == LoginResponse.class) {
				cap = true;
			} else if (cls == FastLoginResponse.class) {
				cap = true;
			} else if (cls == ReconnectionResponse.class) {
				cap = true;
			}else if (cls == RegisterResponse.class) {
				cap = true;
			}
		}
		return cap;
	}

	/**
	 * Sends nothing when name is null.
	 */
	public static void googleLogin(String name){
		if (name!= null) {
			GoogleLoginRequest req = new GoogleLoginRequest(name);
			SocketController.getInstance().send(req);
		}
	}
	
	/**
	 * The request carries both the given id and GameMain.FBname; the tracking event fires only for
	 * a non-null userName, the same condition as the send.
	 */
	public static void fbLogin(String userName){
		if (userName!= null) {
			FbLoginRequest req = new FbLoginRequest(userName,GameMain.FBname);
			SocketController.getInstance().send(req);
		}
		// report the fb register event to appflyer
		if(userName!=null)
			if(GameMain.extendAction != null)
				GameMain.extendAction.getAppflyer("fbregister","fbregist", 1);
	}
	
	@Override
	public boolean receiveNotification(IResponse response) {
		// The base handler runs first for every response; recv reports whether one of the three
		// types below was handled here, and is false for any other type.
		super.receiveNotification(response);
		Class<?> cls = response.getClass();
		boolean recv = true;
		if (cls == LoginResponse.class) {
			screen.hideLoading();
			if (response.statusCode) {
				ToastView.text("Đăng nhập thành công!").duration(1).show(screen.stage);
				LoginResponse login = (LoginResponse) response;
				// The self record is filled field by field from the reply, but the name comes from
				// userName as set in logins.
				Tracker.getInstance().self.id = login.self.id;
				Tracker.getInstance().self.setMoney(login.self.money);
				Tracker.getInstance().self.setExp(login.self.exp);
				Tracker.getInstance().self.setName(userName);
				Tracker.getInstance().self.isActive = login.self.isActive;
				Tracker.getInstance().self.isShowGift = login.self.isShowGift;
				Tracker.getInstance().self.setAvatar(new TextureRegionDrawable(AssetHelper.getInstance().newuserHomeAss.defaultAvatarTR));
				Util.getAvartarOnLogin();
				// Rejoin path: with islogAgain equal to 1 and, say, matchid 42, tableId becomes
				// 42, the zone's controller screen is shown with a gear transition, and a
				// JoinTableRequest for table 42 is sent. A matchid of 0 goes to the user home
				// screen instead.
				if (GameMain.islogAgain == 1 && login.matchid!=0) {
					Tracker.getInstance().zone.currentTable.tableId = login.matchid;
					ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls,
							ScreenTransitionGear.init(0.5f, true),100L);
					// Loading is shown on whatever screen is current right after show is called,
					// not necessarily on this login screen.
					GameMain.getInstance().getCurScreen().showLoading();
					JoinTableRequest req = new JoinTableRequest(Tracker.getInstance().zone.currentTable.tableId);
					SocketController.getInstance().send(req);
					
				}else{
					ScreenManager.getInstance().showScreen(
							UserHomeController.class,
							ScreenTransitionFade.init(0.3f));
				}
			} else {
				ToastView.text(response.error).duration(1).show(screen.stage);
			}
		} else if (cls == FastLoginResponse.class) {
			screen.hideLoading();
			if (response.statusCode) {
				ToastView.text("Đăng nhập thành công!").duration(1).show(screen.stage);
				FastLoginResponse login = (FastLoginResponse) response;
				Tracker.getInstance().self.id = login.self.id;
				Tracker.getInstance().self.setMoney(login.self.money);
				// Unlike the LoginResponse branch, the name comes from the reply, and the avatar
				// uses userHomeAss rather than newuserHomeAss.
				Tracker.getInstance().self.setName(login.self.name);
				Tracker.getInstance().self.setExp(login.self.exp);
				Tracker.getInstance().self.isActive = login.self.isActive;
				Tracker.getInstance().self.isShowGift = login.self.isShowGift;
				Tracker.getInstance().self.setAvatar(AssetHelper.getInstance().userHomeAss.defaultAvatarTR);
				Util.getAvartarOnLogin();
				if (GameMain.islogAgain == 1 && login.matchid!=0) {
					Tracker.getInstance().zone.currentTable.tableId = login.matchid;
					ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls,
							ScreenTransitionGear.init(0.5f, true),100L);
					JoinTableRequest req = new JoinTableRequest(Tracker.getInstance().zone.currentTable.tableId);
					SocketController.getInstance().send(req);
					// In this branch the loading overlay goes on this login screen, after the join
					// request is sent.
					screen.showLoading();
				}else{
					ScreenManager.getInstance().showScreen(
							UserHomeController.class,
							ScreenTransitionFade.init(0.3f));
				}
			} else {
				screen.hideLoading();
				ToastView.text(response.error).duration(1).show(screen.stage);
			}
		} else if (cls == RegisterResponse.class) {
			RegisterResponse reg = (RegisterResponse) response;
			if (response.statusCode) {
				ToastView.text("Đăng ký thành công!").duration(1).show(screen.stage);
				// The stored password is its MD5 digest, while the plain regPsw is written into
				// passTF.
				PreferenceManager.getInstance().save("username", regUserName, String.class);
				PreferenceManager.getInstance().save("pass", MD5.toMD5(regPsw), String.class);
				LoginAndRegister.INSTANCE.usernameTF.setText(PreferenceManager.getInstance().get("username", String.class));
				LoginAndRegister.INSTANCE.passTF.setText(regPsw);
				// peek returns the last listener added to choiceBT; it is cast to
				// ChanceImageClickListener and clicked as if the user had pressed the button.
				ChanceImageClickListener clickListener = (ChanceImageClickListener) LoginAndRegister.INSTANCE.choiceBT.getListeners().peek();
				clickListener.click();
			} else {
				// The failure text comes from contentReg, not from response.error as in the login
				// branches.
				ToastView.text(reg.contentReg).duration(1).show(screen.stage);
			}
		} else {
			recv = false;
		}
		return recv;
	}
	@Override
	public void Register(AssetHelper.EmotionDescription ed) {
		
		
	}
	private ConfirmDialog exitDialogGame ;

	@Override
	public void showExitApp() {
		// Built lazily once and then reused; its OK button ends the process with status 1.
		if(exitDialogGame ==null){
			exitDialogGame = new ConfirmDialog("thoát game");
			exitDialogGame.button("OK", "ok", new ICallBack() {
				@Override
				public void call() {
					System.exit(1);
				}
			});
			exitDialogGame.setText("Bạn có muốn thoát khỏi game không?");
		}
		// Shown on the current screen's stage, which may not be this login screen.
		exitDialogGame.show(GameMain.getInstance().getCurScreen().stage);
	}
	@Override
	public void logins(String name, String psw) {
		screen.showLoading();
		userName = name;
		// The MD5 of the password is kept on the Tracker's self record and sent in the request;
		// only the digest is stored.
		Tracker.getInstance().self.passInMd5 = MD5.toMD5(psw);
		
		LoginRequest req = new LoginRequest(name, Tracker.getInstance().self.passInMd5);		
		SocketController.getInstance().send(req);
	}
	@Override
	public void logout() {
		LogoutRequest req = new LogoutRequest();		
		SocketController.getInstance().send(req);
		// Local data is reset right after sending, without waiting for a reply.
		Tracker.getInstance().self.resetData();
	}
	@Override
	public void register(String name, String psw, String phone) {

		// Name and psw are kept before sending so the RegisterResponse handler can save them; the
		// password goes into the request unhashed here.
		RegisterRequest req = new RegisterRequest(name,psw,phone);
		regUserName = name;
		regPsw = psw;
		SocketController.getInstance().send(req);
		if(GameMain.extendAction != null)
			GameMain.extendAction.getAppflyer("register","register", 2);
	}
	@Override
	public void backBtnPressed() {
		// Back on the login screen exits the process at once rather than showing the exit dialog.
		System.exit(1);
	}
	private String nd;
	@Override
	public void btnPressedDialog(final ConfirmDialog confirmDialog, String tag) {
		super.btnPressedDialog(confirmDialog, tag);
		// "done" comes from a carrier-picker dialog. The SMS work is deferred 0.1 seconds through
		// TPTimer, and confirmDialog is cast to ImageDialog inside the task.
		if(tag.equals("done")){
			nd ="";
			TPTimer.schedule(new TPTimer.Task() {
				@Override
				public void run() {
					ImageDialog dl = ((ImageDialog) confirmDialog);
					try {
						// carriers: 0 = VT, 1 = VN, 2 = MB
						if (dl.loai == 1) {
							if (dl.getCarrier() == 0)
								nd = ConfigManager.getInstance().getCoreData().smsVTi;
							if (dl.getCarrier() == 1)
								nd = ConfigManager.getInstance().getCoreData().smsVNa;
							if (dl.getCarrier() == 2)
								nd = ConfigManager.getInstance().getCoreData().smsMBi;
	
							GameMain.extendAction.launchSMSApp(ConfigManager.getInstance().getCoreData().smsNumber,
									nd +" "+ userT);
						} else if (dl.loai == 2) {
							if (dl.getCarrier() == 0)
								nd = VTs;
							if (dl.getCarrier() == 1)
								nd = VNas;
							if (dl.getCarrier() == 2)
								nd = MBis;
							GameMain.extendAction.launchSMSApp(tels, nd);
						}
					} catch (Exception e) {
						// Any exception from launching the SMS app shows the message syntax and
						// destination number as text instead.
						ConfirmDialog confirmError = new ConfirmDialog(
								" ",ConfirmDialog.ConfirmDialogType.NOTSUPPORT	);
						if (dl.loai == 1) {
							confirmError.setText("Thiết bị của bạn không hỗ trợ nhắn tin. Cú pháp soạn là \""
								+ nd+" "+userT
								+"\" gửi \""+ConfigManager.getInstance().getCoreData().smsNumber+"\"");
						} else if (dl.loai == 2) {
							confirmError.setText("Thiết bị của bạn không hỗ trợ nhắn tin. Cú pháp soạn là \""
									+ nd
									+"\" gửi \""+tels+"\"");
						}
						confirmError.show(screen.stage);
					}
				}
			}, 0.1f);
			
		}
		if (tag.equals("yes")) {
			Textboxdialog tbd = (Textboxdialog) confirmDialog;
			userT = tbd.getTextboxString();
			// An empty name sets dontExit to 1 and shows a toast; a non-empty one sets it to 0 and
			// marks imgDL for the loai 1 flow.
			if(userT.length()>0){
				tbd.dontExit=0;
				imgDL.loai = 1;
				// The picker is shown only when the three configured prefixes are not all equal
				// ignoring case. When they all match, e.g. "A", "a", "A", the SMS is launched at
				// once with smsVTi and no carrier choice.
				if (!(ConfigManager.getInstance().getCoreData().smsMBi
					.equalsIgnoreCase(ConfigManager.getInstance().getCoreData().smsVNa) &&  ConfigManager.getInstance().getCoreData().smsMBi
					.equalsIgnoreCase(ConfigManager.getInstance().getCoreData().smsVTi))){
					imgDL.show(screen.stage);
					} else {
						try {
							GameMain.extendAction.launchSMSApp(ConfigManager.getInstance().getCoreData().smsNumber, ConfigManager.getInstance().getCoreData().smsVTi+" "+userT);
						} catch (Exception e) {
							showWarningDialog("Thiết bị của bạn không hỗ trợ nhắn tin. Để nạp tiền vui lòng soạn tin \""
									+ ConfigManager.getInstance().getCoreData().smsVTi);
						}	
					}
			}else{
				tbd.dontExit=1;
				ToastView.text("Tên tài khoản không được để trống").duration(1).show(screen.stage);
			}
		}
		if (tag.equals("kichhoat")) {
			// Only sets imgDL.loai to 2; no dialog is shown here.
			imgDL.loai = 2;
		}
	}
	/**
	 * Body strings and destination number read by the loai 2 SMS flow.
	 */
	private String VTs,VNas,MBis,tels;
	/**
	 * Shows a NOTSUPPORT ConfirmDialog with the given text on this login screen's stage.
	 */
	private void showWarningDialog(String string) {
		ConfirmDialog confirmError = new ConfirmDialog(" ",ConfirmDialog.ConfirmDialogType.NOTSUPPORT	);
		confirmError.setText(string);
		confirmError.show(screen.stage);
	}
}
