/*
 * Darkens an actor while it is pressed and calls click when a click completes. The listener
 * attaches itself to the actor on construction.
 */
package com.pelmebex.android.screen.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class ChangeColorClickListener extends ClickListener {
    public Actor actor;
    Color touchColor, initCorlor;
    public static long time = 0;

    public ChangeColorClickListener(Actor actor) {
        this.actor = actor;
        actor.addListener(this);
        // Keeps a copy of the color at construction time, which is restored on exit. touchColor
        // halves r, g and b but keeps alpha, so white 1,1,1,1 becomes 0.5,0.5,0.5,1.
        initCorlor = new Color(actor.getColor());
        touchColor = new Color(initCorlor.r * 0.5f, initCorlor.g * 0.5f, initCorlor.b * 0.5f, initCorlor.a);

    }

    public ChangeColorClickListener(Actor actor, Color touchColor) {
        this.actor = actor;
        actor.addListener(this);
        initCorlor = new Color(actor.getColor());
        // Stores the given color object as it is, without copying it.
        this.touchColor = touchColor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // only the first pointer is handled
        if (pointer!=0)
            return false;
        actor.setColor(touchColor);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        // The pressed color is undone here, on exit, and not in touchUp.
        actor.setColor(initCorlor);
        super.exit(event, x, y, pointer, toActor);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        click();
        super.clicked(event, x, y);
    }

    /**
     * Does nothing by default; subclasses override it to act on the click.
     */
    public void click() {
    }

}
