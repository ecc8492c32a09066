package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

/**
 * A signed number of chi, such as "+3 chi" or "-2 chi", in the chi result fonts: the win style
 * for 0 and above, the lose style below 0. The number and the word "chi" sit side by side
 * (horizontal, the default) or the word under the number.
 * <p>
 * The size scale is the group's own scale, so a caller may animate from it and back to it. The
 * size is the unscaled size of the text, and the origin follows its centre, so the label scales
 * about its middle.
 */
public class ResultChiLabel extends Group {
    private static final float GAP = 2f;

    private Label numberLb;
    private Label chiLb;
    private boolean isHorizonal = true;
    private float sizeScale = 1f;

    public ResultChiLabel() {
        super();
        numberLb = new Label("", AssetHelper.getInstance().cardAss.winLabelStyle);
        addActor(numberLb);
        chiLb = new Label("chi", AssetHelper.getInstance().cardAss.winLabelStyle);
        addActor(chiLb);
        layoutText();
    }

    /**
     * Shows number, with a "+" before a positive one.
     */
    public void show(int number) {
        Label.LabelStyle style = number >= 0 ? AssetHelper.getInstance().cardAss.winLabelStyle
                : AssetHelper.getInstance().cardAss.loseLabelStyle;
        numberLb.setStyle(style);
        chiLb.setStyle(style);
        numberLb.setText(number > 0 ? "+" + number : String.valueOf(number));
        layoutText();
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void setHorizonal(boolean horizonal) {
        isHorizonal = horizonal;
        layoutText();
    }

    public boolean isHorizonal() {
        return isHorizonal;
    }

    public void setSizeScale(float scale) {
        sizeScale = scale;
        setScale(scale);
    }

    public float getSizeScale() {
        return sizeScale;
    }

    private void layoutText() {
        numberLb.pack();
        chiLb.pack();
        float w, h;
        if (isHorizonal) {
            w = numberLb.getWidth() + GAP + chiLb.getWidth();
            h = Math.max(numberLb.getHeight(), chiLb.getHeight());
            numberLb.setPosition(0, (h - numberLb.getHeight()) / 2f);
            chiLb.setPosition(numberLb.getWidth() + GAP, (h - chiLb.getHeight()) / 2f);
        } else {
            w = Math.max(numberLb.getWidth(), chiLb.getWidth());
            h = numberLb.getHeight() + chiLb.getHeight();
            chiLb.setPosition((w - chiLb.getWidth()) / 2f, 0);
            numberLb.setPosition((w - numberLb.getWidth()) / 2f, chiLb.getHeight());
        }
        setSize(w, h);
        setOrigin(Align.center);
    }
}
