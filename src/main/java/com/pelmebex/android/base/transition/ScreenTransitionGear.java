package com.pelmebex.android.base.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The two screens turn together like a gear around a point below the screen: going in, the
 * current screen turns away to the left and the next one comes in from the right; going back
 * (isIn false), the other way round.
 */
public class ScreenTransitionGear implements IScreenTransition {

    private static final float ANGLE = 90f;

    private float duration;
    private boolean isIn;

    private ScreenTransitionGear(float duration, boolean isIn) {
        this.duration = duration;
        this.isIn = isIn;
    }

    public static ScreenTransitionGear init(float duration, boolean isIn) {
        return new ScreenTransitionGear(duration, isIn);
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currentScreen, Texture nextScreen, float alpha) {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float angle = Interpolation.sine.apply(alpha) * ANGLE;
        // Positive angles turn counter-clockwise, which moves the top of a screen to the left.
        float direction = isIn ? 1f : -1f;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
        batch.begin();
        drawScreen(batch, currentScreen, w, h, direction * angle);
        drawScreen(batch, nextScreen, w, h, direction * (angle - ANGLE));
        batch.end();
    }

    /**
     * Draws a whole screen turned by rotation around (w / 2, -h); frame buffer textures are upside
     * down, so they are drawn flipped. At 90 degrees the screen is out of sight.
     */
    private void drawScreen(SpriteBatch batch, Texture texture, float w, float h, float rotation) {
        batch.draw(texture, 0, 0, w / 2f, -h, w, h, 1, 1, rotation,
                0, 0, texture.getWidth(), texture.getHeight(), false, true);
    }
}
