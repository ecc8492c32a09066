package com.pelmebex.android.screen.login;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;

/**
 * The listener of the login and register forms, and the members that the lobby names on a login
 * dialog. The login screen's own form is LoginAndRegister.
 */
public class LoginAndRegisterTB extends Group {

	public interface LoginDialogListener {
		void logins(String name, String psw);

		void logout();

		void register(String name, String psw, String phone);

		void Register(AssetHelper.EmotionDescription ed);

		void showExitApp();
	}

	public static LoginAndRegisterTB INSTANCE;

	public TPTextField loginName, loginPW;
	public Image choiceBT;

	/** Shows the dialog over the current screen. */
	public void showLoginDialog() {
		GameMain.getInstance().getCurScreen().stage.addActor(this);
	}
}
