/*
 * Loads the home-screen atlas and turns its regions into the textures, nine-patches, drawables and
 * label styles the home UI reads from public fields. load only queues the atlas in the asset
 * manager; get must run after loading finishes, because it fetches the atlas, keeps it in a field
 * for the by-name helpers and fills every field it sets. Two bitmap fonts are built from their own
 * textures outside the asset manager, so this class owns them: get frees any earlier pair before
 * making new ones, and unload frees them again. Region lookups go through findRegion, which yields
 * null rather than throwing when a lookup fails.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

public class HomeAsset extends IAsset {

    public TextureRegion t1;
    public TextureRegion t2;

    public HomeAsset(AssetHelper assetHelper) {
        super(assetHelper);
    }


    public TextureRegion selectT;
    public TextureRegion unselectT;
    public TextureRegion backgroundHome;
    public NinePatchDrawable tab1;
    public  NinePatchDrawable tab2;
    public TextureRegion vLine;

    public NinePatch box;
    public NinePatch hLine;

    public TextButton.TextButtonStyle tabBtnStyle;

    /**
     * Owned here, not by the asset manager; it and its texture are released in disposeFonts.
     */
    private BitmapFont taoFont;
    public Label.LabelStyle taoFontSTyle;

    /**
     * Owned the same way as taoFont and released with it.
     */
    private BitmapFont itemCardFont;
    public Label.LabelStyle itemCardFontSTyle;

    public TextureRegion sttRG;
    public TextureRegion loaiRG;
    public TextureRegion menhgiaRG;
    public TextureRegion tienquydoiRG;
    public NinePatchDrawable eventBgTR;
    /**
     * Kept as the raw patch rather than a drawable, unlike tab1 and tab2.
     */
    public TPScalableNinePatch tabDownNP;


    public TextureRegion guardRG;

    public TextureRegion lockRG;
    public TextureRegion dotLight;
    public TextureRegion iconthuongBiRg;
    public TextureAtlas.AtlasRegion ico_emailRG;
    public TextureAtlas.AtlasRegion ico_mathuongRG;
    public TextureRegion btn_luu;
    public TextureRegion btn_sua;
    public TextureRegion ico_tilethangthua;


    public TextureRegion iconExpRg;
    public TextureRegion iconMoneyRg;
    public TextureRegion shaDowRg;
    public TextureRegion tabExpTR;
    public TextureRegion tabCoinTR;

    public TextureRegion icon_cmt;
    public TextureRegion icon_diachi;
    public TextureRegion icon_person;
    public TextureRegion icon_phone;
    public TextureRegion icon_suathongtin;
    public TextureRegion icon_tien;
    public TextureRegion coinIconTR;
    public TextureRegion expIconTR;


    public TextureRegion itemTab;
    public TextureRegion highlight_tiendoi;
    public TextureRegion btn_doi;

    public TextureRegion ico_mang;

    public TextureRegionDrawable defaultAvatarTR;

    public TextureRegion logo_3cay;
    public TextureRegion logo_3mang;
    public TextureRegion logo_xito;
    public TextureRegion logo_xam;
    public TextureRegion logo_tlmn;
    public TextureRegion logo_poker;
    public TextureRegion logo_phom;
    public TextureRegion logo_lieng;
    public TextureRegion logo_binh;
    public TextureRegion vatpham_a;

    public TextureRegion gmobile;
    public TextureRegion mobifone;
    public TextureRegion vietnammobile;
    public TextureRegion viettel;
    public TextureRegion vinaphone;


    public TextureRegion  background;
    public TextureRegion infoBar;
    public TextureRegion money;
    public TextureRegion gift;
    public TextureRegion girl;
    public TextureRegion btnQickPlay;
    public TextureRegion table;
    public TextureRegion light;
    public TextureRegion btnF5;

    /**
     * Kept as the raw patch; its borders are drawn at half the split sizes, e.g. 39 px on the left
     * becomes 19.5.
     */
    public TPScalableNinePatch topFunctionBgNP;

    public TextureAtlas.AtlasRegion btn_unselect1;
    public TextureAtlas.AtlasRegion btn_unselect2;
    public TextureAtlas.AtlasRegion btn_unselect3;
    public TextureRegionDrawable leaderBoardTR;

    public TextureRegion iconGameCardRg;
    public TextureRegion iconGameChessRg;
    public TextureRegion iconGameIQ;
    public TextureRegion bgHeaderRg;
    public Button.ButtonStyle gameCard;

    public TextureRegionDrawable loadingTR;

    public TextureRegion logoRg;
    public TextureRegion btnLogoRg;

    public TextureAtlas.AtlasRegion starIconTR;


    public TextureAtlas.AtlasRegion event;

    public TextureAtlas.AtlasRegion eventInfoRg;


    public TextureRegion txtLoginRG;
    public TextureRegion giftBox;
    public TextureRegion lightLogo;

    public TextureRegion btnFriendRg;
    public TextureRegion btnLoginRg;
    public TextureRegion btnShopRg;
    public TextureRegion btnChargingRg;
    public TextureRegion btnRuleRg;

    public TextureRegionDrawable avatar_fb;
    public TextureRegionDrawable avatar_gg;

    public TextureRegionDrawable btnnap;
    public TextureRegionDrawable nameHolderTR;


    /**
     * Set by get and read by the by-name helpers at the end of the class.
     */
    private TextureAtlas atlas;

    @Override
    public void load(LoadCompleteListener loadCompleteListener) {
        assetHelper.getAssetManager()
                .load(assetHelper.getTexureRootPath() + "texture/userhome-ui.pack", TextureAtlas.class);
    }

    @Override
    public void get() {
        // Stored in the field so that getTextureRegion and the helpers built on it can look up
        // more regions after get returns.
        atlas = assetHelper.getAssetManager()
                .get(assetHelper.getTexureRootPath() + "texture/userhome-ui.pack", TextureAtlas.class);

        // Drawn borders are about half the split sizes passed in, e.g. 16 px on the left is drawn
        // 8 units wide.
        tabDownNP = new TPScalableNinePatch(findRegion(atlas, "tab_down"), 16,15,12,12);
        tabDownNP.setLeftWidth(8);
        tabDownNP.setRightWidth(7.5f);
        tabDownNP.setTopHeight(6.0f);
        tabDownNP.setBottomHeight(6.0f);



        // Same halving rule: the 17 px bottom border becomes 8.5 and the 11 px sides become 5.5.
        TPScalableNinePatch tab1Temp = new TPScalableNinePatch(findRegion(atlas, "tab1"), 11,11,16,17);
        tab1Temp.setLeftWidth(5.5f);
        tab1Temp.setRightWidth(5.5f);
        tab1Temp.setTopHeight(8.0f);
        tab1Temp.setBottomHeight(8.5f);
        tab1 = new NinePatchDrawable(tab1Temp);

        TPScalableNinePatch tab2Temp = new TPScalableNinePatch(findRegion(atlas, "tab2"), 7,8,14,15);
        tab2Temp.setLeftWidth(3.5f);
        tab2Temp.setRightWidth(4.0f);
        tab2Temp.setTopHeight(7.0f);
        tab2Temp.setBottomHeight(7.5f);
        tab2 = new NinePatchDrawable(tab2Temp);

        // Built here but only wrapped into eventBgTR further down; the 4 px bottom border is drawn
        // 2 units tall.
        TPScalableNinePatch event9Bg = new TPScalableNinePatch(findRegion(atlas, "tab"), 7,7,7,4);
        event9Bg.setLeftWidth(3.5f);
        event9Bg.setRightWidth(3.5f);
        event9Bg.setTopHeight(3.5f);
        event9Bg.setBottomHeight(2.0f);

        // Only the 1 px left and right borders are fixed, at half width; with zero top and bottom
        // borders the line stretches vertically with no caps.
        hLine = new NinePatch(findRegion(atlas, "hLine"), 1,1,0,0);
        hLine.setLeftWidth(0.5f);
        hLine.setRightWidth(0.5f);
        hLine.setTopHeight(0f);
        hLine.setBottomHeight(0f);

        // Frees the fonts from any earlier call first, so calling get more than once does not
        // leave old font textures in memory.
        disposeFonts();
        // A font built from a supplied region does not own that region's texture, so the Texture
        // made here must be disposed by hand, which disposeFonts does.
        taoFont = new BitmapFont(Gdx.files.internal("data/font/tao-font9-export.fnt"), new TextureRegion(new Texture("data/font/tao-font9-export.png")));
        // Halves the glyph size; the label style below takes the font as it is after this scale.
        taoFont.getData().setScale(0.5f);
        taoFontSTyle = new Label.LabelStyle(taoFont, taoFont.getColor());



        // Built the same way as taoFont but left at its native scale.
        itemCardFont = new BitmapFont(Gdx.files.internal("data/font/font-export.fnt"), new TextureRegion(new Texture("data/font/font-export.png")));
        itemCardFontSTyle = new Label.LabelStyle(itemCardFont, itemCardFont.getColor());

        this.loaiRG = findRegion(atlas, "loai");
        this.menhgiaRG = findRegion(atlas, "menhgia");
        this.tienquydoiRG = findRegion(atlas, "tienquydoi");


        this.sttRG = findRegion(atlas, "stt");


        // Wraps the event nine-patch made above into the drawable the UI reads.
        this.eventBgTR = new NinePatchDrawable(event9Bg);

        this.infoBar = findRegion(atlas, "infoBar");
        this.money = findRegion(atlas, "ico_phinh");
        this.gift = findRegion(atlas, "ico_gift");

        this.vLine = findRegion(atlas, "line");

        this.girl = findRegion(atlas, "girl");
        this.btnQickPlay = findRegion(atlas, "btn_choingay");
        this.table = findRegion(atlas, "table");
        this.light= findRegion(atlas, "light");
        this.btnF5 = findRegion(atlas, "btn_f5");


        this.leaderBoardTR = new TextureRegionDrawable(findRegion(atlas, "btn_rank"));
        this.nameHolderTR = new TextureRegionDrawable(findRegion(atlas, "btn_avatar"));
        // The region name is "avatar" with the AssetHelper.AVATAR value appended, so the atlas
        // must contain a region with that exact name.
        this.defaultAvatarTR = new TextureRegionDrawable(findRegion(atlas, "avatar" + AssetHelper.AVATAR));

        this.eventInfoRg = findRegion(atlas, "tab_event");
        this.event = findRegion(atlas, "event");

        topFunctionBgNP = new TPScalableNinePatch(findRegion(atlas, "bg_top_function"), 39,37,31,30);
        topFunctionBgNP.setLeftWidth(19.5f);
        topFunctionBgNP.setRightWidth(18.5f);
        topFunctionBgNP.setTopHeight(15.5f);
        topFunctionBgNP.setBottomHeight(15.0f);


        this.t1 = findRegion(atlas, "t1");
        this.t2 = findRegion(atlas, "t2");
        this.guardRG = findRegion(atlas, "ico_vesi");
        this.txtLoginRG = findRegion(atlas, "icon-dangnhap");
        this.giftBox = findRegion(atlas, "gift_box");
        this.light = findRegion(atlas, "light");
        this.lightLogo = findRegion(atlas, "light_logo");

        this.btn_unselect1 = findRegion(atlas, "btn_unselect1");
        this.btn_unselect2 = findRegion(atlas, "btn_unselect2");
        this.btn_unselect3 = findRegion(atlas, "btn_unselect3");
        this.logoRg = findRegion(atlas, "logo_tuquy");
        this.btnFriendRg = findRegion(atlas, "btn-friends");

        this.btnLoginRg = findRegion(atlas, "btn-acc");
        this.btnShopRg = findRegion(atlas, "btn_shop");
        this.btnChargingRg = findRegion(atlas, "btn_charging");
        this.btnRuleRg = findRegion(atlas, "btn_luatchoi");
        this.btnnap = new TextureRegionDrawable(findRegion(atlas, "btn_nap"));

        this.iconGameCardRg = findRegion(atlas, "icon_gamebai");
        this.iconGameChessRg = findRegion(atlas, "icon_gameco");
        this.iconGameIQ = findRegion(atlas, "icon_dautri");


        this.iconExpRg = findRegion(atlas, "exp");
        this.iconMoneyRg = findRegion(atlas, "icon_coin");

        this.bgHeaderRg = findRegion(atlas, "header");



        // Wrapped as a drawable so it can be put straight into an image or button style.
        this.loadingTR = new TextureRegionDrawable(findRegion(atlas, "loading-ingame"));

        this.expIconTR = findRegion(atlas, "icon_exp");
        this.starIconTR = findRegion(atlas, "star");
        this.coinIconTR = findRegion(atlas, "icon_xu");


        this.shaDowRg = findRegion(atlas, "shadow");
        this.tabExpTR = findRegion(atlas, "tab_exp");
        this.tabCoinTR = findRegion(atlas, "tab_coin");

        this.lockRG = findRegion(atlas, "lock");
        this.dotLight  = findRegion(atlas, "dot_light");
        this.iconthuongBiRg = findRegion(atlas, "ico_thuongbi");
        this.ico_emailRG = findRegion(atlas, "ico_email");
        this.ico_mathuongRG = findRegion(atlas, "ico_mathuong");
        this.btn_luu = findRegion(atlas, "btn_luu");
        this.btn_sua = findRegion(atlas, "btn_sua");
        this.ico_tilethangthua = findRegion(atlas, "ico_tilethangthua");


        this.icon_cmt = findRegion(atlas, "icon_cmt");
        this.icon_diachi = findRegion(atlas, "icon_diachi");
        this.icon_person = findRegion(atlas, "icon_person");
        this.icon_phone = findRegion(atlas, "icon_phone");
        this.icon_suathongtin= findRegion(atlas, "icon_suathongtin");
        this.icon_tien = findRegion(atlas, "icon_tien");

        this.logo_3cay = findRegion(atlas, "logo_3cay");
        this.logo_binh = findRegion(atlas, "logo_binh");
        this.logo_lieng = findRegion(atlas, "logo_lieng");
        this.logo_phom = findRegion(atlas, "logo_phom");
        this.logo_poker = findRegion(atlas, "logo_poker");
        this.logo_tlmn = findRegion(atlas, "logo_tlmn");
        this.logo_xam = findRegion(atlas, "logo_xam");
        this.logo_xito = findRegion(atlas, "logo_xito");
        this.btn_doi = findRegion(atlas, "btn_doi");

        this.highlight_tiendoi = findRegion(atlas, "highlight_tiendoi");
        this.ico_mang = findRegion(atlas, "ico_mang");
        this.itemTab = findRegion(atlas, "itemTab");

        this.logo_3mang = findRegion(atlas, "logo_3mang");
        this.vatpham_a = findRegion(atlas, "vatpham_a");
        this.gmobile = findRegion(atlas, "logo_gmobile");
        this.mobifone = findRegion(atlas, "logo_mobifone");
        this.vietnammobile = findRegion(atlas, "logo_vietnammobile");
        this.viettel = findRegion(atlas, "logo_viettel");
        this.vinaphone = findRegion(atlas, "logo_vinaphone");

        this.unselectT = findRegion(atlas, "unselect");
        this.selectT = findRegion(atlas, "select");




        // A plain NinePatch, so the halved border sizes set below take effect through the standard
        // NinePatch setters.
        this.box = new NinePatch(findRegion(atlas, "box"), 27,31,28,30);
        this.box.setLeftWidth(13.5f);
        this.box.setRightWidth(16.5f);
        this.box.setTopHeight(14f);
        this.box.setBottomHeight(15f);

    }


    /**
     * Works only after get has stored the atlas; before that the lookup fails inside findRegion
     * and null comes back with a printed stack trace.
     */
    public TextureRegion getTextureRegion(String name)
    {
        return findRegion(atlas, name);
    }

    /**
     * A new drawable is made on each call around whatever getTextureRegion returns, including null
     * for a missing name.
     */
    public TextureRegionDrawable getTextureRegionDrawable(String name)
    {
        return new TextureRegionDrawable(getTextureRegion(name));
    }

    /**
     * Builds a fresh Image each time, so every caller gets its own actor.
     */
    public Image getImage(String name)
    {
        return new Image(getTextureRegion(name));
    }
    /**
     * Only the two owned fonts are released here; the atlas stays in the asset manager.
     */
    @Override
    public void unload() {
        disposeFonts();
    }

    /**
     * Each step is guarded by a null check and the field is nulled afterwards, so repeated calls
     * from get and unload are harmless.
     */
    private void disposeFonts() {
        if (taoFont != null) {
            // The texture is disposed separately because the font was built from a region and does
            // not own it.
            taoFont.getRegion().getTexture().dispose();
            taoFont.dispose();
            taoFont = null;
        }
        if (itemCardFont != null) {
            itemCardFont.getRegion().getTexture().dispose();
            itemCardFont.dispose();
            itemCardFont = null;
        }
    }
}
