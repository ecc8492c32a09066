/*
 * Shows a face-down card with a count badge centered on it, as a pile whose size is passed to
 * show(). The count label is not a child of this group. addLabelToTextLayer() moves it into a
 * separate layer at stage coordinates, and setVisible() toggles it explicitly so it still appears
 * and disappears with the pile. Making the group touchable also shows the card's bobbing arrow.
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class DeckSprite extends Group {
    private Image numCardBgImg;
    private Label numCardLb;
    private PhomCardSprite cardSprite;

    public DeckSprite() {
        setTransform(false);
        cardSprite = new PhomCardSprite();
        // 53 lies outside the 1..52 range that PhomCardSprite.show() draws, so the sprite keeps
        // the back image set in its constructor.
        cardSprite.setData(new PhomCard(53));
        cardSprite.show();
        cardSprite.setSize(40, 52);
        cardSprite.setScale(0.6f);
        addActor(cardSprite);
        // The group's size is the drawn card size: 40x52 at 0.6 gives 24x31.2.
        setSize(cardSprite.getWidth() * cardSprite.getScaleX(), cardSprite.getHeight() * cardSprite.getScaleY());

        numCardBgImg = new Image(AssetHelper.getInstance().cardAss.cardNumberBgTR);
        addActor(numCardBgImg);
        numCardBgImg.setSize(18, 18);
        numCardBgImg.setPosition(getWidth() / 2 - numCardBgImg.getWidth() / 2, getHeight() / 2 - numCardBgImg.getHeight() / 2);

        numCardLb = new Label("2", AssetHelper.getInstance().commonAss.mediumLS);
        numCardLb.setSize(numCardBgImg.getWidth(), numCardBgImg.getHeight());
        numCardLb.setAlignment(Align.center);
        numCardLb.setColor(Color.WHITE);
        numCardLb.setPosition(numCardBgImg.getX(), numCardBgImg.getY());
        numCardLb.setTouchable(Touchable.disabled);
        numCardBgImg.setTouchable(Touchable.disabled);
    }

    public void addLabelToTextLayer(Group textLayer) {
        updateLabelPosition();
        textLayer.addActor(numCardLb);
    }

    public void updateLabelPosition() {
        // Converts the label's deck-local position to stage coordinates, so the text layer must
        // share the stage's coordinate frame for the label to land on the badge.
        Vector2 v = localToStageCoordinates(new Vector2(numCardLb.getX(), numCardLb.getY()));
        numCardLb.setPosition(v.x, v.y);
    }

    public void show(int num) {
        setVisible(true);
        // Any count below 1, such as 0, hides the whole pile, while show(5) displays "5".
        if (num < 1) {
            setVisible(false);
        } else {
            numCardLb.setVisible(true);
            numCardLb.setText("" + num);
        }
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        numCardBgImg.setVisible(visible);
        cardSprite.setVisible(visible);
        numCardLb.setVisible(visible);
    }

    @Override
    public void setTouchable(Touchable touchable) {
        super.setTouchable(touchable);
        if (touchable == Touchable.enabled) {
            cardSprite.showArrowIndicator();
        } else {
            cardSprite.hideArrowIndicator();
        }
    }

}
