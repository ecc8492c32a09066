package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

/**
 * Shows a gift picture over a dimmed screen. Tapping the picture runs the caller's listener, which
 * decides what the gift does; the close button only hides the dialog.
 */
public class GiftDialog extends Group {
	private static final float MAX_IMAGE_HEIGHT = 180;

	/** The picture, which runs the caller's listener when tapped. */
	public final Image giftImg;

	public GiftDialog(TextureRegionDrawable image, ClickListener clickListener) {
		Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		bgImg.setColor(0, 0, 0, 0.7f);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);

		// The picture keeps its proportions and fits within the screen less a margin.
		giftImg = new Image(image);
		giftImg.setScaling(Scaling.fit);
		float scale = Math.min(1, Math.min((getWidth() - 60) / image.getMinWidth(), MAX_IMAGE_HEIGHT / image.getMinHeight()));
		giftImg.setSize(image.getMinWidth() * scale, image.getMinHeight() * scale);
		giftImg.setPosition(getWidth() / 2 - giftImg.getWidth() / 2, getHeight() / 2 - giftImg.getHeight() / 2);
		addActor(giftImg);
		giftImg.addListener(clickListener);

		ImageButton closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.setPosition(giftImg.getX() + giftImg.getWidth() - closeBtn.getWidth() / 2,
				giftImg.getY() + giftImg.getHeight() - closeBtn.getHeight() / 2);
		addActor(closeBtn);
		new ChangeColorClickListener(closeBtn) {
			@Override
			public void click() {
				hide();
			}
		};
	}

	public void hide() {
		remove();
	}
}
