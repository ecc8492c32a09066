package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

/**
 * Asks which mobile carrier to send an SMS through. Tapping a carrier stores its index (0 =
 * Viettel, 1 = Vinaphone, 2 = Mobifone), hides the dialog and reports the tag "done" to the
 * listener, which reads the choice with getCarrier(). loai is the caller's own mark of what the
 * SMS is for.
 */
public class ImageDialog extends ConfirmDialog {
	private static final String DONE_TAG = "done";

	public int loai;
	private int carrier = -1;
	private DialogListener carrierListener;

	public ImageDialog(String title) {
		super(title);
		TextureRegion[] regions = new TextureRegion[]{
				AssetHelper.getInstance().loginAss.viettelBtnRg,
				AssetHelper.getInstance().loginAss.vinaBtnRg,
				AssetHelper.getInstance().loginAss.mobiBtnRg};
		Table carrierTable = new Table();
		for (int i = 0; i < regions.length; i++) {
			final int index = i;
			Image img = new Image(regions[i]);
			carrierTable.add(img).size(54, 26).pad(2);
			new ChangeColorClickListener(img) {
				@Override
				public void click() {
					carrier = index;
					hide();
					if (carrierListener != null) {
						carrierListener.btnPressedDialog(ImageDialog.this, DONE_TAG);
					}
				}
			};
		}
		setContent("");
		addComponent(carrierTable);
		// setText lays the dialog out again around the carrier row.
		setText("");
	}

	@Override
	public void setListener(DialogListener dialogListener) {
		super.setListener(dialogListener);
		this.carrierListener = dialogListener;
	}

	public int getCarrier() {
		return carrier;
	}
}
