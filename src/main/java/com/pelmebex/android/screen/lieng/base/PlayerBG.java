package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelmebex.android.asset.AssetHelper;

/**
 * The panel behind a playing seat and its row of five cards: a light panel over the whole area
 * and a darker strip under the cards. Side 0 has the cards to the right of the seat, side 1 to
 * its left. It stays hidden and ignores touches until it is made visible.
 */
public class PlayerBG extends Group {
    public static final float WIDTH = 105f;
    public static final float HEIGHT = 62f;
    private static final float CARD_STRIP_WIDTH = 65f;
    private static final float CARD_STRIP_HEIGHT = 38f;
    private static final float CARD_STRIP_Y = 22f;
    /** Left edge of the card strip for side 0; side 1 starts it at 0. */
    private static final float CARD_STRIP_X_RIGHT = WIDTH - CARD_STRIP_WIDTH;

    private Image panelImg;
    private Image cardStripImg;

    public PlayerBG() {
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(WIDTH, HEIGHT);

        panelImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        panelImg.setSize(WIDTH, HEIGHT);
        panelImg.setColor(0f, 0f, 0f, 0.25f);
        addActor(panelImg);

        cardStripImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
        cardStripImg.setSize(CARD_STRIP_WIDTH, CARD_STRIP_HEIGHT);
        cardStripImg.setColor(0f, 0f, 0f, 0.3f);
        addActor(cardStripImg);

        setData(0, 0, 0);
        setVisible(false);
    }

    /**
     * Puts the panel's bottom-left corner at (x, y), with the card strip on the given side (0
     * right, 1 left).
     */
    public void setData(int side, float x, float y) {
        cardStripImg.setPosition(side == 1 ? 0 : CARD_STRIP_X_RIGHT, CARD_STRIP_Y);
        setPosition(x, y);
    }

    public void hide() {
        setVisible(false);
    }
}
