/*
 * Contract for screen transitions: report a duration and draw from the current and next screen
 * textures at a given alpha.
 */
package com.pelmebex.android.base.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IScreenTransition {
    public float getDuration();

    public void render(SpriteBatch batch, Texture currentScreen,
                       Texture nextScreen, float alpha);
}
