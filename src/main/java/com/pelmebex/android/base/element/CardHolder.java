package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;

/**
 * Another player's hand seen from outside: a short row of card backs with the number of cards on
 * the middle one. Its size is fixed, so seats can be laid out against it before it is shown.
 */
public class CardHolder extends Group {
    private static final int MAX_BACK = 3;
    private static final float SCALE = 0.5f;
    private static final float STEP = 6f;

    private Array<Image> backList;
    private Image numberBgImg;
    private Label numberLb;

    public CardHolder() {
        setTransform(false);
        setTouchable(Touchable.disabled);
        float w = Card.WIDTH * SCALE;
        float h = Card.HEIGHT * SCALE;
        backList = new Array<Image>();
        for (int i = 0; i < MAX_BACK; i++) {
            Image back = new Image(AssetHelper.getInstance().cardAss.card[52]);
            back.setSize(w, h);
            back.setPosition(i * STEP, 0);
            addActor(back);
            backList.add(back);
        }
        setSize(w + (MAX_BACK - 1) * STEP, h);

        numberBgImg = new Image(AssetHelper.getInstance().cardAss.cardNumberBgTR);
        numberBgImg.setSize(16, 16);
        numberBgImg.setPosition(getWidth() / 2 - 8, getHeight() / 2 - 8);
        addActor(numberBgImg);

        numberLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
        numberLb.setSize(16, 16);
        numberLb.setAlignment(Align.center);
        numberLb.setPosition(numberBgImg.getX(), numberBgImg.getY());
        addActor(numberLb);
    }

    /**
     * Shows as many backs as there are cards, at most three, with the count. No card hides the
     * holder.
     */
    public void show(int numCard) {
        if (numCard < 1) {
            hide();
            return;
        }
        for (int i = 0; i < backList.size; i++) {
            backList.get(i).setVisible(i < numCard);
        }
        numberLb.setText(String.valueOf(numCard));
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
