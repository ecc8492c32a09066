package com.pelmebex.android.base.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The game's scroll pane, built from a style rather than a skin.
 */
public class TPScrollPane extends ScrollPane {

    public TPScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
    }
}
