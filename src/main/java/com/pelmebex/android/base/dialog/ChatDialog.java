/*
 * Builds a chat overlay as a Group: a dark translucent strip 240 high and the full virtual width,
 * with a fixed 300 by 180 frame centred in it holding the title, close button, a scrollable list
 * of ready-made messages, a text field and a send button. Callers set a listener, fill the list
 * with updateTemplateData, then add the overlay with show. Every send path runs through send,
 * which trims the text, notifies the listener if one is set, clears the field and removes the
 * overlay via hide.
 */
package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

/**
 * In-game chat: a text box with a send button, above it the zone's ready-made messages. Sending,
 * by the button, the enter key or tapping a ready-made message, hands the text to the listener and
 * closes the dialog. Empty text is not sent.
 */
public class ChatDialog extends Group {

	/**
	 * Called once for each accepted send with the trimmed text; the dialog hides right after the
	 * call returns.
	 */
	public interface ChatDialogListener {
		void sendChatPressed(ChatDialog dialog, String content);
	}

	private static final float DIALOG_WIDTH = 300;
	private static final float DIALOG_HEIGHT = 180;

	private TPTextField chatTF;
	private Table templateTable;
	private ChatDialogListener listener;

	public ChatDialog(NinePatch dialogBgNP) {
		Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		bgImg.setColor(0, 0, 0, 0.7f);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);

		// Offsets that centre the frame in the strip; vertically 240 / 2 - 180 / 2 gives fy = 30.
		float fx = getWidth() / 2 - DIALOG_WIDTH / 2;
		float fy = getHeight() / 2 - DIALOG_HEIGHT / 2;
		Image frameImg = new Image(dialogBgNP);
		frameImg.setBounds(fx, fy, DIALOG_WIDTH, DIALOG_HEIGHT);
		addActor(frameImg);

		Label titleLb = new Label("TRÒ CHUYỆN", AssetHelper.getInstance().commonAss.mediumLS);
		titleLb.setPosition(fx + 12, fy + DIALOG_HEIGHT - titleLb.getHeight() - 6);
		addActor(titleLb);

		ImageButton closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.setPosition(fx + DIALOG_WIDTH - closeBtn.getWidth() - 10, fy + DIALOG_HEIGHT - closeBtn.getHeight() - 8);
		addActor(closeBtn);
		new ChangeColorClickListener(closeBtn) {
			@Override
			public void click() {
				hide();
			}
		};

		templateTable = new Table();
		templateTable.top().left();
		ScrollPane templateSP = new ScrollPane(templateTable, AssetHelper.getInstance().commonAss.defaultSPS);
		// Only vertical scrolling, so wrapped rows stay inside the pane's width.
		templateSP.setScrollingDisabled(true, false);
		// The list spans fy + 42 to fy + 152, above the input row (fy + 10 to fy + 35) and leaving
		// 28 units at the top for the title and close button.
		templateSP.setBounds(fx + 10, fy + 42, DIALOG_WIDTH - 20, DIALOG_HEIGHT - 70);
		addActor(templateSP);

		chatTF = new TPTextField("", AssetHelper.getInstance().commonAss.dialogTextFieldStyle);
		chatTF.setMessageText("Nhập nội dung");
		chatTF.setMaxLength(100);
		chatTF.setBounds(fx + 10, fy + 10, DIALOG_WIDTH - 80, 25);
		chatTF.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char c) {
				// Either line-ending character sends, so enter works whichever one the field
				// reports.
				if (c == '\n' || c == '\r') {
					send(textField.getText());
				}
			}
		});
		addActor(chatTF);

		TextButton sendBtn = new TextButton("GỬI", AssetHelper.getInstance().commonAss.sendBtnStyle);
		// The field ends at fx + 230 (width 220 from fx + 10), so the button at fx + 235 leaves a
		// 5-unit gap.
		sendBtn.setBounds(fx + DIALOG_WIDTH - 65, fy + 10, 55, 25);
		addActor(sendBtn);
		new ChangeColorClickListener(sendBtn) {
			@Override
			public void click() {
				send(chatTF.getText());
			}
		};
	}

	public void setListener(ChatDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * One tappable row per ready-made message.
	 */
	public void updateTemplateData(Array<String> templateList) {
		// Old rows are cleared first; a null list leaves the list empty.
		templateTable.clearChildren();
		if (templateList == null) {
			return;
		}
		for (final String msg : templateList) {
			Label msgLb = new Label(msg, AssetHelper.getInstance().commonAss.mediumLS);
			msgLb.setWrap(true);
			msgLb.setAlignment(Align.left);
			// Rows are 270 wide inside the 280-wide pane, so long messages wrap.
			templateTable.add(msgLb).width(DIALOG_WIDTH - 30).padBottom(4).align(Align.left);
			templateTable.row();
			new ChangeColorClickListener(msgLb) {
				@Override
				public void click() {
					// msg is final per iteration, so each row sends its own text.
					send(msg);
				}
			};
		}
	}

	/**
	 * The text box takes the keyboard focus, so typing can start at once.
	 */
	public void show(Stage stage) {
		stage.addActor(this);
		toFront();
		stage.setKeyboardFocus(chatTF);
	}

	public void hide() {
		// The onscreen keyboard is dismissed before removal so it does not outlive the dialog.
		chatTF.getOnscreenKeyboard().show(false);
		remove();
	}

	private void send(String content) {
		// Null counts as empty; whitespace-only input such as "  " trims to "" and returns without
		// closing the dialog.
		String text = content == null ? "" : content.trim();
		if (text.length() == 0) {
			return;
		}
		if (listener != null) {
			listener.sendChatPressed(this, text);
		}
		// Cleared so the next show starts with an empty field.
		chatTF.setText("");
		hide();
	}
}
