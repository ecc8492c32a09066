package com.pelmebex.android.screen.login;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.manager.ResolutionHelper;

/**
 * The login and register form as a dialog over another screen. One form is shown at a time;
 * choiceBT on the login form, and its twin on the register form, switch between them. The forms
 * hand their fields to the listener, which talks to the server. The newest dialog is INSTANCE.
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

	private TPTextField registryName, registryPW, registryRePW;
	private LoginDialogListener listener;
	private Table loginTB, registerTB;
	private Container<Table> formHolder;
	private Label titleLb;

	public LoginAndRegisterTB(LoginDialogListener listener) {
		INSTANCE = this;
		this.listener = listener;

		Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		bgImg.setColor(0, 0, 0, 0.7f);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);

		Image frameImg = new Image(AssetHelper.getInstance().newloginAss.tableRg);
		frameImg.setSize(frameImg.getWidth() / 2, frameImg.getHeight() / 2);
		frameImg.setPosition(getWidth() / 2 - frameImg.getWidth() / 2, getHeight() / 2 - frameImg.getHeight() / 2);
		addActor(frameImg);

		titleLb = new Label("", AssetHelper.getInstance().commonAss.largeLS);
		addActor(titleLb);

		ImageButton closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.setPosition(frameImg.getX() + frameImg.getWidth() - closeBtn.getWidth() - 10,
				frameImg.getY() + frameImg.getHeight() - closeBtn.getHeight() - 10);
		addActor(closeBtn);
		new ChangeColorClickListener(closeBtn) {
			@Override
			public void click() {
				hide();
			}
		};

		initLoginTable();
		initRegisterTable();
		formHolder = new Container<Table>();
		formHolder.setBounds(frameImg.getX(), frameImg.getY() + 10, frameImg.getWidth(), frameImg.getHeight() - 40);
		addActor(formHolder);
		showForm(loginTB, "ĐĂNG NHẬP");
		titleLb.setY(frameImg.getY() + frameImg.getHeight() - titleLb.getHeight() - 10);
	}

	/**
	 * Opens the dialog on the login form, over the current screen.
	 */
	public void showLoginDialog() {
		showForm(loginTB, "ĐĂNG NHẬP");
		show(GameMain.getInstance().getCurScreen().stage);
	}

	public void show(Stage stage) {
		stage.addActor(this);
		toFront();
	}

	public void hide() {
		remove();
	}

	private void initLoginTable() {
		loginTB = new Table();
		loginName = addField(loginTB, AssetHelper.getInstance().newloginAss.personTR, "Tên tài khoản", false);
		loginPW = addField(loginTB, AssetHelper.getInstance().newloginAss.keyTR, "Mật khẩu", true);

		choiceBT = new Image(AssetHelper.getInstance().newloginAss.registerButtonTR);
		Image loginBT = new Image(AssetHelper.getInstance().newloginAss.loginButtonTR);
		new ChangeColorClickListener(loginBT) {
			@Override
			public void click() {
				sendLogin();
			}
		};
		// The switch listener is the last one on choiceBT, where a caller finds it.
		addSwitchListener(choiceBT, 1);
		Table buttons = new Table();
		buttons.add(choiceBT).size(72, 30).padRight(3);
		buttons.add(loginBT).size(72, 30);
		loginTB.row().padTop(6);
		loginTB.add(buttons);
	}

	private void initRegisterTable() {
		registerTB = new Table();
		registryName = addField(registerTB, AssetHelper.getInstance().newloginAss.personTR, "Tên tài khoản", false);
		registryPW = addField(registerTB, AssetHelper.getInstance().newloginAss.keyTR, "Mật khẩu tối thiểu 6 ký tự", true);
		registryRePW = addField(registerTB, AssetHelper.getInstance().newloginAss.keyTR, "Nhập lại mật khẩu", true);

		Image registerBT = new Image(AssetHelper.getInstance().newloginAss.registerButtonTR);
		new ChangeColorClickListener(registerBT) {
			@Override
			public void click() {
				sendRegister();
			}
		};
		Image backBT = new Image(AssetHelper.getInstance().newloginAss.loginButtonTR);
		addSwitchListener(backBT, 0);
		Table buttons = new Table();
		buttons.add(registerBT).size(72, 30).padRight(3);
		buttons.add(backBT).size(72, 30);
		registerTB.row().padTop(6);
		registerTB.add(buttons);
	}

	private TPTextField addField(Table parent, TextureRegion icon, String hint, boolean isPassword) {
		TPTextField field = new TPTextField("", AssetHelper.getInstance().newloginAss.dialogTextFieldStyle);
		field.setMessageText(hint);
		field.setMaxLength(29);
		if (isPassword) {
			field.setPasswordMode(true);
			field.setPasswordCharacter('*');
		}
		Table fieldTB = new Table();
		fieldTB.add(new Image(icon)).size(12, 12).padRight(4);
		fieldTB.add(field).size(155, 20);
		parent.row().padBottom(5);
		parent.add(fieldTB);
		return field;
	}

	/**
	 * Each click swaps the shown form, whichever button it comes from.
	 */
	private void addSwitchListener(Image button, int state) {
		TextureRegion[] regions = new TextureRegion[]{
				AssetHelper.getInstance().newloginAss.registerButtonTR,
				AssetHelper.getInstance().newloginAss.loginButtonTR};
		new ChanceImageClickListener(button, regions, state) {
			@Override
			public void click() {
				if (formHolder.getActor() == registerTB) {
					showForm(loginTB, "ĐĂNG NHẬP");
					this.state = 1;
				} else {
					showForm(registerTB, "ĐĂNG KÝ");
					this.state = 0;
				}
			}
		};
	}

	private void showForm(Table form, String title) {
		formHolder.setActor(form);
		titleLb.setText(title);
		titleLb.setX(getWidth() / 2 - titleLb.getPrefWidth() / 2);
	}

	private void sendLogin() {
		String name = loginName.getText().trim();
		String psw = loginPW.getText();
		if (name.length() == 0 || psw.length() == 0) {
			toast("Bạn chưa nhập tên đăng nhập hoặc mật khẩu");
		} else if (listener != null) {
			listener.logins(name, psw);
		}
	}

	private void sendRegister() {
		String name = registryName.getText().trim();
		String psw = registryPW.getText();
		if (name.length() < 4 || psw.length() < 6) {
			toast("Tên đăng nhập phải có ít nhất 4 ký tự, mật khẩu phải có ít nhất 6 kí tự");
		} else if (!psw.equals(registryRePW.getText())) {
			toast("Mật khẩu xác nhận không trùng với mật khẩu ban đầu");
		} else if (listener != null) {
			listener.register(name, psw, "");
		}
	}

	private void toast(String text) {
		ToastView.text(text).duration(1f).show(getStage());
	}
}
