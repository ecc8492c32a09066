/*
 * Builds the drawables the table-list screen uses from one atlas: buttons, icons, game logos,
 * avatars and nine-patch backgrounds for rows, panels and borders. load() enqueues only that
 * atlas, with a callback that tells the caller's listener when it is done. get() must run
 * afterwards and fills the public fields, most through a null-tolerant getDrawable wrapper, so a
 * missing region leaves its field null rather than throwing. The atlas is also kept in a static
 * field, which the static lookup helpers at the end read, so those helpers work only after get()
 * has run on some instance.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class TableListAsset extends IAsset{
	
	public TextureRegionDrawable amaturHeaderStartTR, amaturHeaderMidTR, amaturHeaderEndTR;
	public TextureRegionDrawable richHeaderStartTR, richHeaderMidTR, richHeaderEndTR;
	public TextureRegionDrawable vipHeaderStartTR, vipHeaderMidTR, vipHeaderEndTR;
	
	public IntMap<TextureRegionDrawable> headerStartTRMap, headerMidTRMap, headerEndTRMap;
	
	public NinePatchDrawable normalRowNPD;
	public NinePatchDrawable selectedRowNPD;
	public TextureRegionDrawable playIconTR;
	public TextureRegionDrawable lightLogoTR;
	public TextureRegionDrawable lampTR;
	
	public Array<TextureRegionDrawable> avatars;
	public TextureRegionDrawable defaultAvatarTR;
	public TextureRegionDrawable fbAvatarTR;
	
	public TextureRegionDrawable demlaLogoTR;
	public TextureRegionDrawable bacayLogoTR;
	public TextureRegionDrawable phomLogoTR;
	public TextureRegionDrawable samlocLogoTR;
	public TextureRegionDrawable altpLogoTR;
	public TextureRegionDrawable pikachuLogoTR;
	public TextureRegionDrawable caroLogoTR;
	
	public TextureRegionDrawable verticalSeperatorTR;
	public TextureRegionDrawable tableIconTR;
	public TextureRegionDrawable playerIconTR;
	public TextureRegionDrawable lightEffectTR;
	public TextureRegionDrawable emptyIconTR;
	public TextureRegionDrawable waitIconTR;
	public TextureRegionDrawable newCreateTableIconTR;
	public TextureRegionDrawable fullIconTR;
	public TextureRegionDrawable expIconTR;
	public TextureRegionDrawable coinIconTR;
	public TextureRegionDrawable activePlayerIconTR;
	public TextureRegionDrawable holderPlayerIconTR;
	public TextureRegionDrawable nameHolderTR;
	public TextureRegionDrawable sortIconTR;
	
	public TextureRegionDrawable createTR;
	public TextureRegionDrawable fastPlayTR;
	public TextureRegionDrawable amaturTR;
	public TextureRegionDrawable richTR;
	public TextureRegionDrawable vipTR;
	/**
	 * Filled in get() with keys 1, 3 and 5 mapped to the amatur, rich and vip buttons; IntMap.get
	 * returns null for any other key.
	 */
	public IntMap<TextureRegionDrawable> roomTRMap;
	
	/**
	 * Index i holds atlas region fp(i+1), so index 0 is fp1 and index 7 is fp8.
	 */
	public TextureRegionDrawable[] dynamicFastPlayTR = new TextureRegionDrawable[8];
	public TextureRegionDrawable tabCoinTR;
	public TextureRegionDrawable tabExpTR;
	
	public TextureRegionDrawable[] headerStartTR = new TextureRegionDrawable[3];
	public TextureRegionDrawable[] headerEndTR = new TextureRegionDrawable[3];
	public TextureRegionDrawable[] headerMidTR = new TextureRegionDrawable[3];
	
	public TextureRegionDrawable backTR, leaderBoardTR, friendListTR, ruleTR, chargingTR;
	
	public TPScalableNinePatch normalRowNP, selectedRowNp, topFunctionBgNP, playerInfoBgNP;
	public TPScalableNinePatch borderOuterNP, borderInnerNP;
	
	/**
	 * Static, so it is shared by all instances and is replaced by the most recent get() call.
	 */
	public static TextureAtlas atlas;
	/**
	 * Only its font is set in get(), so buttons using this style draw no background of their own.
	 */
	public TextButton.TextButtonStyle dynamicFastPlayTBS;

	public TableListAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}

	@Override
	public void load(final LoadCompleteListener complete) {
		// A null listener is tolerated; the callback runs once the atlas has finished loading.
		AssetLoaderParameters.LoadedCallback callback = new AssetLoaderParameters.LoadedCallback() {
			@Override
			public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
				if (complete != null) {
					complete.complete();
				}
			}
		};

		TextureAtlasLoader.TextureAtlasParameter taParam = new TextureAtlasLoader.TextureAtlasParameter();
		taParam.loadedCallback = callback;

		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "table_list.pack", TextureAtlas.class, taParam);
	}
	
	@Override
	public void get() {
		// Assigned first because every lookup below reads it; the path must match the one queued
		// in load().
		atlas = (TextureAtlas) assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "table_list.pack");
		chargingTR = getDrawable(findRegion(atlas, "btn_charging"));
		ruleTR = getDrawable(findRegion(atlas, "btn_rule"));
		backTR = getDrawable(findRegion(atlas, "btn_back"));
		leaderBoardTR = getDrawable(findRegion(atlas, "btn_rank"));
		friendListTR = getDrawable(findRegion(atlas, "btn_friends"));
		
		richTR = getDrawable(findRegion(atlas, "btn_daigia"));
		fastPlayTR = getDrawable(findRegion(atlas, "btn_fastplay"));
		createTR = getDrawable(findRegion(atlas, "btn_create"));
		vipTR = getDrawable(findRegion(atlas, "btn_vip"));
		amaturTR = getDrawable(findRegion(atlas, "btn_amatur"));
		
		// Built after the five button drawables so the map stores real references. IntMap keeps
		// whatever reference is current at put time, so building the map earlier would store
		// nulls.
		roomTRMap = new IntMap<TextureRegionDrawable>();
		roomTRMap.put(1, amaturTR);
		roomTRMap.put(3, richTR);
		roomTRMap.put(5, vipTR);
		
		// Fills all eight slots; a missing region leaves its slot null rather than stopping the
		// loop.
		for (int i = 0; i < 8; i++) {
			dynamicFastPlayTR[i] = getDrawable(findRegion(atlas, "fp" + (i + 1)));
		} 
		
		dynamicFastPlayTBS = new TextButton.TextButtonStyle();
		dynamicFastPlayTBS.font = assetHelper.commonAss.mediumFont;
		
		activePlayerIconTR = getDrawable(findRegion(atlas, "ico_active_player"));
		holderPlayerIconTR = getDrawable(findRegion(atlas, "ico_holder_player"));
		coinIconTR = getDrawable(findRegion(atlas, "ico_coin"));
		expIconTR = getDrawable(findRegion(atlas, "exp"));
		fullIconTR = getDrawable(findRegion(atlas, "ico_full"));
		playerIconTR = getDrawable(findRegion(atlas, "ico_ngchoi"));
		tableIconTR = getDrawable(findRegion(atlas, "ico_table"));
		waitIconTR = getDrawable(findRegion(atlas, "ico_wait"));
		emptyIconTR = getDrawable(findRegion(atlas, "ico_empty"));
		playIconTR = getDrawable(findRegion(atlas, "ico_play"));
		newCreateTableIconTR = getDrawable(findRegion(atlas, "ico_blue"));
		
		lightEffectTR = getDrawable(findRegion(atlas, "light_effect"));
		verticalSeperatorTR = getDrawable(findRegion(atlas, "vertical_seperator_line"));
		
		demlaLogoTR = getDrawable(findRegion(atlas, "logo_tlmn"));
		bacayLogoTR = getDrawable(findRegion(atlas, "logo_3cay"));
		phomLogoTR = getDrawable(findRegion(atlas, "logo_phom"));
		samlocLogoTR = getDrawable(findRegion(atlas, "logo_xam"));
		altpLogoTR = getDrawable(findRegion(atlas, "logo_altp"));
		pikachuLogoTR = getDrawable(findRegion(atlas, "logo_pikachu"));
		caroLogoTR = getDrawable(findRegion(atlas, "logo_caro"));
		
		// The region name is built from the constant AssetHelper.AVATAR, so this avatar is chosen
		// by that value rather than by the loop further down.
		defaultAvatarTR = getDrawable(findRegion(atlas, "avatar" + AssetHelper.AVATAR));
		
		nameHolderTR = getDrawable(findRegion(atlas, "btn_avatar"));
		sortIconTR = getDrawable(findRegion(atlas, "ico_sort"));
		
		// Nine Patch
		normalRowNP = new TPScalableNinePatch(findRegion(atlas, "table_normal"), 8, 9, 17, 20);
		// Each edge gets half of the matching constructor number, so 8, 9, 17 and 20 become 4,
		// 4.5, 8.5 and 10. The other five patches below follow the same halving rule.
		normalRowNP.setLeftWidth(4f);
		normalRowNP.setRightWidth(4.5f);
		normalRowNP.setTopHeight(8.5f);
		normalRowNP.setBottomHeight(10f);

		selectedRowNp = new TPScalableNinePatch(findRegion(atlas, "table_select"), 14, 13, 10, 13);
		selectedRowNp.setLeftWidth(7f);
		selectedRowNp.setRightWidth(6.5f);
		selectedRowNp.setTopHeight(5f);
		selectedRowNp.setBottomHeight(6.5f);
		
		topFunctionBgNP = new TPScalableNinePatch(findRegion(atlas, "bg_top_function"), 39, 37, 31, 30);
		topFunctionBgNP.setLeftWidth(19.5f);
		topFunctionBgNP.setRightWidth(18.5f);
		topFunctionBgNP.setTopHeight(15.5f);
		topFunctionBgNP.setBottomHeight(15f);
		
		playerInfoBgNP = new TPScalableNinePatch(findRegion(atlas, "bg_player_holder"), 69, 69, 24, 22);
		playerInfoBgNP.setLeftWidth(34.5f);
		playerInfoBgNP.setRightWidth(34.5f);
		playerInfoBgNP.setTopHeight(12f);
		playerInfoBgNP.setBottomHeight(11f);
		
		borderOuterNP = new TPScalableNinePatch(findRegion(atlas, "border_outer"), 8, 7, 8, 7);
		borderOuterNP.setLeftWidth(4f);
		borderOuterNP.setRightWidth(3.5f);
		borderOuterNP.setTopHeight(4f);
		borderOuterNP.setBottomHeight(3.5f);
		
		borderInnerNP = new TPScalableNinePatch(findRegion(atlas, "border_inner"), 8, 7, 7, 8);
		borderInnerNP.setLeftWidth(4f);
		borderInnerNP.setRightWidth(3.5f);
		borderInnerNP.setTopHeight(3.5f);
		borderInnerNP.setBottomHeight(4f);
		
		// NinePatchDrawable
		normalRowNPD = new NinePatchDrawable(normalRowNP);
		// Only the two row patches are wrapped as drawables, and only after they have been built;
		// the other four patches are exposed as raw TPScalableNinePatch fields.
		selectedRowNPD = new NinePatchDrawable(selectedRowNp);
		
		tabCoinTR = getDrawable(findRegion(atlas, "tab_coin"));
		tabExpTR = getDrawable(findRegion(atlas, "tab_exp"));
		
		avatars = new Array<TextureRegionDrawable>();
		// Four entries, avatar2 to avatar5, so index 0 holds avatar2. A missing region still adds
		// a null, keeping index i matched to avatar(i+2).
		for (int i = 2; i < 6; i++) { // avatar2 -> avatar5
			TextureRegionDrawable avatarTmp = getDrawable(atlas.findRegion("avatar" + i));
			avatars.add(avatarTmp);
		}
		
		lightLogoTR = getDrawable(findRegion(atlas, "light_logo"));
		lampTR = getDrawable(findRegion(atlas, "light"));
	}
	
	/**
	 * Returns null instead of failing when the region is null or the drawable constructor throws.
	 * The exception is only printed, so callers must allow null fields.
	 */
	private TextureRegionDrawable getDrawable(TextureAtlas.AtlasRegion findRegion) {
		TextureRegionDrawable res = null;
		if (findRegion != null) {
			try {
				res = new TextureRegionDrawable(findRegion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	@Override
	public void unload() {

	}

	/**
	 * Reads the static atlas set by get(), so it is only meaningful after that call.
	 */
	public static TextureRegion getTextureRegion(String regionName) {
		TextureRegion res = findRegion(atlas, regionName);
		return res;
	}

	public static TextureRegionDrawable getTextureRegionDrawable(String regionName) {
		TextureRegion textureRegion = getTextureRegion(regionName);
		TextureRegionDrawable res = new TextureRegionDrawable(textureRegion);
		return res;
	}

	public static Image getImage(String regionName) {
		TextureRegion textureRegion = getTextureRegion(regionName);
		Image res = new Image(textureRegion);
		return res;
	}
	
	/**
	 * Same as the one-argument version, but setSize fixes the image at w by h instead of the
	 * region's own pixel size.
	 */
	public static Image getImage(String regionName, float w, float h) {
		TextureRegion textureRegion = getTextureRegion(regionName);
		Image res = new Image(textureRegion);
		res.setSize(w, h);
		return res;
	}
}
