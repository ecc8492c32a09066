package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The start countdown of the games without a start button: a caption and the seconds left,
 * counted down once a second. It only shows the count; the game is started by the master's
 * start-game task, which runs for the same COUNT_DOWN_TIME.
 */
public class CountDownStartSprite extends Group {
    public static final int COUNT_DOWN_TIME = 5;

    private static final float WIDTH = 110;
    private static final float HEIGHT = 44;

    private Label captionLb;
    private Label numberLb;
    private int remain;

    public CountDownStartSprite() {
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(WIDTH, HEIGHT);

        captionLb = new Label("", AssetHelper.getInstance().commonAss.largeLS);
        captionLb.setColor(Color.YELLOW);
        captionLb.setAlignment(Align.center);
        captionLb.setSize(WIDTH, HEIGHT / 2);
        captionLb.setPosition(0, HEIGHT / 2);
        addActor(captionLb);

        numberLb = new Label("", AssetHelper.getInstance().cardAss.maubinhTimerLS);
        numberLb.setAlignment(Align.center);
        numberLb.setSize(WIDTH, HEIGHT / 2);
        addActor(numberLb);

        setType(false);
        stop();
    }

    /** The master sees when the game starts; the others that it will start soon. */
    public void setType(boolean isMaster) {
        captionLb.setText(isMaster ? "B\u1eaft \u0110\u1ea7u Trong" : "V\u00e1n M\u1edbi Trong");
    }

    public void show() {
        setVisible(true);
    }

    public void showAndStart() {
        show();
        start();
    }

    /** Counts from COUNT_DOWN_TIME to zero, then hides. */
    public void start() {
        stop();
        addAction(Actions.repeat(COUNT_DOWN_TIME, Actions.delay(1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                remain--;
                numberLb.setText(String.valueOf(remain));
                if (remain <= 0) {
                    setVisible(false);
                }
            }
        }))));
    }

    /** Halts the count and sets it back to the full time. */
    public void stop() {
        clearActions();
        remain = COUNT_DOWN_TIME;
        numberLb.setText(String.valueOf(remain));
    }

    public void hide() {
        stop();
        setVisible(false);
    }
}
