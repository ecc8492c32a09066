package com.pelmebex.android.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * The virtual resolution that layouts use. The world is at least MIN_WIDTH by MIN_HEIGHT and is
 * extended along the longer side of the screen, as the screens' ExtendViewport does: a landscape
 * screen wider than 4:3 keeps the height 240 and gets a wider world (800x480 gives 400x240,
 * 1280x720 gives 427x240). GameMain's first resize sets it up, with the longer side first.
 */
public class ResolutionHelper {

    public static final float MIN_WIDTH = 320;
    public static final float MIN_HEIGHT = 240;

    /**
     * Size of a cropped background: wide enough for a 2:1 screen. It is centred, so on narrower
     * screens its sides are cut off (see getLeft).
     */
    public static final float BACKGROUND_WIDTH = 480;
    public static final float BACKGROUND_HEIGHT = 240;

    private static float realHeight = MIN_HEIGHT;
    private static float virtualWidth = MIN_WIDTH;
    private static float virtualHeight = MIN_HEIGHT;

    private ResolutionHelper() {
    }

    /**
     * Works out the virtual size for a screen of width x height pixels, with the same steps as
     * ExtendViewport.update. The width is rounded up, as BaseScreen.resize rounds the world width.
     */
    public static void resize(int width, int height) {
        realHeight = height;

        float worldWidth = MIN_WIDTH;
        float worldHeight = MIN_HEIGHT;
        Vector2 scaled = Scaling.fit.apply(worldWidth, worldHeight, width, height);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        if (viewportWidth < width) {
            worldWidth += (width - viewportWidth) * (worldHeight / viewportHeight);
        } else if (viewportHeight < height) {
            worldHeight += (height - viewportHeight) * (worldWidth / viewportWidth);
        }
        virtualWidth = (float) Math.ceil(worldWidth);
        virtualHeight = worldHeight;
    }

    public static float getVirtualWidth() {
        return virtualWidth;
    }

    public static float getVirtualHeight() {
        return virtualHeight;
    }

    public static float getRealHeight() {
        return realHeight;
    }

    /**
     * Screen pixels per virtual unit, for example 3 on a 1280x720 screen.
     */
    public static float getScale() {
        return realHeight / virtualHeight;
    }

    /**
     * X of a centred background of BACKGROUND_WIDTH: negative when the background is wider than
     * the world, for example -40 for a 400 wide world.
     */
    public static float getLeft() {
        return (virtualWidth - BACKGROUND_WIDTH) / 2f;
    }
}
