/*
 * Queues and then unpacks the login screen's graphics. load() only enqueues a background JPEG and
 * a texture atlas on the shared AssetManager. get() may run only after the manager has finished
 * those loads; it fetches them by the same path strings and fills the public fields. Besides raw
 * regions, get() builds a TextField style and a CheckBox style. These use atlas regions plus the
 * small font and one-pixel region taken from the helper's common asset, so that common asset must
 * already be loaded as well.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class NewLoginAsset extends IAsset {

	public NewLoginAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}

	public Texture background;
	public TextureRegion tableRg, loginLogoTr, personTR, keyTR,
			fbButtonTR, registerButtonTR, loginButtonTR, lineTR;
	public TextField.TextFieldStyle dialogTextFieldStyle;
	public CheckBox.CheckBoxStyle checkCbStyle;

	@Override
	public void load(LoadCompleteListener complete) {
		assetHelper.getAssetManager().load(
				assetHelper.getTexureRootPath() + "texture/bg-login.jpg",
				Texture.class);
		assetHelper.getAssetManager().load(
				assetHelper.getTexureRootPath()
						+ "texture/new-login-pack.pack", TextureAtlas.class);
	}

	@Override
	public void get() {
		// The key must match the string queued in load() exactly, or AssetManager.get fails
		// because nothing is loaded under that name.
		background = (Texture) assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/bg-login.jpg");
		// Linear filtering for both minification and magnification keeps the background smooth
		// when it is drawn larger or smaller than its pixel size.
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		TextureAtlas atlas = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath()	+ "texture/new-login-pack.pack", TextureAtlas.class);
		// TextureRegion
		tableRg = atlas.findRegion("bg_Login_signin");
		loginLogoTr = atlas.findRegion("logoTuQuy");
		personTR = atlas.findRegion("iconUser");
		keyTR = atlas.findRegion("icon_password2");

		// TextFieldStyle
		dialogTextFieldStyle = new TextField.TextFieldStyle();
		dialogTextFieldStyle.fontColor = Color.WHITE;
		dialogTextFieldStyle.font = AssetHelper.getInstance().commonAss.smallFont;
		dialogTextFieldStyle.cursor = new TextureRegionDrawable(AssetHelper.getInstance().commonAss.onePixel);
		TPScalableNinePatch nine9 = new TPScalableNinePatch(atlas.findRegion("box_text"), 20, 20, 16, 17);
		// Each edge gets half of the matching constructor number: left 20 becomes 10, right 20
		// becomes 10, top 16 becomes 8 and bottom 17 becomes 8.5.
		nine9.setLeftWidth(10f);
		nine9.setRightWidth(10f);
		nine9.setTopHeight(8f);
		nine9.setBottomHeight(8.5f);
		dialogTextFieldStyle.background = new NinePatchDrawable(nine9);
		// These set the drawable's own left, top and bottom widths, which TextField reads to inset
		// its text and cursor: 25 on the left and 15 above and below. The right side keeps
		// whatever the drawable took from the patch.
		dialogTextFieldStyle.background.setLeftWidth(25);
		dialogTextFieldStyle.background.setTopHeight(15);
		dialogTextFieldStyle.background.setBottomHeight(15);
		
		//CheckBoxStyle
		checkCbStyle = new CheckBox.CheckBoxStyle();
		checkCbStyle.font = AssetHelper.getInstance().commonAss.smallFont;
		checkCbStyle.font = AssetHelper.getInstance().commonAss.smallFont;
		checkCbStyle.disabledFontColor = Color.GRAY;
		checkCbStyle.checkedFontColor = Color.YELLOW;
		checkCbStyle.fontColor = Color.WHITE;
		checkCbStyle.checkboxOff = new TextureRegionDrawable(atlas.findRegion("tickBox"));
		checkCbStyle.checkboxOn = new TextureRegionDrawable(atlas.findRegion("tick"));
		
		fbButtonTR = atlas.findRegion("btn_siginFBStand");
		registerButtonTR = atlas.findRegion("btn_dangKyStand");
		loginButtonTR = atlas.findRegion("btn_dangNhapStand");
		
		lineTR = atlas.findRegion("line");
	}

	@Override
	public void unload() {

	}

}
