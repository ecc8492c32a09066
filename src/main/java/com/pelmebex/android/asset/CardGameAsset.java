/*
 * Loads the card game's pictures, fonts, particle effect and sounds, then turns them into
 * ready-made drawables and label styles. load() queues every file on the shared AssetManager and
 * puts card_game.pack last; that atlas's loaded callback reports completion to the listener. get()
 * then reads the two atlases, passes the main one to the inherited get(atlas), and fills each
 * field by region name. It also scales the three result fonts to the world and builds label
 * styles, three of which reuse the common asset's fonts. load() must finish before get() runs.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

/**
 * Everything the card game screens draw: backgrounds and tables, the 52 cards and the card back,
 * result and hand-type images, indicators, result fonts and the card game sounds. It is the
 * default game asset of AssetHelper, so it also fills the shared in-game pieces of BaseGameAsset
 * from card_game.pack.
 */
public class CardGameAsset extends BaseGameAsset {

    /**
     * The path is relative to the texture root, and load() and get() both add root in front of it.
     * The two keys must match exactly, or manager.get cannot find the effect.
     */
    public static final String CARD_CASE_SPECIAL_PARTICLE = "texture/card_case_special.p";

    public TextureRegionDrawable bgTR;
    /**
     * Built from the "table" region of the background atlas rather than card_game.pack.
     */
    public TPScalableNinePatch tableNP;
    public TextureRegionDrawable bg9slotTR;
    public TextureRegionDrawable table9slotTR;
    public TextureRegionDrawable anhLiengTR;

    /**
     * Indexes 0 to 51 hold the cards of server values 1 to 52 (card[serverValue - 1]); index 52
     * holds the card back.
     */
    public TextureRegionDrawable[] card;

    public TextureRegionDrawable anCayChotTR;
    public TextureRegionDrawable arrowIndicatorTR;
    public TextureRegionDrawable eatIndicatorTR;
    /**
     * All taken_indicator regions, one drawable each. An Array of drawables is the form
     * FrameAnimationAction accepts for its frames.
     */
    public Array<TextureRegionDrawable> takenIndicatorFrames;
    public TextureRegionDrawable cardNumberBgTR;
    public TextureRegionDrawable giveUpIconTR;
    public TextureRegionDrawable descriptionBgTR;
    public TextureRegionDrawable frameworkEffectTR;

    public TextureRegionDrawable winTR;
    public TextureRegionDrawable loseTR;
    public TextureRegionDrawable congTR;
    public TextureRegionDrawable toiTrangTR;
    public TextureRegionDrawable hoaTR;

    public TextureRegionDrawable standBottomTR;
    public TextureRegionDrawable standRightTR;
    public TextureRegionDrawable standTopTR;
    public TextureRegionDrawable standLeftTR;
    public TextureRegionDrawable sortingBinhTR;
    public TextureRegionDrawable sortBinhDoneTR;

    public TextureRegionDrawable thungPhaSanhChi3TR;
    public TextureRegionDrawable thungPhaSanhChi2TR;
    public TextureRegionDrawable tuquyChi2TR;
    public TextureRegionDrawable cuLuChi2TR;
    public TextureRegionDrawable xamChi3TR;
    public TextureRegionDrawable tu_quyTR;
    public TextureRegionDrawable cuLuTR;
    public TextureRegionDrawable thungTR;
    public TextureRegionDrawable sanhTR;
    public TextureRegionDrawable xamTR;
    public TextureRegionDrawable thuTR;
    public TextureRegionDrawable doiTR;
    public TextureRegionDrawable mau_thauTR;
    public TextureRegionDrawable thung_pha_sanhTR;

    public TextureRegionDrawable sanhRongCuonTR;
    public TextureRegionDrawable sanhRongTR;
    public TextureRegionDrawable fivecap1xamTR;
    public TextureRegionDrawable lucPheBonTR;
    public TextureRegionDrawable baThungTR;
    public TextureRegionDrawable baSanhTR;
    public TextureRegionDrawable binhLungTR;
    public TextureRegionDrawable thangSapHamTR;
    public TextureRegionDrawable thangCaLangTR;
    public TextureRegionDrawable thuaSapHamTR;
    public TextureRegionDrawable thuaCaLangTR;

    public TextureRegionDrawable chuupTR;
    public TextureRegionDrawable chutheoTR;
    public TextureRegionDrawable chutoTR;
    public TextureRegionDrawable chuxemTR;
    public TextureRegionDrawable tohetTR;
    public TextureRegionDrawable xu1TR;
    public TextureRegionDrawable xu2TR;
    public TextureRegionDrawable xu3TR;
    public TextureRegionDrawable xu4TR;

    public TextureRegionDrawable starBgTR;
    public TextureRegionDrawable starIconx1TR;
    /**
     * Every region named "star"; starIconx1TR is the first of them.
     */
    public Array<TextureRegionDrawable> starIconList;

    /**
     * The instance the AssetManager holds, so anyone who changes it changes it for every other
     * user.
     */
    public ParticleEffect cardCaseSpecialPE;

    public Label.LabelStyle winLabelStyle;
    public Label.LabelStyle loseLabelStyle;
    /**
     * Built on the timer font, which get() scales like the win and lose fonts.
     */
    public Label.LabelStyle maubinhTimerLS;
    public Label.LabelStyle stateBaCayLabelStyle;
    public Label.LabelStyle dutyLS;
    public Label.LabelStyle numberDutyLS;

    public CardGameAsset(AssetHelper assetHelper) {
        super(assetHelper);
    }

    /**
     * Queues the fonts, atlases, particle effect and sounds. card_game.pack is queued last and the
     * listener, which may be null, runs once it has loaded: the manager loads in queue order, so by
     * then everything queued before it, by this group and the groups loaded ahead of it, is done.
     */
    @Override
    public void load(final LoadCompleteListener listener) {
        // The base group queues its files first, so they sit ahead of this group's entries in the
        // manager's queue.
        super.load(listener);
        AssetManager manager = assetHelper.getAssetManager();
        // Only atlases and the particle effect take this prefix; the font and sound constants are
        // used as they stand.
        String root = assetHelper.getTexureRootPath();

        // One parameter object serves all three fonts. Linear filtering suits them because get()
        // draws them at the world scale, not at their native size.
        BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();
        fontParam.minFilter = Texture.TextureFilter.Linear;
        fontParam.magFilter = Texture.TextureFilter.Linear;
        manager.load(AssetHelper.CHI_WIN_FONT, BitmapFont.class, fontParam);
        manager.load(AssetHelper.CHI_LOSE_FONT, BitmapFont.class, fontParam);
        manager.load(AssetHelper.MAUBINH_TIMER_FONT, BitmapFont.class, fontParam);

        manager.load(root + AssetHelper.CARD_GAME_BG_PACK, TextureAtlas.class);
        manager.load(root + AssetHelper.EMOTION_PACK, TextureAtlas.class);
        assetHelper.loadSound(AssetHelper.CARD_GAME_SOUNDS);

        // The emitter images are regions of card_game.pack.
        ParticleEffectLoader.ParticleEffectParameter peParam = new ParticleEffectLoader.ParticleEffectParameter();
        // With atlasFile set, the loader looks the emitter images up as regions of this atlas
        // instead of as separate image files.
        peParam.atlasFile = root + AssetHelper.CARD_GAME_PACK;
        manager.load(root + CARD_CASE_SPECIAL_PARTICLE, ParticleEffect.class, peParam);

        TextureAtlasLoader.TextureAtlasParameter atlasParam = new TextureAtlasLoader.TextureAtlasParameter();
        // The manager calls this once card_game.pack has finished loading. The null check lets
        // load() be called without a listener.
        atlasParam.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
            @Override
            public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
                if (listener != null) {
                    listener.complete();
                }
            }
        };
        // Must keep the atlasParam argument, or the completion callback never fires.
        manager.load(root + AssetHelper.CARD_GAME_PACK, TextureAtlas.class, atlasParam);
    }

    /**
     * Must run after the load has completed, and after the common asset's get(), whose fonts the
     * duty and state styles use.
     */
    @Override
    public void get() {
        AssetManager manager = assetHelper.getAssetManager();
        String root = assetHelper.getTexureRootPath();
        // manager.get throws if the file is not loaded yet. That is why get() has to wait for the
        // listener.
        TextureAtlas atlas = manager.get(root + AssetHelper.CARD_GAME_PACK, TextureAtlas.class);
        TextureAtlas bgAtlas = manager.get(root + AssetHelper.CARD_GAME_BG_PACK, TextureAtlas.class);

        // Buttons, emotions and the join and leave sounds.
        get(atlas);

        bgTR = drawable(bgAtlas, "bg");
        bg9slotTR = drawable(bgAtlas, "bg_9slot");
        table9slotTR = drawable(bgAtlas, "table_9slot");
        // Each edge is drawn at half its 40-pixel split.
        tableNP = new TPScalableNinePatch(findRegion(bgAtlas, "table"), 40, 40, 40, 40);
        tableNP.setLeftWidth(20);
        tableNP.setRightWidth(20);
        tableNP.setTopHeight(20);
        tableNP.setBottomHeight(20);
        anhLiengTR = drawable(atlas, "anh_lieng");

        // 53 slots: 52 faces plus the back at index 52.
        card = new TextureRegionDrawable[53];
        for (int i = 0; i < 52; i++) {
            // Uses the indexed form of findRegion, so slot i gets the "card" region with index i +
            // 1. For example, slot 12 gets region index 13, which is server value 13.
            card[i] = new TextureRegionDrawable(atlas.findRegion("card", i + 1));
        }
        // The back lives in the last slot, so card[52] is never a face.
        card[52] = drawable(atlas, "card_back");

        anCayChotTR = drawable(atlas, "an_cay_chot");
        arrowIndicatorTR = drawable(atlas, "arrow_indicator");
        eatIndicatorTR = drawable(atlas, "eat_indicator");
        takenIndicatorFrames = drawables(atlas, "taken_indicator");
        cardNumberBgTR = drawable(atlas, "card_number_bg");
        giveUpIconTR = drawable(atlas, "give_up");
        descriptionBgTR = drawable(atlas, "description_bg");
        frameworkEffectTR = drawable(atlas, "framework_effect");

        winTR = drawable(atlas, "win");
        loseTR = drawable(atlas, "lose");
        congTR = drawable(atlas, "cong");
        toiTrangTR = drawable(atlas, "toi_trang");
        hoaTR = drawable(atlas, "hoa");

        standBottomTR = drawable(atlas, "stand_bottom");
        standRightTR = drawable(atlas, "stand_right");
        standTopTR = drawable(atlas, "stand_top");
        standLeftTR = drawable(atlas, "stand_left");
        sortingBinhTR = drawable(atlas, "sorting_binh");
        sortBinhDoneTR = drawable(atlas, "sort_binh_done");

        thungPhaSanhChi3TR = drawable(atlas, "thung_pha_sanh_chi3");
        thungPhaSanhChi2TR = drawable(atlas, "thung_pha_sanh_chi2");
        tuquyChi2TR = drawable(atlas, "tu_quy_chi2");
        cuLuChi2TR = drawable(atlas, "cu_lu_chi2");
        xamChi3TR = drawable(atlas, "xam_chi3");
        tu_quyTR = drawable(atlas, "tu_quy");
        cuLuTR = drawable(atlas, "cu_lu");
        thungTR = drawable(atlas, "thung");
        sanhTR = drawable(atlas, "sanh");
        xamTR = drawable(atlas, "xam");
        thuTR = drawable(atlas, "thu");
        doiTR = drawable(atlas, "doi");
        mau_thauTR = drawable(atlas, "mau_thau");
        thung_pha_sanhTR = drawable(atlas, "thung_pha_sanh");

        sanhRongCuonTR = drawable(atlas, "sanh_rong_cuon");
        sanhRongTR = drawable(atlas, "sanh_rong");
        // The field name and the region name differ. Renaming the region in the pack means
        // changing only this string.
        fivecap1xamTR = drawable(atlas, "nam_doi_mot_xam");
        lucPheBonTR = drawable(atlas, "luc_phe_bon");
        baThungTR = drawable(atlas, "ba_thung");
        baSanhTR = drawable(atlas, "ba_sanh");
        binhLungTR = drawable(atlas, "binh_lung");
        thangSapHamTR = drawable(atlas, "thang_sap_ham");
        thangCaLangTR = drawable(atlas, "thang_ca_lang");
        thuaSapHamTR = drawable(atlas, "thua_sap_ham");
        thuaCaLangTR = drawable(atlas, "thua_ca_lang");

        chuupTR = drawable(atlas, "chu_up");
        chutheoTR = drawable(atlas, "chu_theo");
        chutoTR = drawable(atlas, "chu_to");
        chuxemTR = drawable(atlas, "chu_xem");
        tohetTR = drawable(atlas, "to_het");
        xu1TR = drawable(atlas, "xu1");
        xu2TR = drawable(atlas, "xu2");
        xu3TR = drawable(atlas, "xu3");
        xu4TR = drawable(atlas, "xu4");

        starBgTR = drawable(atlas, "star_bg");
        starIconList = drawables(atlas, "star");
        // Array.first() throws when the list is empty, so the atlas must hold at least one "star"
        // region.
        starIconx1TR = starIconList.first();

        cardCaseSpecialPE = manager.get(root + CARD_CASE_SPECIAL_PARTICLE, ParticleEffect.class);

        // setScale replaces the scale instead of multiplying it, so calling get() again does not
        // compound it. The BitmapFont objects are the manager's shared ones, so the scale applies
        // wherever these font files are used.
        float scale = assetHelper.getScaleWorldToAssetSizeDesign();
        BitmapFont winFont = manager.get(AssetHelper.CHI_WIN_FONT, BitmapFont.class);
        winFont.getData().setScale(scale);
        BitmapFont loseFont = manager.get(AssetHelper.CHI_LOSE_FONT, BitmapFont.class);
        loseFont.getData().setScale(scale);
        BitmapFont timerFont = manager.get(AssetHelper.MAUBINH_TIMER_FONT, BitmapFont.class);
        timerFont.getData().setScale(scale);

        winLabelStyle = new Label.LabelStyle(winFont, Color.YELLOW);
        // A light red: full red with green and blue at 0.45.
        loseLabelStyle = new Label.LabelStyle(loseFont, new Color(1f, 0.45f, 0.45f, 1f));
        maubinhTimerLS = new Label.LabelStyle(timerFont, Color.WHITE);
        // These three styles use commonAss fonts. They take whatever scale the common get() gave
        // those fonts and need it to have run already.
        stateBaCayLabelStyle = new Label.LabelStyle(assetHelper.commonAss.largeFont, Color.YELLOW);
        dutyLS = new Label.LabelStyle(assetHelper.commonAss.largeFont, Color.ORANGE);
        numberDutyLS = new Label.LabelStyle(assetHelper.commonAss.mediumFont, Color.WHITE);
    }

    /**
     * Only clears the loaded flag, like BaseGameAsset; the regions and sounds stay loaded.
     */
    @Override
    public void unload() {
        super.unload();
    }

    /**
     * findRegion is the inherited lookup. Each call makes its own drawable, so no two fields share
     * a drawable instance.
     */
    private TextureRegionDrawable drawable(TextureAtlas atlas, String name) {
        return new TextureRegionDrawable(findRegion(atlas, name));
    }

    /**
     * The regions sharing one name, in index order.
     */
    private Array<TextureRegionDrawable> drawables(TextureAtlas atlas, String name) {
        // Stays empty when the atlas has no region of that name. Callers such as the starIconList
        // lookup then meet an empty array.
        Array<TextureRegionDrawable> res = new Array<TextureRegionDrawable>();
        for (TextureAtlas.AtlasRegion region : atlas.findRegions(name)) {
            res.add(new TextureRegionDrawable(region));
        }
        return res;
    }
}
