/*
 * Shows a rank icon over a rotating glow, placed at an anchor point per player location, with an
 * optional delayed caption. setAnchorPosition() must run before show(), since show() switches on
 * the stored location and a switch on a null enum throws NullPointerException. show() resizes the
 * group to fit both images, centres it on the anchor and plays the bounce and glow animation;
 * showDescription() places the caption using the group's width at that moment, so it belongs after
 * show().
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Player;

public class RankSprite extends Group {

    private Image mEffectImg;
    private Image mRankImg;
    private Image backgroundDescriptionImg;
    private Label descriptionLb;
    private Vector2 anchorPos = new Vector2();
    /**
     * Location recorded by setAnchorPosition() and read in show() to pick the anchor offset.
     */
    Player.Location loc;

    public RankSprite() {
        setTransform(false);

        mEffectImg = new Image(AssetHelper.getInstance().cardAss.frameworkEffectTR);
        mEffectImg.setSize(52, 49);
        mEffectImg.setOrigin(mEffectImg.getWidth() / 2, mEffectImg.getHeight() / 2);
        // The group starts at the effect image's 52x49 size; show() recomputes it.
        setSize(mEffectImg.getWidth(), mEffectImg.getHeight());
        addActor(mEffectImg);

        mRankImg = new Image(AssetHelper.getInstance().cardAss.winTR);
        mRankImg.setSize(60, 29);
        mRankImg.setPosition((getWidth() - mRankImg.getWidth()) / 2, (getHeight() - mRankImg.getHeight()) / 2);
        addActor(mRankImg);

        // A single tinted pixel stretched into a backdrop behind the caption, black at 80 percent
        // opacity.
        backgroundDescriptionImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        backgroundDescriptionImg.setOrigin(Align.center);
        addActor(backgroundDescriptionImg);
        backgroundDescriptionImg.setVisible(false);
        backgroundDescriptionImg.setColor(0, 0, 0, 0.8f);

        descriptionLb = new Label("1", AssetHelper.getInstance().commonAss.mediumLS);
        descriptionLb.setOrigin(Align.center);
        descriptionLb.setAlignment(Align.center);
        descriptionLb.setPosition(getWidth() / 2, 0);
        descriptionLb.setVisible(false);
        addActor(descriptionLb);
    }

    public void setAnchorPosition(float x, float y, Player.Location loc) {
        this.loc = loc;
        // Every location stores x and y unchanged; the only per-location adjustment is made in
        // show().
        switch (loc) {
        case BOTTOM:
            anchorPos.x = x;
            anchorPos.y = y;
            break;
        case RIGHT:
            anchorPos.x = x;
            anchorPos.y = y;
            break;
        case TOP:
            anchorPos.x = x;
            anchorPos.y = y;
            break;
        case LEFT:
            anchorPos.x = x;
            anchorPos.y = y;
            break;
        default:
            break;
        }
    }

    /**
     * Show the rank sprite on screen.
     * 
     * @param rankIcon
     *            drawable of the rank
     * @param rW
     * @param rH
     */
    public void show(TextureRegionDrawable rankIcon, float rW, float rH) {
        show(rankIcon, rW, rH, true);
    }

    /**
     * Show the rank sprite on screen.
     * 
     * @param rankIcon
     *            drawable of the rank
     * @param rW
     * @param rH
     * @param isEnableEfect
     */
    public void show(TextureRegionDrawable rankIcon, float rW, float rH, boolean isEnableEfect) {
        setVisible(true);
        mRankImg.setSize(rW, rH);
        mRankImg.setOrigin(rW / 2, rH / 2);
        // The group takes the larger width and the larger height of the two images; for example a
        // 60x29 icon against the 52x49 effect gives a 60x49 group.
        if (mRankImg.getWidth() > mEffectImg.getWidth()) {
            setWidth(mRankImg.getWidth());
        } else {
            setWidth(mEffectImg.getWidth());
        }
        if (mRankImg.getHeight() > mEffectImg.getHeight()) {
            setHeight(mRankImg.getHeight());
        } else {
            setHeight(mEffectImg.getHeight());
        }
        mRankImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        mEffectImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        mRankImg.setDrawable(rankIcon);

        switch (loc) {
        case BOTTOM:
            setPosition(anchorPos.x, anchorPos.y, Align.center);
            break;
        case RIGHT:
            setPosition(anchorPos.x, anchorPos.y, Align.center);
            break;
        case TOP:
            // At the top seat the sprite is centred 10 pixels below the anchor.
            setPosition(anchorPos.x, anchorPos.y - 10, Align.center);
            break;
        case LEFT:
            setPosition(anchorPos.x, anchorPos.y, Align.center);
            break;
        default:
            break;
        }

        // The icon starts at three times its size and bounces down to normal size over one second.
        mRankImg.setScale(3);
        mRankImg.clearActions();
        mEffectImg.clearActions();
        // Alpha is reset after clearing actions because an earlier show() may have left the icon
        // faded to 0.6 and the glow part-way through a fade.
        mEffectImg.getColor().a = 0;
        mRankImg.getColor().a = 1;
        if (isEnableEfect) {
            // With the effect, the glow fades to 0.3 from 2 s to 3 s, and the icon, after its
            // bounce and a 1.5 s wait, fades to 0.6 over one second.
            AlphaAction alpha = Actions.alpha(0.3f, 1);
            mEffectImg.addAction(Actions.delay(2f, alpha));
            mRankImg.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1, Interpolation.bounceOut), Actions.delay(1.5f, Actions.alpha(0.6f, 1))));
        } else {
            mRankImg.addAction(Actions.scaleTo(1, 1, 1, Interpolation.bounceOut));
        }
        // In both modes the glow stays transparent for a second, fades in over half a second, and
        // turns clockwise a full circle every 6 seconds forever.
        mEffectImg.addAction(Actions.delay(1, Actions.parallel(Actions.fadeIn(0.5f), Actions.forever(Actions.rotateBy(-360, 6)))));
    }

    public void showDescription(String des) {
        descriptionLb.setText(des);
        // The font's measured text width sizes the backdrop, while its height comes from the
        // label.
        GlyphLayout gly = new GlyphLayout();
        gly.setText(descriptionLb.getStyle().font, descriptionLb.getText());
        backgroundDescriptionImg.setSize(gly.width, descriptionLb.getHeight());
        backgroundDescriptionImg.setPosition(getWidth() / 2, 5, Align.center);
        descriptionLb.setPosition(getWidth() / 2, 5, Align.center);
        // Both start hidden and appear together after one second; clearing their actions first
        // means a repeated call restarts that delay.
        backgroundDescriptionImg.setVisible(false);
        descriptionLb.setVisible(false);
        descriptionLb.clearActions();
        backgroundDescriptionImg.clearActions();
        descriptionLb.addAction(Actions.delay(1, Actions.visible(true)));
        backgroundDescriptionImg.addAction(Actions.delay(1, Actions.visible(true)));
    }

    /**
     * Only hides the group; running actions are cleared by the next show().
     */
    public void hide() {
        setVisible(false);
    }
}
