package com.pelmebex.android.base.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Types the tail of a text into a Label one character at a time. The first startIndex characters
 * are always shown; the rest appear evenly over the duration, e.g. "Waiting ... " with startIndex
 * at the end of "Waiting" makes the dots tick in. Wrap it in a RepeatAction to loop.
 */
public class TickerTextAction extends TemporalAction {

    private final String text;
    private final int startIndex;
    private int shownLength = -1;

    public TickerTextAction(float duration, String text, int startIndex) {
        super(duration);
        this.text = text;
        this.startIndex = Math.max(0, Math.min(startIndex, text.length()));
    }

    @Override
    protected void begin() {
        shownLength = -1;
    }

    @Override
    protected void update(float percent) {
        int tail = text.length() - startIndex;
        // tail + 1 steps, so the bare head and the full text each stay up as long as any other step.
        int length = Math.min(text.length(), startIndex + (int) (percent * (tail + 1)));
        if (length != shownLength && target instanceof Label) {
            shownLength = length;
            ((Label) target).setText(text.substring(0, length));
        }
    }
}
