/*
 * Builds the home screen's button styles, nine-patch backgrounds and regions from one texture
 * atlas, and writes game art into Zone objects held by AssetHelper. load() queues the atlas. get()
 * fetches it once loading is done, keeps it in a field and fills the public fields. For eight game
 * ids it also stores a large region, a small region and a drawable of the small region on each
 * zone. The three public lookup helpers read the stored atlas, so they only work after get() has
 * run. Some styles take fonts from the common asset reached through AssetHelper's singleton, which
 * must therefore be ready first.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;
import com.pelmebex.android.base.datamodel.Zone;

public class NewHomeAsset extends IAsset {

	public NewHomeAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}

	public TextureRegion bgTable, peopleTR, peopleTr1;
	public TextureRegion defaultAvatarTR;
	public TextureRegion bgIconTR;
	public TextureRegion menuBottomTR, btnDoiThuongTr, btnRefreshTR, btnChargingTR, settingTbTR;
	public NinePatchDrawable eventBgTR, tableBgTR;
	public TextureRegion bgDoithuongTR;
	public ImageButton.ImageButtonStyle settingBtnStyle, backBtnStyle, shareBtnStyle, cancelBtnIBS, chargingBtnStyle;
	public ImageButton.ImageButtonStyle eventBtnStyle, fastPlayStyle, changeSttStyle, guideButtonStyle;
	public TextureRegion unReadMailTR, readMailTR;
	public ImageButton.ImageButtonStyle friendBtnStyle;
	public TextureRegion leaderBoardTR, notifyTR;
	public TextureRegion bgMailTR;
	public TextureRegionDrawable sortIconTR;
	public TextureRegion iconArrowSortTR;
	public TextButton.TextButtonStyle tab1BtnStyle;
	public CheckBox.CheckBoxStyle switcherIBS;
	public TextButton.TextButtonStyle chargingStyle;
	public TextureRegion iconVolumnTR, iconVibTR, icon_PasswordTR;
	public TPScalableNinePatch dialogBgWhiteNP;

	/**
	 * Looks a region up by name in the atlas kept by get(). Before get() runs, the atlas field is
	 * still null.
	 */
	public TextureRegion getTextureRegion(String key) {
		return findRegion(atlas, key);
	}

	/**
	 * Each call wraps the region in a new drawable, so callers can change one without affecting
	 * the others.
	 */
	public TextureRegionDrawable getTextureRegionDrawable(String key) {
		return new TextureRegionDrawable(getTextureRegion(key));
	}
	
	/**
	 * Also builds a fresh Image actor on each call, since an actor can have only one parent on the
	 * stage.
	 */
	public Image getImage(String key) {
		return new Image(getTextureRegion(key));
	}

	@Override
	public void load(IAsset.LoadCompleteListener listener) {
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/newuserhome-pack.pack",
				TextureAtlas.class);
	}

	/**
	 * Set only in get(), and kept so the lookup helpers above can find regions after loading.
	 */
	private TextureAtlas atlas;

	@Override
	public void get() {

		atlas = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/newuserhome-pack.pack",
				TextureAtlas.class);

		bgTable = atlas.findRegion("bg_trayPopup");
		iconArrowSortTR = atlas.findRegion("icon_ArrowSort");
		// Split of 32, 32, 0, 0 with drawn sides of 16, half the split. With zero top and bottom
		// the whole height belongs to the middle row, so the patch stretches vertically without
		// caps.
		dialogBgWhiteNP = new TPScalableNinePatch(atlas.findRegion("bg_trayPopup"), 32, 32, 0, 0);
		dialogBgWhiteNP.setLeftWidth(16);
		dialogBgWhiteNP.setRightWidth(16);
		dialogBgWhiteNP.setTopHeight(0);
		dialogBgWhiteNP.setBottomHeight(0);

		// Stores the large game art on zoneIconTR for eight ids. setGameTR skips any id that has
		// no zone and leaves nothing behind for it.
		setGameTR(11, findRegion(atlas, "game_3cay"));
		setGameTR(4, findRegion(atlas, "Game_Phom"));
		setGameTR(9, findRegion(atlas, "Game_Lieng"));
		setGameTR(37, findRegion(atlas, "Game_Sam"));
		setGameTR(5, findRegion(atlas, "game_TLMN"));
		setGameTR(14, findRegion(atlas, "game_Binh"));
		setGameTR(13, findRegion(atlas, "game_xiTo"));
		setGameTR(15, findRegion(atlas, "game_poker"));

		TextureRegionDrawable tr = new TextureRegionDrawable(findRegion(atlas, "btn_huongDan"));
		guideButtonStyle = new ImageButton.ImageButtonStyle();
		guideButtonStyle.imageUp = tr;

		TextureRegionDrawable tr1 = new TextureRegionDrawable(findRegion(atlas, "btn_tinTuc"));
		eventBtnStyle = new ImageButton.ImageButtonStyle();
		eventBtnStyle.imageUp = tr1;

		TextureRegionDrawable mb2 = new TextureRegionDrawable(findRegion(atlas, "icon_buyChip"));
		chargingBtnStyle = new ImageButton.ImageButtonStyle();
		chargingBtnStyle.imageUp = mb2;

		TextureRegionDrawable mb3 = new TextureRegionDrawable(findRegion(atlas, "btn_thoat"));
		backBtnStyle = new ImageButton.ImageButtonStyle();
		backBtnStyle.imageUp = mb3;

		TextureRegionDrawable mb4 = new TextureRegionDrawable(findRegion(atlas, "btn_mail"));
		shareBtnStyle = new ImageButton.ImageButtonStyle();
		shareBtnStyle.imageUp = mb4;

		TextureRegionDrawable ts = new TextureRegionDrawable(findRegion(atlas, "icon_setting"));
		settingBtnStyle = new ImageButton.ImageButtonStyle();
		settingBtnStyle.imageUp = ts;

		TextureRegionDrawable cb = new TextureRegionDrawable(findRegion(atlas, "icon_close"));
		cancelBtnIBS = new ImageButton.ImageButtonStyle();
		cancelBtnIBS.imageUp = cb;

		TextureRegionDrawable sTand = new TextureRegionDrawable(findRegion(atlas, "btn_doiStand"));
		changeSttStyle = new ImageButton.ImageButtonStyle();
		changeSttStyle.imageUp = sTand;

		// Assigned as imageDown, so the button shows this image while pressed and the Stand image
		// otherwise. fastPlayStyle below is built the same way.
		TextureRegionDrawable sHit = new TextureRegionDrawable(findRegion(atlas, "btn_doiHit"));
		changeSttStyle.imageDown = sHit;

		TextureRegionDrawable nStand = new TextureRegionDrawable(findRegion(atlas, "btn_choiNgayStand"));
		fastPlayStyle = new ImageButton.ImageButtonStyle();
		fastPlayStyle.imageUp = nStand;

		TextureRegionDrawable nHit = new TextureRegionDrawable(findRegion(atlas, "btn_choiNgayHit"));
		fastPlayStyle.imageDown = nHit;

		chargingStyle = new TextButton.TextButtonStyle();
		chargingStyle.font = AssetHelper.getInstance().commonAss.smallFont;
		// Only the up drawable is set, so the button looks the same whether pressed or not.
		chargingStyle.up = new TextureRegionDrawable(atlas.findRegion("icon_chip"));

		leaderBoardTR = atlas.findRegion("btn_rank");
		notifyTR = atlas.findRegion("bgTray_tintuc");
		menuBottomTR = atlas.findRegion("menu_bottom");
		defaultAvatarTR = atlas.findRegion("avatar");
		btnDoiThuongTr = atlas.findRegion("btn_doiThuong");
		btnChargingTR = atlas.findRegion("icon_chip");

		bgIconTR = atlas.findRegion("bg_trayGameName");

		// The same eight ids get a second, smaller region on zoneTR.
		setGameIconTR(11, findRegion(atlas, "game_3Cay2"));
		setGameIconTR(4, findRegion(atlas, "game_phom2"));
		setGameIconTR(9, findRegion(atlas, "game_lieng2"));
		setGameIconTR(37, findRegion(atlas, "game_sam2"));
		setGameIconTR(5, findRegion(atlas, "game_TLMN2"));
		setGameIconTR(14, findRegion(atlas, "game_Binh2"));
		setGameIconTR(13, findRegion(atlas, "game_Xito2"));
		setGameIconTR(15, findRegion(atlas, "game_poker2"));

		btnRefreshTR = atlas.findRegion("icon_refesh");

		settingTbTR = atlas.findRegion("bg_popUp");

		switcherIBS = new CheckBox.CheckBoxStyle();
		// CheckBox draws checkboxOn while checked and checkboxOff otherwise, so the switch swaps
		// between the ON and OFF images.
		switcherIBS.checkboxOn = new TextureRegionDrawable(atlas.findRegion("ON"));
		switcherIBS.checkboxOff = new TextureRegionDrawable(atlas.findRegion("OFF"));
		switcherIBS.font = AssetHelper.getInstance().commonAss.smallFont;

		icon_PasswordTR = atlas.findRegion("icon_Password1");

		iconVolumnTR = atlas.findRegion("icon_volume");

		iconVibTR = atlas.findRegion("icon_vibration");

		unReadMailTR = atlas.findRegion("icon_mailUnread");
		readMailTR = atlas.findRegion("icon_mailRead");

		// Both backgrounds share a 7, 7, 7, 4 split, whose drawn borders are halved to 3.5, 3.5,
		// 3.5 and 2 before being wrapped as drawables.
		TPScalableNinePatch event9Bg = new TPScalableNinePatch(findRegion(atlas, "bg_trayPopup2"), 7, 7, 7, 4);
		event9Bg.setLeftWidth(3.5f);
		event9Bg.setRightWidth(3.5f);
		event9Bg.setTopHeight(3.5f);
		event9Bg.setBottomHeight(2);
		eventBgTR = new NinePatchDrawable(event9Bg);

		TPScalableNinePatch event9Bg1 = new TPScalableNinePatch(findRegion(atlas, "bg_tabTray"), 7, 7, 7, 4);
		event9Bg1.setLeftWidth(3.5f);
		event9Bg1.setRightWidth(3.5f);
		event9Bg1.setTopHeight(3.5f);
		event9Bg1.setBottomHeight(2);
		tableBgTR = new NinePatchDrawable(event9Bg1);

		sortIconTR = new TextureRegionDrawable(atlas.findRegion("arrow_right"));

		tab1BtnStyle = new TextButton.TextButtonStyle();
		tab1BtnStyle.font = AssetHelper.getInstance().commonAss.mediumFont;
		// Only the checked drawable is set, so a tab draws its background only while selected;
		// unselected tabs show text alone.
		tab1BtnStyle.checked = new TextureRegionDrawable(atlas.findRegion("sellect_tabSmal"));

		bgDoithuongTR = atlas.findRegion("bg_tray");

		// Reuses the small regions stored on zoneTR above, wrapping them through getDrawable as
		// each zone's logoTR.
		assetHelper.getZone(11).logoTR = getDrawable(findRegion(atlas, "game_3Cay2"));
		assetHelper.getZone(4).logoTR = getDrawable(findRegion(atlas, "game_phom2"));
		assetHelper.getZone(37).logoTR = getDrawable(findRegion(atlas, "game_sam2"));
		assetHelper.getZone(5).logoTR = getDrawable(findRegion(atlas, "game_TLMN2"));
		assetHelper.getZone(9).logoTR = getDrawable(findRegion(atlas, "game_lieng2"));
		assetHelper.getZone(15).logoTR = getDrawable(findRegion(atlas, "game_poker2"));
		assetHelper.getZone(14).logoTR = getDrawable(findRegion(atlas, "game_Binh2"));
		assetHelper.getZone(13).logoTR = getDrawable(findRegion(atlas, "game_Xito2"));

		peopleTR = atlas.findRegion("trayPeople");
		peopleTr1 = atlas.findRegion("trayPeople2");
	}

	/**
	 * Returns null instead of a drawable when the region lookup gave null. Any exception from the
	 * wrapper's constructor is printed rather than rethrown, which also leaves the result null.
	 */
	private TextureRegionDrawable getDrawable(TextureAtlas.AtlasRegion findRegion) {
		TextureRegionDrawable tr = null;
		try {
			if (findRegion != null) {
				tr = new TextureRegionDrawable(findRegion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tr;
	}

	/**
	 * Writes the region into the zone's zoneIconTR and does nothing when AssetHelper has no zone
	 * for the id.
	 */
	private void setGameTR(int gameId, TextureRegion gTR) {
		Zone zone = assetHelper.getZone(gameId);
		if (zone != null) {
			zone.zoneIconTR = gTR;
		}
	}

	/**
	 * Same as setGameTR, but writes zoneTR.
	 */
	private void setGameIconTR(int gameId, TextureRegion gTR) {
		Zone zone = assetHelper.getZone(gameId);
		if (zone != null) {
			zone.zoneTR = gTR;
		}
	}

	@Override
	public void unload() {
	}

}
