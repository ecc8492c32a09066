package com.pelmebex.android.screen.lieng.base;

import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.dialog.ConfirmDialog;

/**
 * Confirm dialog with one text box, used to ask for an account name. Its button reports the tag
 * "yes"; the listener reads the text with getTextboxString() and may set dontExit to 1 to keep
 * the dialog open, e.g. when the box is empty.
 */
public class Textboxdialog extends ConfirmDialog {
	private TPTextField textbox;

	public Textboxdialog(String title) {
		super(title);
		textbox = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
		textbox.setMessageText("Tên tài khoản");
		textbox.setMaxLength(30);
		addComponent(textbox);
		button("Đồng ý", "yes");
		setText("Nhập tên tài khoản của bạn");
	}

	public String getTextboxString() {
		return textbox.getText().trim();
	}
}
