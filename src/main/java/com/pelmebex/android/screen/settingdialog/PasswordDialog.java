/*
 * Change-password dialog with three text fields and a confirm button. The button runs
 * definePswChange, which checks the input in a fixed order and stops at the first rule that fails,
 * showing a short toast. Input that passes every rule is stored and handed to the owning
 * SettingDialog to send. The last accepted new and confirm values live in static fields, so a
 * later show of any instance puts those two values back into their fields.
 */
package com.pelmebex.android.screen.settingdialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.MTextForm;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

public class PasswordDialog extends CustomDialog{

	/**
	 * Set in the constructor, so it points at the most recently built dialog.
	 */
	public static PasswordDialog INSTANCE;
	public TPTextField oldPswdTF;
	public TPTextField newPswdTF;
	private TPTextField reNewPswdTF;
	private SettingDialog settingDialog;
	static String newPass;
	static String revPass;
	public PasswordDialog(SettingDialog settingDialog) {
		super(200, 127, 0,20,200,107);
		this.settingDialog = settingDialog;
		INSTANCE = this;
	}
	
	@Override
	public void show(Stage stage) {
		stage.addActor(this);
		if(newPass != null)
			newPswdTF.setText(newPass);
		if(revPass != null)
			reNewPswdTF.setText(revPass);
	}

	public void hide() {
		remove();
	}

	@Override
	public void initContent() {
		Image okIM = new Image(AssetHelper.getInstance().commonAss.btn_doimk);
		new ChangeColorClickListener(okIM) {
			@Override
			public void click() {
				definePswChange();
			}
		};
		
		oldPswdTF = initField(contentTB,AssetHelper.getInstance().loginAss.iconPassRg, "Mật khẩu cũ",true);
		newPswdTF = initField(contentTB,AssetHelper.getInstance().loginAss.iconPassRg, "Mật khẩu mới",true);
		reNewPswdTF = initField(contentTB,AssetHelper.getInstance().loginAss.iconPassRg, "Mật khẩu xác nhận",true);
		
		contentTB.row();
		contentTB.add(okIM).size(58, 27);		
	}

	@Override
	public void initTitle() {
		enableCloseBT();
		
		titleIM = new Image(AssetHelper.getInstance().commonAss.icon_doimk);
		titleIM.setPosition(6,closeIM.getY() - 5);
		titleIM.setSize(125,33);
		showTable.addActor(titleIM);
	}
	
	protected void definePswChange() {
		// Rules in order: all three fields are non-empty, both new entries have at least 6
		// characters, new equals confirm, new differs from the current user's name, and
		// MTextForm.MCheckHaveNumvsText accepts it.
		if(oldPswdTF.getText().length() <= 0 || newPswdTF.getText().length() <= 0 || reNewPswdTF.getText().length() <= 0){
			ToastView.text("Hãy nhập đủ thông tin").duration(1).show(getStage());
			return;
		}
		if(newPswdTF.getText().length() < 6 || reNewPswdTF.getText().length() < 6){
			ToastView.text("Mật khẩu mới phải lớn hoặc bằng 6 ký tự").duration(1).show(getStage());
			return;
		}
		if(!newPswdTF.getText().equals(reNewPswdTF.getText())){
			ToastView.text("Mật khẩu xác nhận không đúng").duration(1).show(getStage());
			return;
		}
		if(Tracker.getInstance().self.name.equals(newPswdTF.getText())){
			ToastView.text("Mật khẩu không được trùng với tên đăng nhập").duration(1).show(getStage());
			return;
		}
		
		if(!MTextForm.MCheckHaveNumvsText(newPswdTF.getText())){
			ToastView.text("Mật khẩu phải có cả số và chữ để tránh mất cắp tài khoản").duration(1).show(getStage());
			return;
		}
		// Saved before the request is sent, so reopening the dialog restores these values whatever
		// the request's outcome.
		newPass = newPswdTF.getText();
		revPass = reNewPswdTF.getText();
		settingDialog.sendRequestChangePass(oldPswdTF.getText(), newPswdTF.getText(), reNewPswdTF.getText());
	}
}
