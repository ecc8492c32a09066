/*
 * A start or ready button with a progress circle that, for the master only, plays once and then
 * blinks. The circle lives in a separate layer attached through addProgressCircle(), and the
 * overridden setPosition() keeps it aligned with the button. setType() picks master or ready mode
 * and must follow setListener(), because in ready mode it may call the listener at once; start()
 * does nothing until setType(true) has run. Clicking stops the animation and reports to the
 * listener.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.action.ProgressCircleAction;
import com.pelmebex.android.base.actor.TPProgressCircle;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class StartGameSprite extends Group {

    public interface StartGameSpriteListener {
        /** Called when start game button is pressed. */
        public void startGameBtnPressed(StartGameSprite sprite);

        public void autoReady();
    }

    private Image mStartBtn;
    private StartGameSpriteListener mListener;
    private boolean isMaster;
    /** State of progress animation loop. */
    private boolean isStarted = false;
    /**
     * Counts completed blinks; stop() resets it.
     */
    private int blindCounter = 0;

    /** Progress circle. */
    private TPProgressCircle progressPc;
    /** Progress action. */
    private ProgressCircleAction progressCircleAction;

    public StartGameSprite() {

        setTransform(false);

        mStartBtn = new Image(AssetHelper.getInstance().cardAss.startBtnTR);
        addActor(mStartBtn);
        mStartBtn.setSize(50, 51);
        setSize(50, 51);
        mStartBtn.setOrigin(25, 25);

        mStartBtn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pressing dims the button to half alpha and shrinks it to 0.9; release restores
                // both.
                mStartBtn.setColor(mStartBtn.getColor().r, mStartBtn.getColor().g, mStartBtn.getColor().b, 0.5f);
                mStartBtn.setScale(0.9f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mStartBtn.setColor(mStartBtn.getColor().r, mStartBtn.getColor().g, mStartBtn.getColor().b, 1);
                mStartBtn.setScale(1);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click with no listener set throws IllegalStateException rather than being
                // ignored.
                super.clicked(event, x, y);
                if (mListener != null) {
                    stop();
                    mListener.startGameBtnPressed(StartGameSprite.this);
                } else {
                    throw new IllegalStateException("StartGameSpriteListener must not null");
                }
            }
        });

        // Drawn with the shared polygon sprite batch, sized as the button's 50x51 times the
        // resolution scale, and untouchable so clicks reach the button.
        progressPc = new TPProgressCircle(AssetHelper.getInstance().cardAss.progressStartTR, GameMain.getInstance().getPolygonSpriteBatch());
        progressPc.setSize(50f * ResolutionHelper.getScale(), 51f * ResolutionHelper.getScale());
        progressCircleAction = new ProgressCircleAction(5);
        progressPc.setVisible(false);
        progressPc.setTouchable(Touchable.disabled);
    }

    public void setListener(StartGameSpriteListener l) {
        mListener = l;
    }

    /**
     * Show and start animation.
     */
    public void showAndStart() {
        show();
        start();
    }

    /**
     * Show sprite.
     */
    public void show() {
        // Visible when the "ready" preference is set or the local player is master; otherwise
        // hidden.
        if (PreferenceManager.getInstance().get("ready", Boolean.class) || Tracker.getInstance().self.isMaster) {
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    public void hide() {
        stop();
        setVisible(false);
    }

    /** Start animation. */
    public void start() {
        // Only masters animate, and only when not already running.
        if (isMaster && !isStarted) {
            isStarted = true;

            progressPc.setVisible(true);
            progressPc.clearActions();
            // The reused action is restarted and alpha reset to 1, since a stop() during a fade
            // could have left the circle partly transparent.
            progressCircleAction.restart();
            progressPc.getColor().a = 1.0f;
            // After the progress action finishes, each one-second fade-out and fade-in cycle adds
            // a blink; the fifth calls stop(), so the circle disappears about five seconds after
            // the progress ends.
            progressPc.addAction(Actions.sequence(progressCircleAction, Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    blindCounter++;
                    if (blindCounter == 5) {
                        stop();
                    }

                }
            })))));
        }
    }

    /** stop animation. */
    public void stop() {
        // Clearing the flag and counter lets the next start() run a fresh sequence.
        isStarted = false;
        progressPc.setVisible(false);
        progressPc.clearActions();
        blindCounter = 0;
    }

    public void setType(boolean isMaster) {
        this.isMaster = isMaster;
        if (isMaster) {
            mStartBtn.setDrawable(AssetHelper.getInstance().cardAss.startBtnTR);
        } else {
            mStartBtn.setDrawable(AssetHelper.getInstance().cardAss.readyBtnTR);
            // In ready mode, if the "ready" preference is false the listener is asked to ready
            // automatically.
            if (!PreferenceManager.getInstance().get("ready", Boolean.class)) {
                mListener.autoReady();
            }
        }
    }

    /** Add progress circle. */
    public void addProgressCircle(Group polygonLayer) {
        // The circle stays hidden until start() shows it.
        polygonLayer.addActor(progressPc);
        progressPc.setVisible(false);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Only this two-argument overload moves the circle, scaling the position by the same
        // factor as its size; other position setters leave it where it was.
        progressPc.setPosition(x * ResolutionHelper.getScale(), y * ResolutionHelper.getScale());
    }

}
