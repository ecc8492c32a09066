/*
 * Builds the login and registration panel as a scene2d Table and checks user input before passing
 * credentials to the screen's LoginController. The constructor draws the background, title and
 * logo, and builds both a login table and a register table. It then places them so that they take
 * turns in one layout cell: the login table is shown first, and the two switch buttons swap which
 * table fills that cell. A Facebook button sits in its own row below that cell. Login can store
 * the username, an MD5 hash of the password and a remember flag through PreferenceManager before
 * it validates the input.
 */
package com.pelmebex.android.screen.login;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPImageBtn;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.lieng.base.MTextForm;
import com.pelmebex.android.screen.lieng.base.Textboxdialog;
import com.pelmebex.android.util.MD5;

public class LoginAndRegister extends Table {
	
	public Table loginMethodTB;
	public TPTextField registryName, registryPW, registryRePW;
	public Table registerTB;
	public Table loginTB;
	public Table checkBoxTb;
	public Table buttonFrame;
	public Image loginLogo;
	public Label loginLb, forgotPass;
	public Image table;
	public TPTextField usernameTF;
	public TPTextField passTF;
	public Image registryBT;
	public Image choiceBT;
	public Image loginBT;
	public CheckBox remLogin;
	public Textboxdialog tboxDL;
	public LoginScreen screen;
	public LoginController listener;
	/**
	 * Set to the most recently constructed panel in the constructor.
	 */
	public static LoginAndRegister INSTANCE;

	public LoginAndRegister(LoginScreen screen) {
		INSTANCE = this;
		this.screen = screen;
		this.setBounds(0, 0, screen.commonLayer.getWidth(), screen.commonLayer.getHeight());
		// Later calls to login and register go through this cast controller; sendMessageLogin
		// checks it for null before use.
		this.listener = (LoginController) screen.getController();
		initBackGround();
		// The order matters. The register table is the only one added as a cell here, because
		// initBackGround builds the login table without adding it. The swap below then finds the
		// register table's cell and puts the login table into it, so login shows first with its
		// own size and padding.
		showRegisterTable();
		initChoiceLoginMethodTable();
		if ((Cell) getCell(registerTB) != null) {
			getCell(registerTB).setActor(loginTB).size(169f, 128f).padTop(47f).align(1);
		}
	}

	public void initChoiceLoginMethodTable() {
		row();
		loginMethodTB = new Table(); 
		TPImageBtn faceBT = new TPImageBtn(AssetHelper.getInstance().newloginAss.fbButtonTR);
		faceBT.setPressEffect(TPImageBtn.PressEffect.COLORIZE);
		loginMethodTB.add(faceBT).size(152f, 30f).padBottom(40);
		this.add(loginMethodTB).padTop(3);
		// The anonymous listener is created for its side effect and is not stored. On a desktop
		// application it only shows the not-supported message; on any other platform it restores
		// the panel colour and starts the Facebook login.
		new ChangeColorClickListener(faceBT) {

			@Override
			public void click() {
				if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
					GameMain.getInstance().notSupportMessage();
				} else {
					LoginAndRegister.this.setColor(initCorlor);
					GameMain.extendAction.facebookLogin("fblogin");
				}				
			}
		};
	}

	public void initBackGround() {

		table = new Image(AssetHelper.getInstance().newloginAss.tableRg);
		addActor(table);
		// The background image is drawn at half its texture size and centred in the virtual
		// resolution. For example, an 800 by 600 region on an 800 by 480 virtual screen becomes
		// 400 by 300 at x 200, y 90.
		table.setSize(table.getWidth() / 2, table.getHeight() / 2);
		table.setPosition(ResolutionHelper.getVirtualWidth() / 2 - table.getWidth() / 2,
				ResolutionHelper.getVirtualHeight() / 2 - table.getHeight() / 2);

		loginLogo = new Image(AssetHelper.getInstance().newloginAss.loginLogoTr);
		addActor(loginLogo);
		loginLogo.setSize(loginLogo.getWidth() / 2, loginLogo.getHeight() / 2);
		// The logo is centred on the table image, with its bottom edge 12 units below the table's
		// top edge, so it overlaps the table's border.
		loginLogo.setPosition(table.getX() + table.getWidth() / 2 - loginLogo.getWidth() / 2,
				table.getY() + table.getHeight() - 12);

		loginLb = new Label("ĐĂNG NHẬP", AssetHelper.getInstance().commonAss.largeLS);
		addActor(loginLb);
		loginLb.setPosition(table.getX() + table.getWidth() / 2 - loginLb.getWidth() / 2,
				table.getY() + table.getHeight() - loginLb.getHeight() - 15);

		initLoginTable();
	}

	public void processListenerChoiceBT(Image chanceTab, final int state) {
		// Index 0 holds the register button texture and index 1 the login texture, and are handed
		// to the listener together with the starting state.
		TextureRegion[] regions = new TextureRegion[2];
		regions[0] = AssetHelper.getInstance().newloginAss.registerButtonTR;
		regions[1] = AssetHelper.getInstance().newloginAss.loginButtonTR;
		new ChanceImageClickListener(chanceTab, regions, state) {

			@Override
			public void click() {
				whenChangeTabBTClick();
			}

			// Toggles between the login and register tables in the same cell
			public void whenChangeTabBTClick() {
				// getCell returns null when registerTB is not currently in a cell. This tells the
				// method which table is on screen: if registerTB is showing, the cell switches to
				// loginTB. The other branch does the reverse, and each branch uses the sizes and
				// padding of the table it brings in.
				if ((Cell) LoginAndRegister.this.getCell(LoginAndRegister.this.registerTB) != null) {
					LoginAndRegister.this.getCell(LoginAndRegister.this.registerTB)
							.setActor(LoginAndRegister.this.loginTB).size(169f, 128f).padTop(47f).align(1);
					// The listener's state is set to 1 when the login table is showing and 0 when
					// the register table is showing, which matches the values passed in from
					// initButtonFrame and initRgButtonFrame.
					this.state = 1;
					LoginAndRegister.this.loginLb.setText("ĐĂNG NHẬP");
					// The title is centred again with the same formula as initBackGround after its
					// text changes.
					LoginAndRegister.this.loginLb.setPosition(LoginAndRegister.this.table.getX()
							+ LoginAndRegister.this.table.getWidth() / 2 - LoginAndRegister.this.loginLb.getWidth() / 2,
							LoginAndRegister.this.table.getY() + LoginAndRegister.this.table.getHeight()
							- LoginAndRegister.this.loginLb.getHeight() - 15);

				} else {
					LoginAndRegister.this.getCell(LoginAndRegister.this.loginTB)
							.setActor(LoginAndRegister.this.registerTB).size(169f, 115f).padTop(60f).align(1);
					this.state = 0;
					LoginAndRegister.this.loginLb.setText("ĐĂNG KÝ");
					LoginAndRegister.this.loginLb.setPosition(LoginAndRegister.this.table.getX()
							+ LoginAndRegister.this.table.getWidth() / 2 - LoginAndRegister.this.loginLb.getWidth() / 2,
							LoginAndRegister.this.table.getY() + LoginAndRegister.this.table.getHeight()
							- LoginAndRegister.this.loginLb.getHeight() - 15);
				}
			}
		};
	}

	public Table initButtonFrame() {
		buttonFrame = new Table();
		choiceBT = new Image(AssetHelper.getInstance().newloginAss.registerButtonTR);
		// State 1 is used because this button lives on the login table; its texture offers a
		// switch to registration.
		processListenerChoiceBT(choiceBT, 1);
		buttonFrame.add(choiceBT).size(72f, 30f).padRight(3);

		loginBT = new Image(AssetHelper.getInstance().newloginAss.loginButtonTR);
		new ChangeColorClickListener(loginBT) {

			@Override
			public void click() {
				// The preferences are written before the input is checked, so they change even
				// when sendMessageLogin then rejects the input. The stored password is the MD5
				// hash, while the controller receives the plain text.
				if (LoginAndRegister.this.remLogin.isChecked()) {
					PreferenceManager.getInstance().save("username",
							LoginAndRegister.this.usernameTF.getText(), String.class);

					PreferenceManager.getInstance().save("pass",
							MD5.toMD5(LoginAndRegister.this.passTF.getText()), String.class);

					PreferenceManager.getInstance().save("enable", true, Boolean.class);

				} else {
					PreferenceManager.getInstance().save("username", "",
							String.class);
					PreferenceManager.getInstance().save("pass", "", String.class);
					PreferenceManager.getInstance().save("enable", false,
							Boolean.class);
				}

				// lastlogin is saved and the loading view shown only when the controller was
				// actually called.
				if (LoginAndRegister.this.sendMessageLogin()) {
					PreferenceManager.getInstance().save("lastlogin", "toplayglogin", String.class);
					LoginAndRegister.this.screen.showLoading("");
				}
			}
		};
		buttonFrame.add(loginBT).size(72f, 30f);
		return buttonFrame;
	}

	/**
	 * Returns true only when both fields are non-empty, each has at least 3 characters, and a
	 * controller exists to receive them. Any other case shows a toast and returns false. For
	 * example, the username "ab" with the password "secret" fails the length test and reports
	 * incorrect credentials.
	 */
	protected boolean sendMessageLogin() {
		boolean result = false;
		if (usernameTF.getText().length() == 0) {

			if (passTF.getText().length() == 0) {
				ToastView.text("Bạn chưa nhập tên đăng nhập và mật khẩu").duration(1f)
						.show(screen.stage);

			} else {
				ToastView.text("Bạn chưa nhập tên đăng nhập").duration(1f).show(screen.stage);
			}
		} else {

			if (passTF.getText().length() == 0) {
				ToastView.text("Bạn chưa nhập mật khẩu").duration(1f).show(screen.stage);

			} else {
				if (usernameTF.getText().length() >= 3 && passTF.getText().length() >= 3) {

					if (listener != null) {
						listener.logins(usernameTF.getText(), passTF.getText());
						result = true;
					} else {
						ToastView.text("có lỗi xảy ra").duration(1f).show(screen.stage);
					}
				} else {
					ToastView.text("Tên đăng nhập hoặc mật khẩu của bạn không chính xác").duration(1f)
					.show(screen.stage);
				}
			}
		}
		return result;
	}

	public void initLoginTable() {
		loginTB = new Table();
		checkBoxTb = new Table();
		// Align 3 is center|top, which works out to top alignment for this panel and the login
		// table.
		align(3);
		loginTB.align(3);
		loginTB.padTop(15);

		usernameTF = initField(loginTB, AssetHelper.getInstance().newloginAss.personTR, "Tên tài khoản", false);
		passTF = initField(loginTB, AssetHelper.getInstance().newloginAss.keyTR, "Mật khẩu", true);

		loginTB.row();

		// The checkbox row is left-aligned (align 8), and the forgot-password label inside it is
		// right-aligned (align 16).
		loginTB.add(checkBoxTb).align(8).width(165).padLeft(1);
		remLogin = new CheckBox("Nhớ tài khoản", AssetHelper.getInstance().newloginAss.checkCbStyle);
		remLogin.getImageCell().width(19).height(19);
		checkBoxTb.add(remLogin).align(1).padRight(36);

		forgotPass = new Label("Quên mật khẩu?", AssetHelper.getInstance().commonAss.smallLS);
		checkBoxTb.add(forgotPass).align(16).height(19);
		forgotPass.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click creates and shows a new dialog that reports to the screen's
				// controller.
				tboxDL = new Textboxdialog("Lấy lại mật khẩu");
				tboxDL.setListener(screen.controller);
				tboxDL.show(screen.stage);
				super.clicked(event, x, y);
			}
		});

		loginTB.row().padTop(6);
		Image line = new Image(AssetHelper.getInstance().newloginAss.lineTR);
		loginTB.add(line);

		loginTB.row().padTop(6);
		buttonFrame = initButtonFrame();
		loginTB.add(buttonFrame).size(143f, 30f);

		loginTB.setVisible(true);

	}

	public void showRegisterTable() {

		registerTB = new Table();
		align(3);
		registerTB.align(3);
		// This is the shared cell that the constructor and the switch buttons later give to either
		// table.
		add(registerTB).size(165f, 123f).padTop(60f).align(1);

		registryName = initField(registerTB, AssetHelper.getInstance().newloginAss.personTR, "Tên tài khoản", false);
		registryPW = initField(registerTB, AssetHelper.getInstance().newloginAss.keyTR,
				"Mật khẩu tối thiểu 6 ký tự", true);
		registryRePW = initField(registerTB, AssetHelper.getInstance().newloginAss.keyTR, "Nhập lại mật khẩu",
				true);

		registerTB.row();
		Image line = new Image(AssetHelper.getInstance().newloginAss.lineTR);
		registerTB.add(line);

		registerTB.row();
		registerTB.add(initRgButtonFrame()).size(143f, 30f);

		registerTB.row();
	}

	public void showLoginTable() {
	}

	/**
	 * Adds a new row to parentTB holding a 171 by 20 field with an icon, and returns the text
	 * field so the caller can read it later.
	 */
	public TPTextField initField(Table parentTB, TextureRegion region, String textHint, boolean isEnablePW) {
		Image image = new Image(region);
		parentTB.row().padBottom(5);
		Table fieldTB = new Table();
		fieldTB.align(8);
		final TPTextField txtRegUsername = new TPTextField("",
				AssetHelper.getInstance().newloginAss.dialogTextFieldStyle);
		txtRegUsername.setTextFieldListener(new TextField.TextFieldListener() {

			@Override
			public void keyTyped(TextField textField, char key) {
				// The Enter key closes the on-screen keyboard but does not submit the form.
				if (key == '\n') {
					textField.getOnscreenKeyboard().show(false);
				}
				// Limit input to 29 characters
				if (textField.getText().length() > 29) {
					textField.setText(textField.getText().toString().substring(0, 29));
					// The cursor moves to the new end of the text so typing continues after the
					// cut.
					textField.setCursorPosition(29);
				}
			}
		});
		if (isEnablePW) {
			txtRegUsername.setPasswordMode(true);
			txtRegUsername.setPasswordCharacter('*');

		}
		txtRegUsername.setMessageText(textHint);
		txtRegUsername.setColor(0, 0, 0, 0.5f);
		// The text field is added as a free actor rather than into a cell, so it fills the whole
		// field table. The 12 by 12 icon, placed in a padded cell, draws over its left part.
		fieldTB.addActor(txtRegUsername);
		txtRegUsername.setSize(171, 20);
		fieldTB.add(image).size(12, 12).pad(7.5f);
		parentTB.add(fieldTB).size(171, 20);
		return txtRegUsername;
	}

	
	public void show(Stage stage) {
		stage.addActor(this);
	}

	
	/**
	 * The checks run in a fixed order and stop at the first failure: a name of 30 or more
	 * characters, a space in the password, any field blank after trimming, then minimum lengths, a
	 * matching confirmation, a name different from the password, and the MTextForm check. For
	 * example, the name "abc" with "abc123" in both password fields passes the blank check but
	 * fails the 4-character name minimum.
	 */
	public void sendMessageRegister() {
		if (registryName.getText().length() >= 30) {
			ToastView.text("Tên đăng nhập không được lớn hơn 30 kí tự")
					.duration(1f).show(LoginAndRegister.this.getStage());
			
		} else if (registryPW.getText().contains(" ")) {
			ToastView.text("Mật khẩu chứa ký tự đặc biệt")
			.duration(1f).show(LoginAndRegister.this.getStage());
			
		} else if (registryName.getText().toString().trim().length() == 0
					|| registryPW.getText().toString().trim().length() == 0
				|| registryRePW.getText().toString().trim().length() == 0) {
			ToastView.text("Bạn không được bỏ trống thông tin nào").duration(1f).show(LoginAndRegister.this.getStage());
			} else {

			if (registryName.getText().length() >= 4 && registryPW.getText().length() >= 6) {
		
				if (registryPW.getText().equals(registryRePW.getText())) {
					if (registryName.getText().equals(registryPW.getText()) == false) {

							if (MTextForm.MCheckHaveNumvsText(registryPW.getText())) {
									// The third argument to register is always an empty string
									// here.
									listener.register(registryName.getText(), registryPW.getText(), "");
							} else {
								ToastView.text("Mật khẩu phải có cả số và chữ để tránh mất cắp tài khoản")
								.duration(1f).show(LoginAndRegister.this.getStage());
							}


					} else {
   						ToastView.text("Mật khẩu không được trùng với tên đăng nhập")
						.duration(1f).show(LoginAndRegister.this.getStage());
					}
				} else {
					ToastView.text("Mật khẩu xác nhận không trùng với mật khẩu ban đầu")
					.duration(1f).show(LoginAndRegister.this.getStage());


				}
			} else {
				ToastView.text("Tên đăng nhập phải có ít nhất 4 ký tự, mật khẩu phải có ít nhất 6 kí tự")
				.duration(1f).show(LoginAndRegister.this.getStage());
			}
		}
	}

	
	public Table initRgButtonFrame() {
		Table rgButtonFrame = new Table();
		// This local button is separate from the choiceBT field on the login table. It shows the
		// login texture and starts with state 0, because it sits on the register table.
		final Image choiceBT = new Image(AssetHelper.getInstance().newloginAss.loginButtonTR);

		processListenerChoiceBT(choiceBT, 0);
		registryBT = new Image(AssetHelper.getInstance().newloginAss.registerButtonTR);
		rgButtonFrame.add(registryBT).size(68f, 29f).padRight(3);
		rgButtonFrame.add(choiceBT).size(68f, 29f);

		new ChangeColorClickListener(registryBT) {

			@Override
			public void click() {
				LoginAndRegister.this.sendMessageRegister();
			}
		};
		return rgButtonFrame;

	}

}
