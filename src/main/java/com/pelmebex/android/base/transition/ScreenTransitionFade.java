/*
 * An IScreenTransition that draws two frame buffer textures. The current screen is drawn fully
 * opaque, and the next screen is drawn over it with an alpha eased from the transition's progress.
 * The duration is fixed through init.
 */
package com.pelmebex.android.base.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The next screen fades in over the current one.
 */
public class ScreenTransitionFade implements IScreenTransition {

    private float duration;

    private ScreenTransitionFade(float duration) {
        this.duration = duration;
    }

    public static ScreenTransitionFade init(float duration) {
        return new ScreenTransitionFade(duration);
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, Texture currentScreen, Texture nextScreen, float alpha) {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        // The fade curve is symmetric: for example, progress 0.5 stays 0.5, while the start and
        // end of the transition are slowed.
        alpha = Interpolation.fade.apply(alpha);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A projection in window pixels makes each texture cover the whole window.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
        batch.begin();
        batch.setColor(1, 1, 1, 1);
        drawScreen(batch, currentScreen, w, h);
        batch.setColor(1, 1, 1, alpha);
        drawScreen(batch, nextScreen, w, h);
        // Restores opaque white so later users of the shared batch are not tinted.
        batch.setColor(1, 1, 1, 1);
        batch.end();
    }

    /**
     * Frame buffer textures are upside down, so they are drawn flipped.
     */
    private void drawScreen(SpriteBatch batch, Texture texture, float w, float h) {
        batch.draw(texture, 0, 0, w, h, 0, 0, texture.getWidth(), texture.getHeight(), false, true);
    }
}
