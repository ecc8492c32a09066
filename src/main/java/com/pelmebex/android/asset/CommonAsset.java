package com.pelmebex.android.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.base.actor.TPScalableNinePatch;

/**
 * Pieces shared by every screen: the three text fonts with their label styles, the one-pixel
 * region, dialog backgrounds, table rows, common widget styles and the common sounds. The other
 * groups read the fonts and the one-pixel region in their own get(), so this get() runs first.
 */
public class CommonAsset extends IAsset {

    public BitmapFont smallFont;
    public BitmapFont mediumFont;
    public BitmapFont largeFont;
    public Label.LabelStyle smallLS;
    public Label.LabelStyle mediumLS;
    public Label.LabelStyle largeLS;

    /**
     * A white region, tinted by whoever draws it (dim layers, cursors, plain backgrounds).
     */
    public TextureRegion onePixel;

    public ScrollPane.ScrollPaneStyle defaultSPS;
    public TPScalableNinePatch dialogBgNP;
    public TPScalableNinePatch dialogBgWhiteNP;
    public TextField.TextFieldStyle dialogTextFieldStyle;
    public CheckBox.CheckBoxStyle checkCbStyle;
    public Slider.SliderStyle settingSliderStyle;

    public TextButton.TextButtonStyle sendBtnStyle;
    public TextButton.TextButtonStyle tab1BtnStyle;
    public TextButton.TextButtonStyle tab2BtnStyle;
    public TextButton.TextButtonStyle tab3BtnStyle;
    public TextButton.TextButtonStyle btn_DongyStyle;
    public TextButton.TextButtonStyle btn_tuchoiStyle;
    public TextButton.TextButtonStyle btn_ShopStyle;
    public TextButton.TextButtonStyle btn_ItemShopStyle;

    public NinePatchDrawable chatBoxLeftBgNPD;
    public NinePatchDrawable chatBoxRightBgNPD;
    public NinePatchDrawable lightFrameNPD;
    public NinePatchDrawable tableRowNormalNPD;
    public NinePatchDrawable tableRowSelectNPD;

    public TextureRegionDrawable verticalLineTR;
    public TextureRegionDrawable seperatorLineTR;
    public TextureRegionDrawable headerSettingBgTR;
    public TextureRegionDrawable sortIconTR;
    public TextureRegionDrawable coinIconTR;
    public TextureRegionDrawable badgeBgTR;
    public TextureRegionDrawable lightTR;
    public TextureRegionDrawable slotNumPlayerIconTR;
    public TextureRegionDrawable activeNumPlayerIconTR;

    public TextureRegion iconInviteRg;
    public TextureRegion iconEventRg;
    public TextureRegion icon2EventRG;
    public TextureRegion btn_doimk;
    public TextureRegion icon_doimk;

    public CommonAsset(AssetHelper assetHelper) {
        super(assetHelper);
    }

    /**
     * Queues the three fonts, common.pack and the common sounds. The join and leave sounds are
     * among them, so they are loaded before any game asset's get() reads them.
     */
    @Override
    public void load(LoadCompleteListener loadCompleteListener) {
        AssetManager manager = assetHelper.getAssetManager();
        BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();
        fontParam.minFilter = Texture.TextureFilter.Linear;
        fontParam.magFilter = Texture.TextureFilter.Linear;
        manager.load(AssetHelper.FONT_16, BitmapFont.class, fontParam);
        manager.load(AssetHelper.FONT_20, BitmapFont.class, fontParam);
        manager.load(AssetHelper.FONT_24, BitmapFont.class, fontParam);
        manager.load(assetHelper.getTexureRootPath() + AssetHelper.COMMON_PACK, TextureAtlas.class);
        assetHelper.loadSound(AssetHelper.COMMON_SOUNDS);
    }

    /**
     * Must run after everything queued in load() has finished loading.
     */
    @Override
    public void get() {
        AssetManager manager = assetHelper.getAssetManager();

        // The fonts are made for the 480 design (16, 20 and 24 px) and drawn at the world scale,
        // which gives the 8, 10 and 12 sizes of AssetHelper.getFontSize.
        float scale = assetHelper.getScaleWorldToAssetSizeDesign();
        smallFont = manager.get(AssetHelper.FONT_16, BitmapFont.class);
        smallFont.getData().setScale(scale);
        mediumFont = manager.get(AssetHelper.FONT_20, BitmapFont.class);
        mediumFont.getData().setScale(scale);
        largeFont = manager.get(AssetHelper.FONT_24, BitmapFont.class);
        largeFont.getData().setScale(scale);

        smallLS = new Label.LabelStyle(smallFont, Color.WHITE);
        mediumLS = new Label.LabelStyle(mediumFont, Color.WHITE);
        largeLS = new Label.LabelStyle(largeFont, Color.WHITE);

        TextureAtlas atlas = manager.get(assetHelper.getTexureRootPath() + AssetHelper.COMMON_PACK,
                TextureAtlas.class);

        onePixel = findRegion(atlas, "one_pixel");

        defaultSPS = new ScrollPane.ScrollPaneStyle();

        // Same region and splits as the confirm dialog of DialogAsset, each edge drawn at half.
        dialogBgNP = new TPScalableNinePatch(findRegion(atlas, "dialog_bg"), 12, 13, 13, 17);
        dialogBgNP.setLeftWidth(6);
        dialogBgNP.setRightWidth(6.5f);
        dialogBgNP.setTopHeight(6.5f);
        dialogBgNP.setBottomHeight(8.5f);

        dialogBgWhiteNP = new TPScalableNinePatch(findRegion(atlas, "dialog_bg_white"), 16, 16, 16, 16);
        dialogBgWhiteNP.setLeftWidth(8);
        dialogBgWhiteNP.setRightWidth(8);
        dialogBgWhiteNP.setTopHeight(8);
        dialogBgWhiteNP.setBottomHeight(8);

        dialogTextFieldStyle = new TextField.TextFieldStyle();
        dialogTextFieldStyle.font = smallFont;
        dialogTextFieldStyle.fontColor = Color.WHITE;
        dialogTextFieldStyle.messageFontColor = Color.GRAY;
        dialogTextFieldStyle.cursor = new TextureRegionDrawable(onePixel);
        TPScalableNinePatch fieldNP = new TPScalableNinePatch(findRegion(atlas, "text_field"), 10, 10, 10, 10);
        fieldNP.setLeftWidth(5);
        fieldNP.setRightWidth(5);
        fieldNP.setTopHeight(5);
        fieldNP.setBottomHeight(5);
        dialogTextFieldStyle.background = new NinePatchDrawable(fieldNP);
        // Room for the text inside the field.
        dialogTextFieldStyle.background.setLeftWidth(8);
        dialogTextFieldStyle.background.setRightWidth(8);

        checkCbStyle = new CheckBox.CheckBoxStyle();
        checkCbStyle.font = smallFont;
        checkCbStyle.fontColor = Color.WHITE;
        checkCbStyle.disabledFontColor = Color.GRAY;
        checkCbStyle.checkboxOff = halfSize(findRegion(atlas, "checkbox_off"));
        checkCbStyle.checkboxOn = halfSize(findRegion(atlas, "checkbox_on"));

        settingSliderStyle = new Slider.SliderStyle();
        settingSliderStyle.background = halfSize(findRegion(atlas, "slider_bg"));
        settingSliderStyle.knobBefore = halfSize(findRegion(atlas, "slider_fill"));
        settingSliderStyle.knob = halfSize(findRegion(atlas, "slider_knob"));

        sendBtnStyle = textButtonStyle(atlas, "btn_send", "btn_send_down", mediumFont);
        tab1BtnStyle = tabStyle(atlas, "tab1");
        tab2BtnStyle = tabStyle(atlas, "tab2");
        tab3BtnStyle = tabStyle(atlas, "tab3");
        btn_DongyStyle = textButtonStyle(atlas, "btn_dongy", "btn_dongy_down", smallFont);
        btn_tuchoiStyle = textButtonStyle(atlas, "btn_tuchoi", "btn_tuchoi_down", smallFont);
        btn_ShopStyle = textButtonStyle(atlas, "btn_shop", "btn_shop_down", mediumFont);
        btn_ItemShopStyle = textButtonStyle(atlas, "btn_item_shop", "btn_item_shop_down", smallFont);

        chatBoxLeftBgNPD = ninePatchDrawable(atlas, "chat_box_left", 12);
        chatBoxRightBgNPD = ninePatchDrawable(atlas, "chat_box_right", 12);
        lightFrameNPD = ninePatchDrawable(atlas, "light_frame", 8);
        tableRowNormalNPD = ninePatchDrawable(atlas, "table_row_normal", 8);
        tableRowSelectNPD = ninePatchDrawable(atlas, "table_row_select", 8);

        verticalLineTR = new TextureRegionDrawable(findRegion(atlas, "vertical_line"));
        seperatorLineTR = new TextureRegionDrawable(findRegion(atlas, "seperator_line"));
        headerSettingBgTR = new TextureRegionDrawable(findRegion(atlas, "header_setting_bg"));
        sortIconTR = new TextureRegionDrawable(findRegion(atlas, "ico_sort"));
        coinIconTR = new TextureRegionDrawable(findRegion(atlas, "ico_coin"));
        badgeBgTR = new TextureRegionDrawable(findRegion(atlas, "badge_bg"));
        lightTR = new TextureRegionDrawable(findRegion(atlas, "light"));
        slotNumPlayerIconTR = new TextureRegionDrawable(findRegion(atlas, "ico_slot_player"));
        activeNumPlayerIconTR = new TextureRegionDrawable(findRegion(atlas, "ico_active_player"));

        iconInviteRg = findRegion(atlas, "icon_invite");
        iconEventRg = findRegion(atlas, "icon_event");
        icon2EventRG = findRegion(atlas, "icon_event2");
        btn_doimk = findRegion(atlas, "btn_doimk");
        icon_doimk = findRegion(atlas, "icon_doimk");
    }

    /**
     * Keeps the fonts, atlas and sounds, which every screen goes on using.
     */
    @Override
    public void unload() {

    }

    /**
     * Up and pressed backgrounds with a white label.
     */
    private TextButton.TextButtonStyle textButtonStyle(TextureAtlas atlas, String up, String down,
                                                       BitmapFont font) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = font;
        style.fontColor = Color.WHITE;
        style.up = halfSize(findRegion(atlas, up));
        style.down = halfSize(findRegion(atlas, down));
        return style;
    }

    /**
     * A tab shows "name" while not selected and "name_select" while checked.
     */
    private TextButton.TextButtonStyle tabStyle(TextureAtlas atlas, String name) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = mediumFont;
        style.fontColor = Color.WHITE;
        style.checkedFontColor = Color.YELLOW;
        style.up = halfSize(findRegion(atlas, name));
        style.checked = halfSize(findRegion(atlas, name + "_select"));
        return style;
    }

    /**
     * Splits the region "split" pixels from every edge, each edge drawn at half.
     */
    private NinePatchDrawable ninePatchDrawable(TextureAtlas atlas, String name, int split) {
        TPScalableNinePatch np = new TPScalableNinePatch(findRegion(atlas, name), split, split, split, split);
        np.setLeftWidth(split / 2f);
        np.setRightWidth(split / 2f);
        np.setTopHeight(split / 2f);
        np.setBottomHeight(split / 2f);
        return new NinePatchDrawable(np);
    }

    /**
     * A drawable whose minimum size is half the region, as the world is half the atlas size; the
     * widgets built on these styles take their preferred size from it.
     */
    private TextureRegionDrawable halfSize(TextureRegion region) {
        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
        drawable.setMinWidth(region.getRegionWidth() / 2f);
        drawable.setMinHeight(region.getRegionHeight() / 2f);
        return drawable;
    }
}
