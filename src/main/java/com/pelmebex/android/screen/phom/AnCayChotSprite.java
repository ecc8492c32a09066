/*
 * Plays a pop-in animation on a fixed-size icon, fires a one-shot particle effect once the icon
 * settles, and then hides itself after a delay. The constructor builds both children once. Each
 * show() call restarts the sequence from the oversized scale. hide() stops the effect and cancels
 * any pending steps.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.ParticleEffectActor;
import com.pelmebex.android.manager.SmartLogger;

public class AnCayChotSprite extends Group {
    private Image iconImg;
    private ParticleEffectActor effectPE;

    public AnCayChotSprite() {
        // With transform off, the group ignores its own scale, so the pop-in is applied to the
        // icon image itself.
        setTransform(false);
        setSize(104f, 27f);
        iconImg = new Image(AssetHelper.getInstance().cardAss.anCayChotTR);
        iconImg.setSize(getWidth(), getHeight());
        // A centered origin makes each scale step grow and shrink the icon about its middle rather
        // than its lower-left corner.
        iconImg.setOrigin(Align.center);

        effectPE = new ParticleEffectActor(new ParticleEffect(AssetHelper.getInstance().cardAss.cardCaseSpecialPE));
        effectPE.setLoopForever(false);
        effectPE.setPosition(0.0f, 0.0f);
        // The effect is added before the icon so the particles draw beneath it.
        addActor(effectPE);

        addActor(iconImg);
        effectPE.getEffect().allowCompletion();
    }

    public void show() {
        toFront();
        setVisible(true);
        effectPE.setPosition(getWidth() / 4 - 12, getHeight() / 4 - 5);
        iconImg.clearActions();
        iconImg.setScale(1.8f);
        // Timeline: the icon shrinks from 1.8 to 1.5 over 0.4 s, settles to 1.0 over 0.3 s with a
        // bounce, starts the particles at about 0.7 s, and hides about 4 s later.
        iconImg.addAction(Actions.sequence(
                Actions.scaleTo(1.5f, 1.5f, 0.4f),
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.bounceOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SmartLogger.getInstance().info(AnCayChotSprite.this, "AnCayChot Effect start");
                        effectPE.start();
                    }
                }),
                Actions.delay(4, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }))

        ));
    }

    public void hide() {
        setVisible(false);
        effectPE.stop();
        iconImg.clearActions();
    }
}
