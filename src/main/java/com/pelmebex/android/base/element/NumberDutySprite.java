/*
 * Shows a 29x29 star badge with a centred "x<number>" multiplier label. setData() only stores the
 * number; show() writes it into the label, picks a random star icon and, with the effect on, spins
 * the star before revealing the label, while hide() just makes the group invisible.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class NumberDutySprite extends Group {

    private Image bgImg;
    private Image starIconImg;
    private Label numberLb;
    private int number;

    public NumberDutySprite() {
        setTransform(false);
        bgImg = new Image(AssetHelper.getInstance().cardAss.starBgTR);
        bgImg.setSize(29, 29);
        addActor(bgImg);
        setSize(bgImg.getWidth(), bgImg.getHeight());

        starIconImg = new Image(AssetHelper.getInstance().cardAss.starIconx1TR);
        starIconImg.setSize(29, 29);
        starIconImg.setPosition(0, 0);
        starIconImg.setOrigin(starIconImg.getWidth() / 2, starIconImg.getHeight() / 2);
        addActor(starIconImg);

        // The placeholder text gives the label a height for vertical centring before any real
        // number is set.
        numberLb = new Label("x2", AssetHelper.getInstance().cardAss.numberDutyLS);
        numberLb.setWidth(getWidth());
        numberLb.setY(bgImg.getHeight() / 2 - numberLb.getHeight() / 2);
        numberLb.setAlignment(Align.center);
        numberLb.setEllipsis(true);
        addActor(numberLb);
    }

    public void setData(int number) {
        this.number = number;
    }

    public void show(boolean enableEffect) {
        // A new random icon is chosen on every show() call.
        starIconImg.setDrawable(AssetHelper.getInstance().cardAss.starIconList.random());
        numberLb.setText("" + "x" + this.number);
        setVisible(true);
        if (enableEffect) {
            numberLb.setVisible(false);
            // Three full turns over 3 seconds with swingOut easing; the label reappears only when
            // the spin ends. Without the effect, the label's visibility is left as it is.
            starIconImg.addAction(Actions.sequence(Actions.rotateBy(1080, 3, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run() {
                    numberLb.setVisible(true);
                }
            })));
        }
    }

    public void hide() {
        setVisible(false);
    }

}
