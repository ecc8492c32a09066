/*
 * Lets the player edit their name, ID number and address in a dialog and submit them to the
 * server. initContent builds three fields, filled from GetPlayerInfoResponse.instance, and a save
 * image. A click on the save image runs isInvalidData, and only a false result leads to
 * sendChangeInfoReq, which shows loading, sends a ChangePlayerInfoRequest and registers the dialog
 * as a socket listener. captureNotification claims replies whose id is
 * Constant.CHANGE_PLAYER_INFO. receiveNotification hides loading, shows the reply content and
 * unregisters the dialog; on success it also copies the field text into InfoTable.instance and the
 * shared player info, then removes the dialog.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.request.ChangePlayerInfoRequest;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeInfoDialog extends CustomDialog implements SocketController.IResponseListener {
    /**
     * Each constructor call overwrites this, so it points at the most recently created dialog.
     */
    public static ChangeInfoDialog INSTANCE;
    private Image okIM;

    private TPTextField hoTenTF;
    private TPTextField cmtTF;
    private TPTextField addressTF;

    public ChangeInfoDialog() {
        super(200, 127, 0, 20, 200, 107);
        ChangeInfoDialog.INSTANCE = this;
    }

    @Override
    public void initContent() {
        okIM = new Image(AssetHelper.getInstance().userHomeAss.btn_luu);
        // The listener object is not stored; its click runs validation first, so a request goes
        // out only when every field passes.
        new ChangeColorClickListener(okIM) {
            @Override
            public void click() {
                if(!isInvalidData()) {
                    sendChangeInfoReq();
                }
            }
        };
        // The limits passed here (30, 14, 100) stop typing in each field, while isInvalidData
        // applies its own limits (30, 12, 100) when the player submits.
        hoTenTF = initField(contentTB, AssetHelper.getInstance().userHomeAss.icon_person, "Tên", false, 30);
        cmtTF = initField(contentTB, AssetHelper.getInstance().userHomeAss.icon_cmt, "Số cmt", false, 14);
        addressTF = initField(contentTB, AssetHelper.getInstance().userHomeAss.icon_diachi, "Địa chỉ", false, 100);

        // GetPlayerInfoResponse.instance must already hold data when initContent runs; an
        // untouched submit resends the current values.
        hoTenTF.setText(GetPlayerInfoResponse.instance.fullName);
        cmtTF.setText(GetPlayerInfoResponse.instance.CMT);
        addressTF.setText(GetPlayerInfoResponse.instance.address);

        contentTB.row();
        // The save button is drawn at half its texture size, in its own row below the three
        // fields.
        contentTB.add(okIM).size(okIM.getWidth()/2f, okIM.getHeight()/2f).padTop(-5);
    }

    private void sendChangeInfoReq() {
        // The loading indicator is hidden in receiveNotification when the reply arrives.
        GameMain.getInstance().getCurScreen().showLoading();
        // The request carries the field text as it is at click time.
        ChangePlayerInfoRequest req = new ChangePlayerInfoRequest(hoTenTF.getText(), cmtTF.getText(), addressTF.getText());
        SocketController.getInstance().send(req);
        // The listener is removed after the reply, in receiveNotification.
        SocketController.getInstance().addResponseListener(this);
    }

    /**
     * @return true if a field is empty, too long or contains disallowed characters.
     */
    protected boolean isInvalidData() {
        // The escaped characters are pasted inside the negated classes below, so each of them
        // counts as an allowed character next to ASCII letters and digits.
        String VIETNAM_REGEX = "\u00c0\u00c1\u00c2\u00c3\u00c8\u00c9\u00ca\u00cc\u00cd\u00d2\u00d3\u00d4\u00d5\u00d9\u00da\u0102\u0110\u0128\u0168\u01a0\u00e0\u00e1\u00e2\u00e3\u00e8\u00e9\u00ea\u00ec\u00ed\u00f2\u00f3\u00f4\u00f5\u00f9\u00fa\u0103\u0111\u0129\u0169\u01a1\u01af\u0102\u1ea0\u1ea2\u1ea4\u1ea6\u1ea8\u1eaa\u1eac\u1eae\u1eb0\u1eb2\u1eb4\u1eb6\u1eb8\u1eba\u1ebc\u1ebe\u1ec0\u1ec2\u01b0\u0103\u1ea1\u1ea3\u1ea5\u1ea7\u1ea9\u1eab\u1ead\u1eaf\u1eb1\u1eb3\u1eb5\u1eb7\u1eb9\u1ebb\u1ebd\u1ebf\u1ec1\u1ec3\u1ec4\u1ec6\u1ec8\u1eca\u1ecc\u1ece\u1ed0\u1ed2\u1ed4\u1ed6\u1ed8\u1eda\u1edc\u1ede\u1ee0\u1ee2\u1ee4\u1ee6\u1ee8\u1eea\u1ec5\u1ec7\u1ec9\u1ecb\u1ecd\u1ecf\u1ed1\u1ed3\u1ed5\u1ed7\u1ed9\u1edb\u1edd\u1edf\u1ee1\u1ee3\u1ee5\u1ee7\u1ee9\u1eeb\u1eec\u1eee\u1ef0\u1ef2\u1ef4\u00dd\u1ef6\u1ef8\u1eed\u1eef\u1ef1\u1ef3\u1ef5\u1ef7\u1ef9\u00fd";
        // This class matches one character that is not a digit, a space, an ASCII letter or a
        // listed character, so a single find rejects the name; "An-1" fails on '-'.
        String NAME_SAFE_REGEX = "[^0-9 a-zA-Z" + VIETNAM_REGEX + "]";
        // This class also allows '/' and '-', and the escaped hyphen is a literal rather than a
        // range, so "12/3-B" passes.
        String ADDRESS_SAFE_REGEX = "[^0-9 /\\-a-zA-Z" + VIETNAM_REGEX + "]";
        // The checks run in order and the first failure shows one message and returns true, so
        // empty fields are reported before lengths and lengths before characters.
        if (hoTenTF.getText().length() == 0 || cmtTF.getText().length() == 0 || addressTF.getText().length() == 0) {
            GameMain.getInstance().showMessage("Vui lòng điền đầy đủ thông tin.");
            return true;
        } else if (hoTenTF.getText().length() > 30) {
            GameMain.getInstance().showMessage("Tên quá dài, tối đa là 30 kí tự.");
            return true;
        } else if (cmtTF.getText().length() > 12) {
            GameMain.getInstance().showMessage("CMT quá dài, tối đa là 12 kí tự.");
            return true;
        } else if (addressTF.getText().length() > 100) {
            GameMain.getInstance().showMessage("Địa chỉ quá dài, tối đa là 100 kí tự.");
            return true;
        }

        if(isContainRegex(hoTenTF.getText(), NAME_SAFE_REGEX)) {
            GameMain.getInstance().showMessage("Tên chỉ được bao gồm chữ, số và dấu ngăn cách.");
            return true;
        }

        // Only ASCII digits pass, so "12 34" is rejected because of its space.
        if(isContainRegex(cmtTF.getText(), "[^0-9]")) {
            GameMain.getInstance().showMessage("Số chứng minh thư không đúng.");
            return true;
        }

        if(isContainRegex(cmtTF.getText(), "[^0-9]")) {
            GameMain.getInstance().showMessage("Số chứng minh thư không đúng.");
            return true;
        }

        if(isContainRegex(addressTF.getText(), ADDRESS_SAFE_REGEX)) {
            GameMain.getInstance().showMessage("Địa chỉ chỉ được bao gồm chữ, số và dấu ngăn cách( '-','/', ' ') .");
            return true;
        }

        return false;
    }

    /**
     * Compiles the pattern on each call and reports whether any part of arg matches it; an empty
     * arg gives false for the single-character classes used here.
     */
    public static boolean isContainRegex(String arg, String regex) {
        Pattern pattern = Pattern.compile(regex); // Compile regular expression pattern so we can use it later
        Matcher matcher = pattern.matcher(arg); //Create a matcher so we can search something
        // find() searches anywhere in the text rather than matching the whole string, which is why
        // the callers use negated classes: one bad character is enough.
        return matcher.find();
    }

    @Override
    public void initTitle() {
        enableCloseBT();
        titleIM = new Image(AssetHelper.getInstance().userHomeAss.icon_suathongtin);
        // The title sits 5 units below the close button's y, at a fixed 96 by 34 size.
        titleIM.setPosition(6, closeIM.getY()-5);
        titleIM.setSize(96, 34);
        showTable.addActor(titleIM);
    }

    /**
     * Adds a new row to parentTB holding a 130 by 24 table, places the icon in it as a padded cell
     * and the field as a free actor, and returns the field so the caller can read it later.
     */
    public TPTextField initField(Table parentTB, TextureRegion region, String textHint, boolean isEnablePW, final int maxLenght) {
        Image image = new Image(region);
        parentTB.row();
        Table fieldTB = new Table();
        fieldTB.align(Align.left);
        TPTextField txtRegUsername = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
        txtRegUsername.setTextFieldListener(new TextField.TextFieldListener() {
            @Override public void keyTyped(TextField textField, char key) {
                // Enter hides the on-screen keyboard.
                if (key == '\n') textField.getOnscreenKeyboard().show(false);
                // Text past maxLenght is cut to its first maxLenght characters and the cursor
                // moves to the end; a 13th character in a 12-limit field is dropped.
                if(textField.getText().length() > maxLenght){
                    textField.setText(textField.getText().toString().substring(0,maxLenght));
                    textField.setCursorPosition(maxLenght);
                }
            }
        });
        if(isEnablePW) {
            txtRegUsername.setPasswordMode(true);
            txtRegUsername.setPasswordCharacter('*');
        }
        txtRegUsername.setMessageText(textHint);
        // The field's color is set to white at half alpha.
        txtRegUsername.setColor(1, 1, 1, 0.5f);
        // The field is added as a plain actor, not a cell, so the table's layout does not size it;
        // the setSize call gives it its 130 by 24 bounds.
        fieldTB.addActor(txtRegUsername);
        txtRegUsername.setSize(130, 24);
        fieldTB.add(image).size(image.getWidth()/2f, image.getHeight()/2f).pad(7.5f);
        parentTB.add(fieldTB).size(130, 24);
        return txtRegUsername;
    }

    /**
     * Builds the same row, limit and keyboard handling as initField.
     */
    public TPTextField initFieldWithNumber(Table parentTB, TextureRegion region, String textHint, boolean isEnablePW, final int maxLenght) {
        Image image = new Image(region);
        parentTB.row();
        Table fieldTB = new Table();
        fieldTB.align(Align.left);
        TPTextField txtRegUsername = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
        txtRegUsername.setTextFieldListener(new TextField.TextFieldListener() {
            @Override public void keyTyped(TextField textField, char key) {
                if (key == '\n') textField.getOnscreenKeyboard().show(false);
                if(textField.getText().length() > maxLenght){
                    textField.setText(textField.getText().toString().substring(0,maxLenght));
                    textField.setCursorPosition(maxLenght);
                }
            }
        });
        if(isEnablePW) {
            txtRegUsername.setPasswordMode(true);
            txtRegUsername.setPasswordCharacter('*');
        }
        txtRegUsername.setMessageText(textHint);
        txtRegUsername.setColor(1, 1, 1, 0.5f);
        fieldTB.addActor(txtRegUsername);
        txtRegUsername.setSize(130, 24);
        fieldTB.add(image).size(image.getWidth()/2f, image.getHeight()/2f).pad(7.5f);
        parentTB.add(fieldTB).size(130, 24);
        return txtRegUsername;
    }

    @Override
    public boolean captureNotification(String msgId) {
        // Any other message id gives false, so this dialog only claims change-info replies.
        return Util.toIntegerNotNull(msgId) == Constant.CHANGE_PLAYER_INFO;
    }

    @Override
    public void receiveNotification(IResponse response) {
        // On a failed status loading is hidden, the message is shown, the listener is removed
        // and the dialog stays open.
        if(response.statusCode) {
            GameMain.getInstance().getCurScreen().hideLoading();
            InfoTable.instance.update(hoTenTF.getText(), cmtTF.getText(), addressTF.getText());
            GetPlayerInfoResponse.instance.fullName = hoTenTF.getText();
            GetPlayerInfoResponse.instance.CMT = cmtTF.getText();
            GetPlayerInfoResponse.instance.address = addressTF.getText();
            GameMain.getInstance().showMessage(response.content);
            // The listener is removed before remove() takes the dialog off the stage.
            SocketController.getInstance().removeResponseListener(this);
            remove();
        } else {
            GameMain.getInstance().getCurScreen().hideLoading();
            GameMain.getInstance().showMessage(response.content);
            SocketController.getInstance().removeResponseListener(this);
        }
    }
}
