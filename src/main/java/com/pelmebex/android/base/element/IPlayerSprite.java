package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmebex.android.base.datamodel.Player;

/**
 * Abstract scene2d group for one player's sprite. Subclasses implement the timer, role flags,
 * status and effect display.
 */
public abstract class IPlayerSprite extends Group {
    

    /**
     * Each flag is a distinct bit, so the flags can be combined with bitwise OR and tested with
     * AND.
     */
    public static final int SHOW_PLAYER = 0x1;
    public static final int SHOW_HOLDER = 0x2;
    public static final int SHOW_INVITE = 0x4;

    public interface PlayerListener {
        /**
         * Invoked when a player is tap.
         * 
         * @param owner
         *            an instance of {@link Player}
         */
        public void didTapPlayer(Player owner);
    }

    public interface PlayerSpriteListener {
        /**
         * Invoked when a player sprite is tap.
         * 
         * @param player
         *            instance of {@link Player}
         */
        public void clickedPlayerSprite(Player player);

        /**
         * Called when clicked invite button.
         */
        public void clickedInviteBtn();
    }

    /**
     * Subclasses own the turn countdown. setupTurnTime supplies its length before startTimer runs
     * it.
     */
    public abstract void startTimer();

    public abstract void stopTimer();

    public abstract void setupTurnTime(float turnTime);

    public abstract void setListener(PlayerSpriteListener listener);

    public abstract PlayerSpriteListener getListener();

    public abstract void update();

    /**
     * Reset UI of player sprite before show.
     */
    public abstract void reset(boolean onlyShowChip);

    public abstract void setForceShowMaster(boolean enable);

    public abstract void setMaster(boolean enable);

    public abstract void setReady(boolean enable);

    public abstract void testDisplay(int mod);

    public abstract void updatePlayTime(int time);

    public abstract void showSpecial(boolean enable);

    public abstract void showWinEffect(boolean enable);

    /**
     * Add progress circle.
     */
    public void addProgressCircle(Group parentGroup) {

    }

}
