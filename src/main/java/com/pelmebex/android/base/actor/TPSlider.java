package com.pelmebex.android.base.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;

/**
 * The game's slider, built from a style rather than a skin.
 */
public class TPSlider extends Slider {

    public TPSlider(float min, float max, float stepSize, boolean vertical, SliderStyle style) {
        super(min, max, stepSize, vertical, style);
    }
}
