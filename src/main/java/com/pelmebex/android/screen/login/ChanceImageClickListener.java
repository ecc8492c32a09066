/*
 * A click listener that swaps an Image's texture to regions[state] and greys the actor while it is
 * pressed. The constructors attach the listener to the actor themselves, so a subclass that
 * implements click only needs to be instantiated.
 */
package com.pelmebex.android.screen.login;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class ChanceImageClickListener extends ClickListener {
    Actor actor;
    private TextureRegion[] regions;
    /**
     * Index into regions. It is public so click or outside code can change it before the texture
     * is swapped.
     */
    public int state = 0;

    public ChanceImageClickListener(Actor actor, TextureRegion[] regions) {
        this.actor = actor;
        actor.addListener(this);
        this.regions = regions;
    }

    public ChanceImageClickListener(Actor actor, TextureRegion[] regions, int state) {
        this.actor = actor;
        actor.addListener(this);
        this.regions = regions;
        this.state = state;

    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Sets an absolute grey that replaces any tint. touchUp then resets to plain white, not to
        // the earlier color.
        actor.setColor(0.5f, 0.5f, 0.5f, 1f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // click runs first, so a state change made there shows at once.
        click();
        chanceImage();
        super.clicked(event, x, y);

    }

    /**
     * The order is reversed here: the texture shows the state from before click runs.
     */
    public void changeState() {
        chanceImage();
        click();
    }

    /**
     * Throws if the actor is not an Image, and state must be a valid index into regions.
     */
    public void chanceImage() {
        if (actor instanceof Image) {
            Image image = (Image) actor;
            image.setDrawable(new TextureRegionDrawable(regions[state]));
        } else {
            throw new RuntimeException("Actor nay ko phai la image");
        }

    }

    public abstract void click();

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        actor.setColor(1f, 1f, 1f, 1f);
        super.touchUp(event, x, y, pointer, button);
    }

}
