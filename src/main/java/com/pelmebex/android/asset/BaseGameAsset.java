/*
 * Builds the shared in-game UI assets for a game: button drawables and styles, emotion icons, the
 * player join and leave sounds, and loading and loaded flags. load here only marks loading.
 * get(atlas) builds the buttons from named regions in the atlas passed in. It then reads
 * emotion_info.xml, looks up each entry's region in the emotion atlas held by the AssetManager,
 * takes both sounds from the manager and marks the group loaded. The emotion atlas and both sounds
 * must therefore be loaded before get runs. unload resets only the loaded flag.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.utils.SerializationException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseGameAsset extends IAsset {

    public TextureRegionDrawable settingTR;
    public TextureRegionDrawable captureScreenTR;
    public TextureRegionDrawable inviteTR;
    public TextureRegionDrawable startBtnTR;
    public TextureRegionDrawable readyBtnTR;
    public TextureRegionDrawable startIconBtnTR;
    public TextureRegionDrawable readyIconBtnTR;
    public TextureRegion progressStartTR;

    public TextureRegionDrawable masterTR;
    public ImageButton.ImageButtonStyle bgAvatarIBS;

    /**
     * Keyed by emotion signal and rebuilt on every get call.
     */
    public Map<String, AssetHelper.EmotionDescription> emotionDataMap;
    public TextureRegionDrawable chatTR;
    public TextureRegionDrawable chargingTR;
    public TextureRegionDrawable backTR;

    public ImageButton.ImageButtonStyle chatBtnStyle;
    public ImageButton.ImageButtonStyle settingBtnStyle;
    public ImageButton.ImageButtonStyle chargingBtnStyle;
    public ImageButton.ImageButtonStyle backBtnStyle;
    public TextureRegionDrawable defaultAvatarTR;

    public Sound playerJoinedSfx;
    public Sound playerLeftSfx;

    private boolean loading;
    private boolean loaded;

    public BaseGameAsset(AssetHelper assetHelper) {
        super(assetHelper);
    }

    @Override
    public void load(final LoadCompleteListener listener) {
        loading = true;
    }

    public void get(final TextureAtlas atlas) {
        backTR = new TextureRegionDrawable(atlas.findRegion("btn_back"));
        backBtnStyle = new ImageButton.ImageButtonStyle();
        backBtnStyle.up = backTR;
        chatTR = new TextureRegionDrawable(atlas.findRegion("btn_chat"));
        chatBtnStyle = new ImageButton.ImageButtonStyle();
        chatBtnStyle.up = chatTR;

        chargingTR = new TextureRegionDrawable(atlas.findRegion("btn_charging"));
        chargingBtnStyle = new ImageButton.ImageButtonStyle();
        chargingBtnStyle.up = chargingTR;

        settingTR = new TextureRegionDrawable(atlas.findRegion("btn_setting"));
        settingBtnStyle = new ImageButton.ImageButtonStyle();
        settingBtnStyle.up = settingTR;

        captureScreenTR = new TextureRegionDrawable(atlas.findRegion("btn_screenshot"));

        startBtnTR = new TextureRegionDrawable(atlas.findRegion("btn_start"));
        readyBtnTR = new TextureRegionDrawable(atlas.findRegion("btn_ready"));

        startIconBtnTR = new TextureRegionDrawable(atlas.findRegion("icon_start_btn"));
        readyIconBtnTR = new TextureRegionDrawable(atlas.findRegion("icon_ready_btn"));
        // A new TextureRegion copying the atlas region, not the atlas's own object.
        progressStartTR = new TextureRegion(atlas.findRegion("btn_start_progress"));


        loadEmotionDescription();
        // AssetManager.get throws unless the emotion pack under the chosen resolution folder is
        // already loaded.
        TextureAtlas atlasEmotion = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + AssetHelper.EMOTION_PACK);
        // Runs once per entry read from the XML, so an empty map builds no icons.
        for (AssetHelper.EmotionDescription ed : emotionDataMap.values()) {
            ed.region = atlasEmotion.findRegion(ed.nameAss);
            ed.drawable = new TextureRegionDrawable(ed.region);
            ed.style = new ImageButton.ImageButtonStyle();
            ed.style.up = ed.drawable;
        }

        // Both paths are in AssetHelper.COMMON_SOUNDS, and get throws unless they are loaded.
        playerJoinedSfx = assetHelper.getAssetManager().get(AssetHelper.PLAYER_JOINED_SFX);
        playerLeftSfx = assetHelper.getAssetManager().get(AssetHelper.PLAYER_LEFT_SFX);
        // The flags change only after every step above succeeds; an exception earlier leaves them
        // as they were.
        loading = false;
        loaded = true;
    }

    @Override
    public void unload() {
        // Only loaded is reset. loading is left as it is, and the drawables, styles and sounds
        // stay referenced.
        loaded = false;
    }

    /**
     * Entries are keyed by signal, so a duplicate signal replaces the earlier one. A file that can't be read or parsed
     * leaves the map empty and no icons are built. A missing "effect" attribute throws.
     */
    private void loadEmotionDescription() {
        XmlReader reader = new XmlReader();
        try {

            // Created fresh on each call, so a repeated get starts from an empty map.
            emotionDataMap = new HashMap<>();
            XmlReader.Element root = reader.parse(Gdx.files
                    .internal("data/config/emotion_info.xml"));
            Array<XmlReader.Element> emotions = root.getChildrenByName("item");
            for (XmlReader.Element e : emotions) {
                AssetHelper.EmotionDescription ed = new AssetHelper.EmotionDescription();
                ed.nameAss = e.getAttribute("name");
                ed.signal = e.getAttribute("signal");
                ed.effect = e.getIntAttribute("effect");
                emotionDataMap.put(ed.signal, ed);
            }

        } catch (
                SerializationException e
                )

        {
        }

    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

}
