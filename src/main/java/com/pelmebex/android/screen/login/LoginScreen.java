/*
 * Builds the login screen. The constructor shows the LoginAndRegister form on the stage, a cropped
 * background image fills the common layer, and a version label sits at the top-right corner.
 * showVersionMsg opens a dialog whose OK button exits the process.
 */
package com.pelmebex.android.screen.login;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.screen.BaseScreen;

public class LoginScreen extends BaseScreen<LoginController> {

	public static float timeupdate = 0;
	Label lb;
	int count = 0;
	LoginAndRegister loginAndRegister = new LoginAndRegister(this);

	public LoginScreen(IController controller) {
		super(controller);

		// loginAndRegister is a field initializer, so it already exists when the constructor shows
		// it.
		loginAndRegister.show(stage);
	}
    
	@Override
	protected void onCreateBackground(BaseScreen.OnBackgroundCallBack bgCallBack) {
		backgroundActor = new Image(
				AssetHelper.getInstance().newloginAss.background);
		commonLayer.addActor(backgroundActor);
		bgCallBack.setFillMode(BaseScreen.OnBackgroundCallBack.FillMode.CROP);
	}

	@Override
	protected void onCreate() {
		lb = new Label("v1.0.0", AssetHelper.getInstance().commonAss.smallLS);
		stage.addActor(lb);
		// Alignment 18 is top (2) plus right (16) in libGDX Align, so the label's top-right corner
		// is placed at the stage's top-right corner.
		lb.setPosition(stage.getWidth(), stage.getHeight(),18);
	}

	@Override
	public void show() {
		super.show();
		if (count == 1) {
			count = 1;
		}
	}

	public void showVersionMsg() {
		ConfirmDialog exitDialogGame = new ConfirmDialog("Thông Báo");
		exitDialogGame.button("OK", "ok", new ICallBack() {
			@Override
			public void call() {
				System.exit(1);
			}
		});
		exitDialogGame.setText("Nâng cấp version mới!");
		exitDialogGame.show(GameMain.getInstance().getCurScreen().stage);
	}
}
