package com.pelmebex.android.base.actor;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The game's text button; its style's down drawable gives the pressed look.
 */
public class TPTextButton extends TextButton {

    public TPTextButton(String text, TextButtonStyle style) {
        super(text, style);
    }
}
