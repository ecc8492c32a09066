/*
 * Builds a modal settings panel over a dimmed backdrop, with a change-password row that is added
 * only for users who did not use fast login, and sound and vibration switches that save their
 * settings through SoundManager. show registers the dialog as a socket response listener, adds it
 * to the stage and sets the switches from saved preferences. hide removes the dialog, either at
 * once or after a shrink-and-fade. sendRequestChangePass sends the password change and closes the
 * password dialog. The server's reply arrives in receiveNotification, which shows a result dialog;
 * on success it stores the new credentials and hands control to the controller that was passed to
 * show.
 */
package com.pelmebex.android.screen.settingdialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPImageButton;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.ChangePasswordRequest;
import com.pelmebex.android.response.userhome.ChangePasswordResponse;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.MD5;
import com.pelmebex.android.util.Util;

public class SettingDialog extends Table implements SocketController.IResponseListener {

	/**
	 * Points at the most recently constructed dialog, since every constructor call overwrites it.
	 */
	public static SettingDialog INSTANCE;
	/**
	 * A new one is created each time the change button is clicked or a failed change is
	 * acknowledged; sendRequestChangePass hides it, so it must be set before that call.
	 */
	public PasswordDialog passDialog;
	// background properties
	private Image dimImg;
	private Image bgImg;
	/**
	 * The stage from the last show call; the result dialogs in receiveNotification are shown on
	 * it.
	 */
	public Stage mStage;

	// root Table Widgets
	private HeaderRow playerHeader;
	private HeaderRow settingHeader;
	private HeaderRow contactHeader;
	private Table rootTable;

	// header Widgets
	private Label titleLb;
	private TPImageButton closeBtn;

	// detail Widgets
	public ConfirmDialog changePswDialog;
	private SwitcherRow soundSR;
	private SwitcherRow vibrateSR;
	private Table settingTable;
	private Table contactTable;
	private Table playerSetting;
	private Table currentTable;

	/**
	 * The panel is 207 by 147, and switch and header rows are 22 high; the separator width and the
	 * SwitcherRow width are both derived from settingW.
	 */
	private static final float settingW = 207;
	private static final float settingH = 147;
	private static final float settingRow = 22;

	/**
	 * Set by the matching show overload; after a successful password change, controller is
	 * notified if it is non-null, otherwise controllerTb.
	 */
	public UserHomeController controller;
	public TableListController controllerTb;

	public SettingDialog() {
		INSTANCE = this;

		dimImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg = new Image(AssetHelper.getInstance().newuserHomeAss.settingTbTR);

		// set default Dim draw and rude skin
		dimImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		// Black at 60% alpha over the full virtual width and 240 high; the dialog takes the same
		// size, so align(1) centers the panel over the dimmed area.
		dimImg.setColor(0, 0, 0, 0.6f);
		setSize(dimImg.getWidth(), 240);
		addActor(dimImg);

		titleLb = new Label("CÀI ĐẶT", AssetHelper.getInstance().commonAss.largeLS);

		settingTable = new Table();
		// 1 = center alignment
		settingTable.align(1);
		settingTable.setBackground(bgImg.getDrawable());

		align(1);
		add(settingTable).size(settingW, settingH);

		closeBtn = new TPImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Closes without animation, removing the dialog from the stage immediately.
				hide(false);
			}
		});
		settingTable.addActor(closeBtn);
		closeBtn.setPosition(196, 136);

		Image rude = new Image();
		settingTable.addActor(rude);
		// This replaces the position set above: 192 minus the 12-pixel button width puts its left
		// edge at x 180, and 131 minus 12 puts its bottom at y 119, inside the panel's top-right
		// corner.
		closeBtn.setPosition(192 - closeBtn.getWidth(), 131 - closeBtn.getHeight());

		// add title actor to top table
		settingTable.addActor(titleLb);
		titleLb.setPosition(16, 134 - titleLb.getHeight());

		Table changeTB = new Table();
		// 16 = right alignment
		changeTB.align(16);
		//fast login cannot change password
		if (Tracker.getInstance().self.isFastLogin == false) {
			// For fast-login users the row is never added, although its widgets below are still
			// built.
			settingTable.add(changeTB).size(192, 22).padTop(8);  
		}
		
		TPImageButton changeBT = new TPImageButton(AssetHelper.getInstance().newuserHomeAss.changeSttStyle);
		changeBT.setPressEffect(TPImageButton.PressEffect.COLORIZE);
		new ChangeColorClickListener(changeBT) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A new PasswordDialog is built for each click and shown on this dialog's stage,
				// and the panel's visibility is turned off.
				passDialog = new PasswordDialog(SettingDialog.this);
				passDialog.show(getStage());
				setVisible(false);
			}
		};
		Image iconChange = new Image(AssetHelper.getInstance().newuserHomeAss.icon_PasswordTR);
		changeTB.add(iconChange).size(23, 23).padLeft(30);
		changeTB.add(new Label("Thay đổi mật khẩu", AssetHelper.getInstance().commonAss.mediumLS)).size(99, 22)
				.padLeft(5);
		changeTB.add(changeBT).size(55, 28).padRight(5);
		settingTable.row();

		createSeperator(settingTable);

		Table soundTB = new Table();
		settingTable.add(soundTB).size(settingW, settingRow).padTop(5);

		// The CheckBox's own click listener, added in its constructor, toggles it before this
		// listener runs, so isCheck reads the new state and that value is the one saved.
		soundSR = new SwitcherRow("Âm thanh", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// set sound
				SoundManager.getInstance().setPersitentSoundEnable(soundSR.isCheck());
			}
		});
		Image soundIcon = new Image(AssetHelper.getInstance().newuserHomeAss.iconVolumnTR);

		// The negative left pad pulls the icon left by its full 23-pixel width.
		soundTB.add(soundIcon).size(23, 23).padLeft(-23);
		soundTB.add(soundSR).padLeft(3);

		createSeperator(settingTable);

		// As with sound, the switch has already toggled when this runs, so its new state is what
		// gets saved.
		vibrateSR = new SwitcherRow("Rung", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// set vibrate
				SoundManager.getInstance().setPersitentVibrateEnable(vibrateSR.isCheck());
			}
		});
		Image vibrationIcon = new Image(AssetHelper.getInstance().newuserHomeAss.iconVibTR);
		Table vibrationTB = new Table();

		settingTable.add(vibrationTB).size(192, settingRow);
		vibrationTB.add(vibrationIcon).size(23, 23).padLeft(45);
		vibrationTB.add(vibrateSR).size(197, settingRow).padLeft(5);

		createSeperator(settingTable);
	}

	public enum Transition {
		SHOW,
		RESHOW
	};

	/**
	 * Must be called before a change-password reply is expected, because it registers the listener
	 * and records mStage.
	 */
	public void show(Stage stage, Transition transition) {
		mStage = stage;
		SocketController.getInstance().addResponseListener(this);
		stage.addActor(this);

		switch (transition) {
		case SHOW:
			dimImg.setVisible(true);
			// Restores alpha and scale to their final values, so a panel left shrunk and
			// transparent by an animated hide appears at once.
			getColor().a = 1;
			setScale(1);

			// expand playerSetting
			expand(playerSetting);

			break;

		case RESHOW:
			// Starts invisible and collapsed. After a 0.2s delay it fades in over 0.3s while
			// scaling to full size over 0.4s with exp5Out, so the entrance lasts 0.6s. The dim
			// image's visibility is left as it was.
			getColor().a = 0;
			setScale(0);

			AlphaAction alpha = Actions.alpha(1, 0.3f);
			ScaleToAction scaleTo = Actions.scaleTo(1, 1, 0.4f, Interpolation.exp5Out);
			addAction(Actions.delay(0.2f,
					Actions.sequence(Actions.parallel(alpha, scaleTo))));
			break;
		}
		// Runs for both transitions, so the switches show the stored sound and vibrate preferences
		// rather than their last on-screen state.
		soundSR.check(PreferenceManager.getInstance().get("sound", Boolean.class));
		vibrateSR.check(PreferenceManager.getInstance().get("vibrate", Boolean.class));
	}
	
	/**
	 * Shows with the SHOW transition, then records the controller that is called after a
	 * successful password change.
	 */
	public void show(Stage stage, UserHomeController userHomeController) {
		show(stage, Transition.SHOW);
		controller = userHomeController;
	};
	
	public void show(Stage stage, TableListController userHomeController) {
		show(stage, Transition.SHOW);
		controllerTb = userHomeController;
	};

	/**
	 * With animation, the dim is hidden at once. Scaling to 0 over 0.5s with exp5In and fading
	 * over 0.4s then run in parallel. The parallel action ends after the longer 0.5s, and only
	 * then is the actor removed.
	 */
	public void hide(boolean animated) {
		if (!animated) {
			remove();
		} else {
			dimImg.setVisible(false);
			RemoveActorAction remove = Actions.removeActor();
			AlphaAction alpha = Actions.alpha(0, 0.4f);
			ScaleToAction scaleto = Actions.scaleTo(0, 0, 0.5f, Interpolation.exp5In);
			addAction(Actions.sequence(Actions.parallel(scaleto, alpha), remove));
		}
	}

	/** This method use to show a detail Table. **/
	private void expand(Table table) {
		// Does nothing when the requested table is already current. Otherwise rootTable is emptied
		// and refilled with the three headers in a fixed order, the chosen detail table goes just
		// under its header, and only that header is shown as expanded.
		if (currentTable != table) {
			currentTable = table;
			rootTable.clearChildren();

			// firstly, collapse currently table
			if (currentTable == playerSetting) {
				showExpandIcon(playerHeader);
				addWidgetToRootTable(playerHeader, playerSetting, settingHeader, contactHeader);

			} else if (currentTable == settingTable) {
				showExpandIcon(settingHeader);
				addWidgetToRootTable(playerHeader, settingHeader, settingTable, contactHeader);

			} else if (currentTable == contactTable) {
				showExpandIcon(contactHeader);
				addWidgetToRootTable(playerHeader, settingHeader, contactHeader, contactTable);

			}
		}
	}

	/**
	 * Collapses every header before expanding the given one, so exactly one shows the expanded
	 * icon.
	 */
	private void showExpandIcon(HeaderRow header) {
		playerHeader.collapse();
		settingHeader.collapse();
		contactHeader.collapse();
		header.expand();
	}

	private void addWidgetToRootTable(Actor... actors) {
		for (Actor actor : actors) {
			// This is an exact class comparison: only HeaderRow itself gets the fixed 207 by 22
			// cell, and detail tables keep their own preferred size. Each actor ends its own row,
			// which builds a single vertical column.
			if (actor.getClass() == HeaderRow.class) {
				rootTable.add(actor).size(settingW, settingRow);
			} else {
				rootTable.add(actor);
			}
			rootTable.row();
		}
	}

	/**
	 * Closes the current row, adds a 192-by-2 line (settingW minus 15) on its own row, and closes
	 * that row too, so the next add starts fresh.
	 */
	private void createSeperator(Table table) {
		table.row();
		Image line = new Image(AssetHelper.getInstance().commonAss.seperatorLineTR);
		table.add(line).size(settingW - 15, 2);
		table.row();
	}

	/**
	 * A 127-by-22 group (settingW minus 80) with the label at x 3 and the checkbox placed by hand;
	 * both are vertically centered.
	 */
	private class SwitcherRow extends Group {

		CheckBox actionBtn;
		Label titleLb;

		SwitcherRow(String title, ClickListener clickListener) {
			setSize(settingW - 80, settingRow);
			titleLb = new Label(title, AssetHelper.getInstance().commonAss.smallLS);
			addActor(titleLb);
			titleLb.setPosition(3, getHeight() / 2 - titleLb.getHeight() / 2);

			actionBtn = new CheckBox("", AssetHelper.getInstance().newuserHomeAss.switcherIBS);
			actionBtn.setSize(35, 17);
			// x is 127 - 35 + 12 = 104, so the 35-wide switch reaches x 139 and overhangs the
			// group's right edge by 12; y is 11 - 8.5 = 2.5.
			actionBtn.setPosition(getWidth() - actionBtn.getWidth() + 12, getHeight() / 2 - actionBtn.getHeight() / 2);
			actionBtn.addListener(clickListener);
			addActor(actionBtn);
		}

		void check(boolean ischecked) {
			actionBtn.setChecked(ischecked);
		}

		boolean isCheck() {
			return actionBtn.isChecked();
		}
	}

	/**
	 * Sends the three entered strings to the server and closes passDialog without waiting; the
	 * result arrives later through receiveNotification.
	 */
	public void sendRequestChangePass(String oldMsg, String newMsg, String reNewMsg) {
		ChangePasswordRequest req = new ChangePasswordRequest(oldMsg, newMsg, reNewMsg);
		SocketController.getInstance().send(req);
		passDialog.hide();
	}
	
	/**
	 * Claims a message only when its id, converted by Util.toIntegerNotNull, equals
	 * Constant.CHANGE_PSW.
	 */
	@Override
	public boolean captureNotification(String msgId) {
		// 10901 = change password response
		return Util.toIntegerNotNull(msgId) == Constant.CHANGE_PSW;
	}

	@Override
	public void receiveNotification(IResponse response) {
		// This is an exact class match, so any other response type delivered here is ignored.
		if (response.getClass() == ChangePasswordResponse.class) {
			ChangePasswordResponse res = (ChangePasswordResponse) response;
			//success
			if(res.statusCode == true){
				//clear 2 boxes
				PasswordDialog.newPass = "";
				PasswordDialog.revPass = "";
				//clear last login info
				PreferenceManager.getInstance().save("lastlogin", "", String.class);	
				
				// Credentials are saved only when OK is pressed: the user name, the MD5 of the
				// text still in PasswordDialog.INSTANCE's new-password field, and enable set to
				// true; the controller is then told.
				changePswDialog = new ConfirmDialog(" Thành công");
				changePswDialog.button("OK", "ok",
						new ICallBack() {
							@Override
							public void call() {	
								PreferenceManager.getInstance().save("username", Tracker.getInstance().self.name, String.class);
								// Reads the field of the most recently constructed PasswordDialog,
								// so no other one may be built between the request and this OK.
								PreferenceManager.getInstance().save("pass", MD5.toMD5(PasswordDialog.INSTANCE.newPswdTF.getText()), String.class);
								PreferenceManager.getInstance().save("enable", true, Boolean.class);
								// controller takes precedence whenever it is set; controllerTb is
								// used only when controller is null.
								if(controller!=null) // for UserHome
									controller.whenConfirmBack();
								else{  // for TableList
									controllerTb.whenConfirmBack();
								}
								
							}
						});
				// The server's contentChange text fills the dialog body in both the success and
				// the failure case.
				changePswDialog.setText(res.contentChange);
				changePswDialog.show(mStage);
				
				//fail 
			}else{
				changePswDialog = new ConfirmDialog("Lỗi");
				changePswDialog.button("OK", "ok",
						new ICallBack() {
							@Override
							public void call() {
								// Closes the error dialog and opens a new PasswordDialog on the
								// stored stage so the user can try again.
								changePswDialog.hide();
								passDialog = new PasswordDialog(SettingDialog.this);
								passDialog.show(mStage);
							}
						});
				changePswDialog.setText(res.contentChange);
				changePswDialog.show(mStage);
			}
				
		}
	}
}
