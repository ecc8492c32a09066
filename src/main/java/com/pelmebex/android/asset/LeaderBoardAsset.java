/*
 * Builds the leaderboard visuals from its own atlas: a nine-patch row background, icon and header
 * drawables, and an array of rank badges, all in public fields. load only queues the atlas in the
 * asset manager, so get must run after loading finishes, since the asset manager's get throws for
 * an atlas that is not loaded. unload releases nothing, and the atlas stays in the asset manager.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class LeaderBoardAsset extends IAsset{

    public TextureRegionDrawable biHeaderTR;

    public LeaderBoardAsset(AssetHelper assetHelper)
    {
        super(assetHelper);
    }

    public NinePatchDrawable tableRowBgNP;
    public TextureRegionDrawable expIconTR;
    public TextureRegionDrawable expLogoTR;
    public TextureRegionDrawable expHeaderTR;
    public TextureRegionDrawable defaultAvatarTR;
    public TextureRegionDrawable avatarBgTR;
    public TextureRegionDrawable topHeaderTR;
    public TextureRegionDrawable winHeaderRg;
    public TextureRegionDrawable cupIconRg;
    public TextureRegionDrawable playerHeaderTR;
    public TextureRegionDrawable xuIconTR;
    public TextureRegionDrawable richLogoTR;
    /**
     * Fixed at five entries; get fills every slot, index 0 holding the first-place badge.
     */
    public TextureRegionDrawable[] topRanks = new TextureRegionDrawable[5];

    @Override
    public void load(LoadCompleteListener loadCompleteListener) {
        assetHelper.getAssetManager()
                .load(assetHelper.getTexureRootPath() + "texture/leader_board.pack", TextureAtlas.class);
    }

    @Override
    public void get() {

        TextureAtlas atlas = assetHelper.getAssetManager()
                .get(assetHelper.getTexureRootPath() + "texture/leader_board.pack");

        // Drawn borders are about half the split sizes, e.g. the 27 px top border is drawn 13.5
        // units tall.
        TPScalableNinePatch np = new TPScalableNinePatch(atlas.findRegion("bg_table_row"),
                15,14,27,26);
        np.setLeftWidth(7.5f);
        np.setRightWidth(7.0f);
        np.setTopHeight(13.5f);
        np.setBottomHeight(13.0f);
        tableRowBgNP = new NinePatchDrawable(np);

        expIconTR = new TextureRegionDrawable(atlas.findRegion("ico_exp"));
        expIconTR = new TextureRegionDrawable(atlas.findRegion("ico_exp"));
        expLogoTR = new TextureRegionDrawable(atlas.findRegion("ico_logo_exp"));
        expHeaderTR = new TextureRegionDrawable(atlas.findRegion("header_exp"));
        defaultAvatarTR = new TextureRegionDrawable(atlas.findRegion("ico_default"));
        avatarBgTR = new TextureRegionDrawable(atlas.findRegion("bg_avatar"));
        topHeaderTR = new TextureRegionDrawable(atlas.findRegion("header_top"));
        winHeaderRg = new TextureRegionDrawable(atlas.findRegion("chienthang"));
        cupIconRg = new TextureRegionDrawable(atlas.findRegion("cup"));
        biHeaderTR = new TextureRegionDrawable(atlas.findRegion("header_bi"));
        playerHeaderTR = new TextureRegionDrawable(atlas.findRegion("header_player"));
        xuIconTR = new TextureRegionDrawable(atlas.findRegion("ico_xu"));
        richLogoTR = new TextureRegionDrawable(atlas.findRegion("ico_logo_rich"));

        // Region names are built one-based, so index 0 looks up "no1" and index 4 looks up "no5".
        for(int i = 0; i < topRanks.length; i++)
        {
            topRanks[i] = new TextureRegionDrawable(atlas.findRegion("no" + (i+1)));
        }


    }

    /**
     * Nothing to free here, since every drawable wraps regions of the atlas held by the asset
     * manager.
     */
    @Override
    public void unload() {

    }
}
