package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a ParticleEffect at the actor's position. Nothing runs until start(); stop() halts and
 * hides it. When the effect completes it starts over if loop forever is set (the default), else it
 * stops.
 */
public class ParticleEffectActor extends Actor {

    private final ParticleEffect effect;
    private boolean loopForever = true;
    private boolean running;

    public ParticleEffectActor(ParticleEffect effect) {
        this.effect = effect;
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    public void setLoopForever(boolean loopForever) {
        this.loopForever = loopForever;
    }

    public void start() {
        effect.reset();
        running = true;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!running) return;
        effect.update(delta);
        if (effect.isComplete()) {
            if (loopForever) {
                effect.reset();
            } else {
                running = false;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!running) return;
        effect.setPosition(getX(), getY());
        effect.draw(batch);
    }
}
