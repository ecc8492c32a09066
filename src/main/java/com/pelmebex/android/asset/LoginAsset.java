/*
 * Loads the login screen's art and turns it into ready-to-use fonts, styles, nine-patches and
 * regions. load() only queues a background texture and a texture atlas on the shared asset
 * manager. get() must run after that manager has finished loading, because it fetches both files
 * and cuts every public field out of them. The text field style also borrows a font and a
 * one-pixel region from the common asset held by AssetHelper's singleton, so that asset has to be
 * filled first. Screens then read the public fields directly.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class LoginAsset extends IAsset {

	public LoginAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}

	public Texture background;
	public BitmapFont shopFont;
	public Label.LabelStyle shopLabelStyle;
	public TextureRegion btnLoginRg;
	public Texture test;
	public TPScalableNinePatch loginField;
	public TextureRegion tabLoginSelectRg, tabLoginUnSelectRg, tabRegSelectRg, tabRegUnSelectRg;
	public TextureRegion btnLogNormalRg, nenRg, registerRg;
	public TextureRegion fbHeaderRg, fbLogoRg, gooHeaderRg, gooLogoRg, norHeaderRg, norLogoRg, btnLogoutRg;
	public TextureRegion giftCodeHeadRg, giftCodeRg, km100RG, km200RG, km300RG, km150RG, km250RG;
	public TextureRegion login_cardRg, tableRg;
	public TextureRegion iconUserRg, iconPassRg, iconLoginRg;
	public TextureRegion iconCoinRg1, iconCoinRg2, iconCoinRg3;
	public TextureRegion iconValueRg1, iconValueRg2, iconValueRg3, iconRechardRg, iconCardRg;
	public TextureRegion iconThe, iconKichHoat;
	public TextureRegion viettelBtnRg, vinaBtnRg, mobiBtnRg;
	public TextureAtlas.AtlasRegion icon_fb, icon_gp, icon_dangky;
	public TextureAtlas.AtlasRegion btn_dangnhap, btn_dangki;
	public TextureAtlas.AtlasRegion person, phone, lock, bg_dangki;
	public TextField.TextFieldStyle dialogTextFieldStyle;
	public TextButton.TextButtonStyle chargingTBS;
	public TPScalableNinePatch btn_NapRg;
	public TextureAtlas.AtlasRegion btn_choingay;
	public TextureRegion closeRg;

	@Override
	public void load(IAsset.LoadCompleteListener listener) {
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/bg-login.jpg", Texture.class);
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/login-pack.pack",
				TextureAtlas.class);
	}

	@Override
	public void get() {

		background = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/bg-login.jpg");
		// Linear filtering for both minifying and magnifying smooths the background when it is
		// scaled to the screen size.
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureAtlas atlas = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/login-pack.pack",
				TextureAtlas.class);
		// The font's glyph page comes from an atlas region rather than a separate image, so the
		// atlas must be fetched before this line.
		shopFont = new BitmapFont(Gdx.files.internal("data/font/shop_font.fnt"), atlas.findRegion("shop_font"));
		closeRg = findRegion(atlas, "btn_close");
		iconThe = findRegion(atlas, "icon_the");
		// Constructed with split values 4, 4, 6, 6. The setters below then give left and right 2
		// and top and bottom 3, exactly half of those values.
		TPScalableNinePatch n9 = new TPScalableNinePatch(atlas.findRegion("btnNap"), 4, 4, 6, 6);
		n9.setLeftWidth(2);
		n9.setRightWidth(2);
		n9.setTopHeight(3);
		n9.setBottomHeight(3);
		btn_NapRg = n9;

		// The scale is applied to the font data, which every label drawn with shopFont shares,
		// including shopLabelStyle below.
		shopFont.getData().setScale(assetHelper.getScaleWorldToAssetSizeDesign());

		dialogTextFieldStyle = new TextField.TextFieldStyle();
		dialogTextFieldStyle.fontColor = Color.WHITE;
		dialogTextFieldStyle.font = AssetHelper.getInstance().commonAss.smallFont;
		// The cursor is the one-pixel region, stretched by the text field to the cursor's size.
		dialogTextFieldStyle.cursor = new TextureRegionDrawable(AssetHelper.getInstance().commonAss.onePixel);
		TPScalableNinePatch nine9 = new TPScalableNinePatch(atlas.findRegion("tab"), 20, 20, 16, 17);
		nine9.setLeftWidth(10 * 1);
		nine9.setRightWidth(10 * 1);
		nine9.setTopHeight(8 * 1);
		nine9.setBottomHeight((float) (8.5 * 1));
		// The split of 20, 20, 16, 17 is halved for drawing (10, 10, 8, 8.5) before the patch is
		// wrapped.
		dialogTextFieldStyle.background = new NinePatchDrawable(nine9);
		// These overwrite the padding the drawable copied from the patch, so text sits 25 units
		// from the left and 15 from the top and bottom. The right padding keeps the patch's 10.
		dialogTextFieldStyle.background.setLeftWidth(25 * 1);
		dialogTextFieldStyle.background.setTopHeight(15 * 1);
		dialogTextFieldStyle.background.setBottomHeight(15 * 1);

		shopLabelStyle = new Label.LabelStyle();
		shopLabelStyle.font = shopFont;

		nenRg = findRegion(atlas, "nen");
		btnLogNormalRg = findRegion(atlas, "btn_dangnhap_normal");
		registerRg = findRegion(atlas, "btn_dangky");

		fbHeaderRg = findRegion(atlas, "facebook");
		fbLogoRg = findRegion(atlas, "ico_facebook");
		norHeaderRg = findRegion(atlas, "topplay");
		norLogoRg = findRegion(atlas, "ico_topplay");
		gooHeaderRg = findRegion(atlas, "google");
		gooLogoRg = findRegion(atlas, "ico_google");
		btnLoginRg = findRegion(atlas, "btn_dangnhap");
		giftCodeHeadRg = findRegion(atlas, "icon_giftcode");
		giftCodeRg = findRegion(atlas, "giftcode_gift");

		km100RG = findRegion(atlas, "km100");
		km150RG = findRegion(atlas, "km150");
		km200RG = findRegion(atlas, "km200");
		km250RG = findRegion(atlas, "km250");
		km300RG = findRegion(atlas, "km300");

		login_cardRg = findRegion(atlas, "icon_the");
		tableRg = findRegion(atlas, "table");

		iconUserRg = findRegion(atlas, "ico_person");
		iconPassRg = findRegion(atlas, "ico_lock");
		iconLoginRg = findRegion(atlas, "ico_dangnhap");

		iconCoinRg1 = findRegion(atlas, "icon_tienxu1");
		iconCoinRg2 = findRegion(atlas, "icon_tienxu2");
		iconCoinRg3 = findRegion(atlas, "icon_tienxu3");
		iconKichHoat = findRegion(atlas, "icon");

		iconValueRg1 = findRegion(atlas, "icon_value1");
		iconValueRg2 = findRegion(atlas, "icon_value2");
		iconValueRg3 = findRegion(atlas, "icon_value3");
		iconCardRg = findRegion(atlas, "ico_thecao");
		iconRechardRg = findRegion(atlas, "ico_napthe_manhinhshop");
		viettelBtnRg = findRegion(atlas, "btn_viettel");
		vinaBtnRg = findRegion(atlas, "btn_vinaphone");
		mobiBtnRg = findRegion(atlas, "btn_mobifone");

		icon_dangky = findRegion(atlas, "icon_dangky");
		bg_dangki = findRegion(atlas, "bg_dangki");
		icon_fb = findRegion(atlas, "icon_fb");
		icon_gp = findRegion(atlas, "icon_gp");
		lock = findRegion(atlas, "lock");
		person = findRegion(atlas, "person");
		phone = findRegion(atlas, "phone");

		// btnLoginRg and btn_dangnhap are looked up by the same region name, as are iconThe and
		// login_cardRg.
		btn_dangnhap = findRegion(atlas, "btn_dangnhap");
		btn_dangki = findRegion(atlas, "btn_dangki");

		tabLoginSelectRg = findRegion(atlas, "btn_1_select");
		tabLoginUnSelectRg = findRegion(atlas, "btn_1_unselect");
		tabRegSelectRg = findRegion(atlas, "btn_2_select");
		tabRegUnSelectRg = findRegion(atlas, "btn_2_unselect");

		btn_choingay = findRegion(atlas, "btn_choingay");
	}

	@Override
	public void unload() {}
}
