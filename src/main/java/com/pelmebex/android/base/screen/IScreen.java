/*
 * Extends the libGDX Screen contract with access to the screen's input processor, input
 * multiplexer and controller, as implemented by BaseScreen.
 */
package com.pelmebex.android.base.screen;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.pelmebex.android.base.controller.IController;

public interface IScreen extends Screen {
    InputProcessor getInputProcessor();
    InputMultiplexer getInputMultiplexer();
    IController getController();
}
