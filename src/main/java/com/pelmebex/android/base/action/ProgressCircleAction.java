package com.pelmebex.android.base.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.pelmebex.android.base.actor.TPProgressCircle;

/**
 * Runs a TPProgressCircle down from full to empty over the given number of seconds.
 */
public class ProgressCircleAction extends TemporalAction {

    public ProgressCircleAction(float duration) {
        super(duration);
    }

    @Override
    protected void update(float percent) {
        if (target instanceof TPProgressCircle) {
            ((TPProgressCircle) target).setPercent(1 - percent);
        }
    }
}
