package com.pelmebex.android.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.pelmebex.android.asset.AssetHelper;

/**
 * Plays the sound effects that AssetHelper's groups load (common sounds with the UI, card-game
 * sounds with the card assets), grouped by game. Nothing plays while sound is off in the settings
 * or before a sound has loaded.
 */
public class SoundManager {

    private static final int VIBRATE_MILLIS = 300;

    private static SoundManager instance;

    public final CommonSounds commonSfx = new CommonSounds();
    public final BaCaySounds bacaySfx = new BaCaySounds();
    public final PhomSounds phomSfx = new PhomSounds();
    public final LiengSounds LiengSfx = new LiengSounds();

    private boolean soundEnable;
    private boolean vibrateEnable;

    private SoundManager() {
        soundEnable = PreferenceManager.getInstance().get("sound", Boolean.class);
        vibrateEnable = PreferenceManager.getInstance().get("vibrate", Boolean.class);
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Turns sound on or off and keeps the choice in the preferences ("sound").
     */
    public void setPersitentSoundEnable(boolean enable) {
        soundEnable = enable;
        PreferenceManager.getInstance().save("sound", enable, Boolean.class);
        if (!enable) {
            commonSfx.stopTurnRunningOut();
        }
    }

    /**
     * Turns vibration on or off and keeps the choice in the preferences ("vibrate").
     */
    public void setPersitentVibrateEnable(boolean enable) {
        vibrateEnable = enable;
        PreferenceManager.getInstance().save("vibrate", enable, Boolean.class);
    }

    /**
     * Turns vibration on or off until the application ends or the setting is saved again.
     */
    public void setTempVibrateEnable(boolean enable) {
        vibrateEnable = enable;
    }

    private void play(String name) {
        if (!soundEnable) {
            return;
        }
        AssetManager manager = AssetHelper.getInstance().getAssetManager();
        if (manager.isLoaded(name)) {
            manager.get(name, Sound.class).play();
        }
    }

    private void stop(String name) {
        AssetManager manager = AssetHelper.getInstance().getAssetManager();
        if (manager.isLoaded(name)) {
            manager.get(name, Sound.class).stop();
        }
    }

    private void vibrate() {
        if (vibrateEnable) {
            Gdx.input.vibrate(VIBRATE_MILLIS);
        }
    }

    public class CommonSounds {
        private boolean turnRunningOut;

        public void playScreenIn() {
            play(AssetHelper.GEAR_IN_SFX);
        }

        public void playScreenOut() {
            play(AssetHelper.GEAR_OUT_SFX);
        }

        /**
         * Called on each timer tick of the last quarter of a turn: plays the tick, and vibrates
         * on the first tick.
         */
        public void playTurnRunningOut() {
            if (!turnRunningOut) {
                turnRunningOut = true;
                vibrate();
            }
            play(AssetHelper.TIME_OUT_SFX);
        }

        public void stopTurnRunningOut() {
            turnRunningOut = false;
            stop(AssetHelper.TIME_OUT_SFX);
        }
    }

    public class BaCaySounds {
        public void playDealCardSfx() {
            play(AssetHelper.CHI_BAI_SFX);
        }

        /**
         * A big bet plays the sound of many coins.
         */
        public void playBetMoney(boolean big) {
            play(big ? AssetHelper.A_LOTS_MONEY_SFX : AssetHelper.A_LITLE_MONEY_SFX);
        }

        public void playCoinDrop() {
            play(AssetHelper.ADD_MONEY_SFX);
        }

        public void playWinSfx() {
            play(AssetHelper.WIN_2_SFX);
        }

        public void playLoseSfx() {
            play(AssetHelper.LOSE_2_SFX);
        }
    }

    public class PhomSounds {
        /**
         * A card sliding from the deck.
         */
        public void playBocBai() {
            play(AssetHelper.CARD_SLIDE_SFX);
        }

        /**
         * A card played.
         */
        public void playTurn() {
            play(AssetHelper.DANH_SFX);
        }
    }

    public class LiengSounds {
        public void select() {
            play(AssetHelper.SELECT_SFX);
        }
    }
}
