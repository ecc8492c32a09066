/*
 * Loads and holds the game's textures, fonts and sounds through one libGDX AssetManager, which
 * every asset group it creates shares. The first getInstance call runs the constructor. It reads
 * zone definitions from XML, picks the data/var/<height> texture folder closest to the real screen
 * height, and then builds each asset group with a reference back to this helper. loadSplash blocks
 * until the splash group is ready. load only queues the remaining groups, so update must be called
 * repeatedly to advance the queue. The card group's completion listener fetches every group and
 * sets isUIAssetLoaded.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.strategy.IStrategy;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.TableNameData;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Util;

import com.badlogic.gdx.utils.SerializationException;
import java.util.Random;

public class AssetHelper {

    /**
     * The emotion atlas, for example, is read from getTexureRootPath() + EMOTION_PACK, which
     * resolves to data/var/480/texture/emotion.pack when the 480 folder is chosen.
     */
    public static final String TEXTURE_ROOT_PATH = "data/var/";
    public static final String SPLASH_PACK = "texture/splash.pack";

    public static final String SPLASH_BACKGROUND = "texture/bgLoading.jpg";
    public static final String LOGIN_PACK = "texture/login-pack.pack";
    public static final String NEW_LOGIN_PACK = "texture/new-login-pack.pack";
    public static final String OTHER_PACK = "texture/other-pack.pack";
    public static final String UI_HOME_PACK = "texture/userhome-ui.pack";
    public static final String COMMON_PACK = "texture/common.pack";
    public static final String BACKGROUND_TABLE = "texture/bg_lobby.jpg";
    public static final String CARD_GAME_BG_PACK = "texture/card_game_bg.pack";
    public static final String CARD_GAME_PACK = "texture/card_game.pack";
    public static final String EMOTION_PACK = "texture/emotion.pack";
    public static final String LOGIN_BACKGROUND = "texture/bg-login.jpg";
    public static final String NEW_HOME_PACK = "texture/newuserhome-pack.pack";
    public static final String TABLE_LIST_PACK = "texture/table_list.pack";
    public static final String LEADERBOARD_PACK = "texture/leader_board.pack";

    /**
     * Font and sound paths carry their full data/ prefix and do not depend on the chosen
     * resolution folder.
     */
    public static final String LARGE_FONT_PACK = "data/font/large/font.pack";
    public static final String SMALL_FONT_PACK = "data/font/small/font.pack";

    public static final String FONT_TABLET_20 = "data/font/large/Helve-Bold-20.fnt";
    public static final String FONT_TABLET_24 = "data/font/large/Helve-Bold-24.fnt";
    public static final String FONT_TABLET_30 = "data/font/large/Helve-Bold-30.fnt";
    public static final String FONT_TABLET_36 = "data/font/large/Helve-Bold-36.fnt";
    public static final String FONT_TABLET_45 = "data/font/large/Helve-Bold-45.fnt";
    public static final String FONT_TABLET_54 = "data/font/large/Helve-Bold-54.fnt";
    public static final String FONT_TABLET_28 = "data/font/large/Helve-Bold-28.fnt";

    public static final String FONT_20 = "data/font/small/Helve-Bold-20.fnt";
    public static final String FONT_24 = "data/font/small/Helve-Bold-24.fnt";
    public static final String FONT_16 = "data/font/small/Helve-Bold-16.fnt";
    public static final String FONT_14 = "data/font/small/Helve-Bold-14.fnt";
    public static final String FONT_12 = "data/font/small/Helve-Bold-12.fnt";
    public static final String FONT_10 = "data/font/small/Helve-Bold-10.fnt";
    public static final String FONT_8 = "data/font/small/Helve-Bold-8.fnt";

    public static final String CHI_LOSE_FONT = "data/font/chi_lose.fnt";
    public static final String CHI_WIN_FONT = "data/font/chi_win.fnt";
    public static final String MAUBINH_TIMER_FONT = "data/font/maubinh_timer_font.fnt";
    public static final String START_FONT = "data/font/start_countdown.fnt";

    public static final String CHI_BAI_SFX = "data/sound/card/chia_bai.mp3";
    public static final String PASS_SFX = "data/sound/card/pass.mp3";
    public static final String A_LOTS_MONEY_SFX = "data/sound/card/coin_multi.mp3";
    public static final String A_LITLE_MONEY_SFX = "data/sound/card/coin_single.mp3";
    public static final String WIN_2_SFX = "data/sound/card/win_2.mp3";
    public static final String LOSE_2_SFX = "data/sound/card/lose_2.mp3";
    public static final String NOTICE_SFX = "data/sound/card/notice.mp3";
    public static final String FLIP_CARD_SFX = "data/sound/card/flip_card.mp3";
    public static final String FAIL_SFX = "data/sound/card/fail.mp3";
    public static final String MOM_SFX = "data/sound/card/mom.mp3";
    public static final String MAUBINH_SFX = "data/sound/card/mau_binh.mp3";
    public static final String BINHLUNG_SFX = "data/sound/card/binh_lung.mp3";
    public static final String BI_U_DEN = "data/sound/card/biuden.mp3";
    public static final String TOI_TRANG_SFX = "data/sound/card/toitrang.mp3";
    public static final String XEP_BAI_SFX = "data/sound/card/xepbai.mp3";
    public static final String CARD_SLIDE_SFX = "data/sound/card/card_slide.mp3";
    public static final String AN_GA_SFX = "data/sound/card/anga.mp3";
    public static final String AN_CHOT_SFX = "data/sound/card/anchot.mp3";
    public static final String BI_AN_GA_SFX = "data/sound/card/bianga.mp3";
    public static final String BI_AN_CHOT_SFX = "data/sound/card/bianchot.mp3";
    public static final String START_SFX = "data/sound/card/Start.mp3";
    public static final String DANH_SFX = "data/sound/card/danh.mp3";
    public static final String HA_BAI_SFX = "data/sound/card/habai.mp3";
    public static final String BET_SFX = "data/sound/card/bet.mp3";
    public static final String SELECT_SFX = "data/sound/card/snd_select.mp3";
    public static final String ADD_MONEY_SFX = "data/sound/card/add_money.wav";
    public static final String REACH_DUTY_SFX = "data/sound/card/nv.mp3";
    public static final String BA_SFX = "data/sound/card/ba.mp3";
    public static final String NHI_SFX = "data/sound/card/nhi.mp3";
    public static final String NHAT_SFX = "data/sound/card/nhat.mp3";
    public static final String PLAYER_JOINED_SFX = "data/sound/card/joinboard.mp3";
    public static final String PLAYER_LEFT_SFX = "data/sound/card/leaveboard.mp3";

    public static final String GEAR_IN_SFX = "data/sound/common/gear_in.mp3";
    public static final String GEAR_OUT_SFX = "data/sound/common/gear_out.mp3";
    public static final String TIME_OUT_SFX = "data/sound/common/time_out.mp3";
    public static final String BUTTON_PRESS_SFX = "data/sound/common/btn_press.mp3";


    /**
     * Path group for loading or unloading in one call with loadSound and unloadSound. It holds the
     * player join and leave sounds, whose files sit in the card folder. BaseGameAsset.get reads
     * these two from the manager, so they must be loaded before that call.
     */
    public static String[] COMMON_SOUNDS = {
            GEAR_IN_SFX,
            GEAR_OUT_SFX,
            PLAYER_JOINED_SFX,
            PLAYER_LEFT_SFX,
            TIME_OUT_SFX,
            BUTTON_PRESS_SFX
    };


    /**
     * Holds every card-folder sound except the join and leave clips, which are in COMMON_SOUNDS.
     */
    public static String[] CARD_GAME_SOUNDS = {
            ADD_MONEY_SFX,
            AN_CHOT_SFX,
            AN_GA_SFX,
            BA_SFX,
            BET_SFX,
            BI_AN_CHOT_SFX,
            BI_AN_GA_SFX,
            BI_U_DEN,
            CHI_BAI_SFX,
            A_LITLE_MONEY_SFX,
            A_LOTS_MONEY_SFX,
            DANH_SFX,
            HA_BAI_SFX,
            MOM_SFX,
            NHAT_SFX,
            NHI_SFX,
            REACH_DUTY_SFX,
            START_SFX,
            TOI_TRANG_SFX,
            XEP_BAI_SFX,
            SELECT_SFX,
            FLIP_CARD_SFX,
            PASS_SFX,
            NOTICE_SFX,
            FAIL_SFX,
            WIN_2_SFX,
            LOSE_2_SFX,
            MAUBINH_SFX,
            BINHLUNG_SFX,
            CARD_SLIDE_SFX
    };


    public CommonAsset commonAss;
    public SplashAsset splashAss;
    public LoginAsset loginAss;
    public NewLoginAsset newloginAss;
    public HomeAsset userHomeAss;
    public OtherAsset otherAsset;
    public DialogAsset dialogAss;
    public TableListAsset tableListAss;
    public NewTableListAsset newTableAss;
    public NewHomeAsset newuserHomeAss;
    public LeaderBoardAsset leaderBoardAss;

    public IntMap<Zone> zoneMap;
    public CardGameAsset cardAss;

    /**
     * Drawn once when the class loads: nextInt(4) gives 0 to 3, so the value is 2, 3, 4 or 5 and
     * does not change afterwards.
     */
    public static int AVATAR = new Random().nextInt(4) + 2;
    private static AssetHelper instance;
    /**
     * Base sizes that getFontSize multiplies by ResolutionHelper.getScale().
     */
    public static int SMALL_FONT_SIZE = 8;
    public static int MEDIUM_FONT_SIZE = 10;
    public static int LARGE_FONT_SIZE = 12;

    /**
     * Candidate heights; the constructor keeps only those whose folder exists under data/var/ and
     * picks one of them.
     */
    private int[] fullAssetHeights = {240, 320, 480, 720};
    private AssetManager assetManager;
    /**
     * data/var/<chosen height>/ with a trailing slash, set once in the constructor.
     */
    private String texureRootPath;
    private int usedAssetHeight;
    /**
     * Use for resize font
     */
    private float scaleWorldToAssetSizeDesign;
    /**
     * Result of the last update() call. loadComplete reports it without polling the manager, so it
     * stays false until update has run and returned true.
     */
    private boolean isLoaded;

    /**
     * Set as soon as load() has queued everything, before any group is fetched; isUIAssetLoaded is
     * the flag that marks completion.
     */
    private boolean isStartLoadCommonAssTask;

    public boolean isUIAssetLoaded() {
        return isUIAssetLoaded;
    }

    /**
     * Set only inside the card group's completion listener, after every group's get has run.
     */
    private boolean isUIAssetLoaded;

    /**
     * Becomes cardAss when load() completes, or whatever setCurrentGameAsset is given.
     */
    private BaseGameAsset currentGameAsset;

    private AssetHelper() {
        assetManager = new AssetManager();
        // Zones are read before anything else, so zoneMap exists, possibly empty, when load()
        // later iterates it.
        loadZoneInfo();
        IntArray existAssetHeight = new IntArray();
        for (int ah : fullAssetHeights) {
            // A height counts only if its folder exists. At least one must exist, because first()
            // below throws on an empty IntArray.
            if (Gdx.files.internal(TEXTURE_ROOT_PATH + ah).exists()) {
                existAssetHeight.add(ah);
            }
        }

        // Pick the available asset height closest to the real screen height
        float viewportHeight = ResolutionHelper.getRealHeight();
        float minimal = viewportHeight;
        int assetHeight = existAssetHeight.first();
        // shrink() trims the backing array to its size, so the loop sees only the heights actually
        // added.
        for (int ah : existAssetHeight.shrink()) {
            float result = Math.abs(viewportHeight - ah);
            // Using <= lets a later, larger height win a tie. On a 600-pixel screen, 480 and 720
            // are both 120 away, so 720 is chosen. Because minimal starts at the screen height, a
            // candidate farther away than that is never picked: on a 100-pixel screen 240 is 140
            // away, so the first existing height stays.
            if (result <= minimal) {
                minimal = result;
                assetHeight = ah;
            }
        }
        texureRootPath = TEXTURE_ROOT_PATH + assetHeight + "/";
        usedAssetHeight = assetHeight;
        // Fixed at 0.5 whichever height was chosen.
        scaleWorldToAssetSizeDesign = 0.5F;
        assetManager
                .setErrorListener(new AssetErrorListener() {
                    @Override
                    public void error(AssetDescriptor asset, Throwable throwable) {
                        SmartLogger.getInstance().error(
                                AssetHelper.instance,
                                "Error load asset :" + asset.fileName);
                    }
                });
        // AssetManager's own logging is on only when SmartLogger is in debug mode.
        assetManager.setLogger(new Logger("AssetManager",
                SmartLogger.getInstance().isDebug() ? Logger.DEBUG
                        : Logger.NONE));

        SmartLogger.getInstance().info(
                this,
                "Scale font to screen size design: "
                        + scaleWorldToAssetSizeDesign);
        // Groups are created only after texureRootPath and the scale are set, so any group reading
        // them through the helper sees final values.
        initAsset();

    }

    private void initAsset() {
        splashAss = new SplashAsset(this);
        commonAss = new CommonAsset(this);
        dialogAss = new DialogAsset(this);
        newloginAss = new NewLoginAsset(this);
        loginAss = new LoginAsset(this);
        userHomeAss = new HomeAsset(this);
        newuserHomeAss = new NewHomeAsset(this);
        otherAsset = new OtherAsset(this);
        tableListAss = new TableListAsset(this);
        newTableAss = new NewTableListAsset(this);
        leaderBoardAss = new LeaderBoardAsset(this);
        cardAss = new CardGameAsset(this);
    }

    /**
     * Singleton
     */
    public static AssetHelper getInstance() {
        // After dispose() clears the instance, the next call builds a new helper, rereading zones
        // and choosing the folder again.
        if (instance == null) {
            instance = new AssetHelper();
        }
        return instance;
    }

    public void loadSplash() {
        splashAss.load();
        // finishLoading blocks until everything queued so far is loaded, so get can read the
        // splash assets at once. Anything else already queued is loaded here too.
        assetManager.finishLoading();
        splashAss.get();
    }

    public void load() {
        // The config has loaded by now: each zone takes its table names and rules from it.
        for (Zone zone : zoneMap.values()) {
            loadTemplateNameTable(zone);
        }
        commonAss.load();
        dialogAss.load();
        loginAss.load();
        newloginAss.load();
        userHomeAss.load();
        newuserHomeAss.load();
        otherAsset.load();
        tableListAss.load();
        newTableAss.load();
        leaderBoardAss.load();
        // Only the card group takes a listener; the other groups are just queued. All of them are
        // fetched together inside complete(), so their fields are filled only once isUIAssetLoaded
        // is true.
        cardAss.load(new IAsset.LoadCompleteListener() {
            @Override
            public void complete() {
                commonAss.get();
                dialogAss.get();
                loginAss.get();
                newloginAss.get();
                userHomeAss.get();
                newuserHomeAss.get();
                otherAsset.get();
                tableListAss.get();
                newTableAss.get();
                leaderBoardAss.get();
                cardAss.get();
                currentGameAsset = cardAss;
                isUIAssetLoaded = true;
            }
        });
        // Set right after queuing, while assets are still loading; it means only that load() has
        // run.
        isStartLoadCommonAssTask = true;
    }


    public Zone getZone(int zoneId) {
        // Returns null for an id not present in zone_info.xml, since IntMap.get gives null for a
        // missing key.
        Zone zone = zoneMap.get(zoneId);
        return zone;
    }

    public int getFontSize(BitmapFont font) {
        // Fonts are matched by identity against commonAss's fields, and any other font, including
        // null, gets the medium size. With scale 1.5 the results are 12, 15 and 18. The cast
        // truncates, so scale 1.33 gives 10 for the small font.
        if (font == commonAss.smallFont) {
            return (int) (SMALL_FONT_SIZE * ResolutionHelper.getScale());
        }
        if (font == commonAss.mediumFont) {
            return (int) (MEDIUM_FONT_SIZE * ResolutionHelper.getScale());
        }
        if (font == commonAss.largeFont) {

            return (int) (LARGE_FONT_SIZE * ResolutionHelper.getScale());
        }
        return (int) (MEDIUM_FONT_SIZE * ResolutionHelper.getScale());
    }

    public float getScaleWorldToAssetSizeDesign() {
        return scaleWorldToAssetSizeDesign;
    }

    public String getTexureRootPath() {
        return texureRootPath;
    }


    public int getUsedAssetHeight() {
        return usedAssetHeight;
    }

    public static class EmotionDescription {
        public String nameAss;
        public TextureRegionDrawable drawable;
        public int effect;
        public ImageButton.ImageButtonStyle style;
        public TextureRegion region;
        public String signal;

    }

    public BaseGameAsset getCurrentGameAsset() {
        return currentGameAsset;
    }

    public void setCurrentGameAsset(BaseGameAsset currentGameAsset) {
        this.currentGameAsset = currentGameAsset;
    }

    public void dispose() {
        // Disposes the manager and the assets it loaded, then clears the singleton so getInstance
        // builds a new helper.
        assetManager.dispose();
        instance = null;
    }

    public boolean update() {
        // Advances the queue by one step and returns true once everything queued is loaded; call
        // it each frame until then.
        isLoaded = assetManager.update();
        return isLoaded;
    }

    public boolean loadComplete() {
        return isLoaded;
    }

    public float getProgress() {
        // The manager's loaded fraction, from 0 to 1.
        return assetManager.getProgress();
    }

    /**
     * Each zone's attribute values are class names resolved inside fixed packages. A missing
     * required attribute throws GdxRuntimeException out of the constructor. An unknown class name
     * logs an error and stops the loop, keeping the zones already added. A file that can't be read or parsed leaves the
     * map empty.
     */
    private void loadZoneInfo() {
        XmlReader reader = new XmlReader();
        try {
            // Created before parsing, so the map exists even when the file fails to parse.
            zoneMap = new IntMap<Zone>();
            XmlReader.Element root = reader.parse(Gdx.files
                    .internal("data/config/zone_info.xml"));
            Array<XmlReader.Element> zones = root.getChildrenByName("zone");
            for (XmlReader.Element zoneInfo : zones) {
                int id = Util.toIntegerNotNull(zoneInfo.getAttribute("id"));
                String name = zoneInfo.getAttribute("name");
                Class<? extends IStrategy> cls = (Class<? extends IStrategy>) Class
                        .forName("com.pelmebex.android.base.strategy."
                                + zoneInfo.getAttribute("strategy"));
                Class<?> controllerCls = Class
                        .forName("com.pelmebex.android.screen."
                                + zoneInfo.getAttribute("controller"));
                Class<?> joinCls = Class.forName("com.pelmebex.android.response."
                        + zoneInfo.getAttribute("join"));
                Class<?> joinedCls = Class.forName("com.pelmebex.android.response."
                        + zoneInfo.getAttribute("joined"));
                Class<?> createCls = Class
                        .forName("com.pelmebex.android.response."
                                + zoneInfo.getAttribute("create"));
                Class<?> reconnCls = Class
                        .forName("com.pelmebex.android.response."
                                + zoneInfo.getAttribute("reconnection"));

                Zone zone = new Zone(id, name, cls, controllerCls, joinCls,
                        joinedCls, createCls, reconnCls);
                // The ready attribute is optional. getAttribute without a default throws
                // GdxRuntimeException when it is missing; that exception is caught, so the zone
                // counts as not ready. Any value other than 1, in any case, also means not ready.
                boolean ready = false;
                try {
                    ready = zoneInfo.getAttribute("ready").equalsIgnoreCase("1");
                } catch (GdxRuntimeException ex) {
                }
                zone.isReadyForRun = ready;
                // A repeated id replaces the earlier zone. The zone is stored before its player
                // counts are parsed.
                zoneMap.put(id, zone);
                loadConfigCapacity(zone, zoneInfo);
            }
        } catch (SerializationException e) {
        } catch (ClassNotFoundException cnfe) {
            SmartLogger.getInstance().error(this, "Error in load zone info");
        }
    }

    public void loadSound(String[] descripts) {
        for (String desc : descripts) {
            // Only queues the sound; it becomes available after update() returns true or
            // finishLoading runs.
            assetManager.load(desc, Sound.class);
        }
    }

    public void unloadSound(String[] descs) {
        for (String d : descs) {
            // Paths not yet loaded are skipped, including ones still queued, which go on to load.
            if (assetManager.isLoaded(d)) {
                assetManager.unload(d);
            }
        }
    }

    public void loadMusic(String desc) {
        assetManager.load(desc, Music.class);
    }

    public void unloadMusic(String desc) {
        // There is no isLoaded check here, and AssetManager.unload throws for a path that is
        // neither loaded nor queued.
        assetManager.unload(desc);
    }

    public void loadMusic(Array<String> descripts) {
        for (String desc : descripts) {
            assetManager.load(desc, Music.class);
        }
    }

    public void unloadMusic(Array<String> descs) {
        for (String d : descs) {
            // Each entry needs the same precondition as unloadMusic(String).
            assetManager.unload(d);
        }
    }

    private void loadConfigCapacity(Zone zone,
                                    XmlReader.Element zoneInfo) {
        // The player attribute is required and comma-separated: "2,4" gives numPlayerList [2, 4].
        // A missing attribute makes getAttribute throw GdxRuntimeException. The list is replaced
        // each call, not appended to.
        String s = zoneInfo.getAttribute("player");
        String[] arr = s.split(",");
        zone.numPlayerList = new IntArray();
        for (String p : arr) {
            zone.numPlayerList.add(Util.toIntegerNotNull(p));
        }
    }

    private void loadTemplateNameTable(Zone zone) {
        // Both config maps are keyed by zone id. tableNameData is never null after this method,
        // but ruleGameData has no default and may stay null.
        zone.tableNameData = ConfigManager.getInstance().getTableNameMap()
                .get(zone.id);
        zone.ruleGameData = ConfigManager.getInstance().getGameGuideMap()
                .get(zone.id);
        if (zone.tableNameData == null) {
            zone.tableNameData = new TableNameData();
        }

    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public boolean isStartLoadCommonAssTask() {
        return isStartLoadCommonAssTask;
    }
}
