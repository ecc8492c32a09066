/*
 * Draws one card as an image that starts on the back face and switches to a face chosen from the
 * card's serverValue. It has three optional overlays: a bobbing arrow, a pulsing eat marker and a
 * looping taken animation. Each overlay is created on its first show call and afterwards only
 * toggled visible, so its forever action keeps running while hidden. Taps toggle isClick and pass
 * the sprite to the CardSpriteListener set with setListener().
 */
package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.action.FrameAnimationAction;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.element.ICardSprite;

public class PhomCardSprite extends Group implements ICardSprite {
    private PhomCard card;
    private Image cardSprite;
    private Image arrowImg;
    private Image eatIndicatorSprite;
    private Image takenImg;
    private float yOrigin;
    private boolean isClick;
    private CardSpriteListener listener;
    /**
     * Flips isClick before notifying, so the listener sees the new state. This handler is attached
     * only by setListener() and detached by removeListener().
     */
    private ClickListener internalListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            isClick = !isClick;
            listener.cardSpritePressed(PhomCardSprite.this);
        }
    };

    public PhomCardSprite() {
        // Transform is off, so the group's own scale does not reach its children, and setScale()
        // below pushes the scale to each child instead.
        setTransform(false);

        // Index 52 holds the back face, the same image showBackCard() uses.
        cardSprite = new Image(AssetHelper.getInstance().cardAss.card[52]);
        cardSprite.setSize(40, 52);
        setSize(40, 52);
        addActor(cardSprite);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        cardSprite.setScale(scaleX, scaleY);
        // Overlays that do not exist yet are skipped, and takenImg copies the current scale when
        // it is created.
        if (eatIndicatorSprite != null)
            eatIndicatorSprite.setScale(scaleX, scaleY);
        if (takenImg != null)
            takenImg.setScale(scaleX, scaleY);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        // Unlike the two-argument form, this one scales only the card image.
        cardSprite.setScale(scaleXY);
    }

    @Override
    public void clearActions() {
    	super.clearActions();
    }

    @Override
    public void addAction(Action action) {
    	super.addAction(action);
    }

    @Override
    public void setData(Card card) {
        // The cast throws ClassCastException for a Card that is not a PhomCard.
        this.card = (PhomCard) card;
    }

    @Override
    public PhomCard getData() {
        return card;
    }

    @Override
    public void show() {
        if (card != null) {
            // serverValue 1..52 maps to card[serverValue - 1], so 1 draws card[0] and 52 draws
            // card[51]; any other value leaves the current image, such as the back.
            if (card.serverValue >= 1 && card.serverValue <= 52) {
                cardSprite.setDrawable(AssetHelper.getInstance().cardAss.card[card.serverValue - 1]);
            }
        }
    }

    @Override
    public void showBackCard() {
        cardSprite.setDrawable(AssetHelper.getInstance().cardAss.card[52]);
    }

    @Override
    public void setListener(CardSpriteListener listener) {
        this.listener = listener;
        // Removing first keeps a single registration when setListener() is called repeatedly.
        removeListener(internalListener);
        addListener(internalListener);
    }

    public void removeListener() {
        removeListener(internalListener);
        listener = null;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public float getyOrigin() {
        return yOrigin;
    }

    /**
     * Stores the resting Y and moves the sprite there at once.
     */
    public void setyOrigin(float yOrigin) {
        this.yOrigin = yOrigin;
        setY(yOrigin);
    }

    public void showArrowIndicator() {
        if (arrowImg == null) {
            arrowImg = new Image(AssetHelper.getInstance().cardAss.arrowIndicatorTR);
            arrowImg.setSize(15, 17);
            addActor(arrowImg);
            // The position assumes a 0.6 scale: for 40x52 that gives x = 12 - 7.5 = 4.5 and y =
            // 31.2, the top edge of the scaled card.
            arrowImg.setPosition(getWidth() * 0.6f / 2 - arrowImg.getWidth() / 2, getHeight() * 0.6f);

            DelayAction delay1 = Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrowImg.setY(arrowImg.getY() + 3.0f);
                }
            }));

            DelayAction delay2 = Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrowImg.setY(arrowImg.getY() - 3.0f);
                }
            }));

            // Each 0.2 s cycle raises the arrow 3 units and then lowers it 3, so it returns to
            // where it started.
            arrowImg.addAction(Actions.forever(Actions.sequence(delay1, delay2)));
        }
        arrowImg.setVisible(true);
    }

    public void hideArrowIndicator() {
        if (arrowImg != null)
            arrowImg.setVisible(false);
    }

    public void showEatSignal() {
        if (eatIndicatorSprite == null) {
            eatIndicatorSprite = new Image(AssetHelper.getInstance().cardAss.eatIndicatorTR);
            // 24 x 31.2 is the 40x52 card at 0.6, and the centered origin makes the 1.1 pulse grow
            // about the middle.
            eatIndicatorSprite.setSize(24, 31.2f);
            eatIndicatorSprite.setOrigin(eatIndicatorSprite.getWidth() / 2, eatIndicatorSprite.getHeight() / 2);

            DelayAction delay1 = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    eatIndicatorSprite.setScale(1.1f);
                }
            }));

            DelayAction delay2 = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    eatIndicatorSprite.setScale(1.0f);
                }
            }));

            eatIndicatorSprite.addAction(Actions.forever(Actions.sequence(delay1, delay2)));
            addActor(eatIndicatorSprite);
        }

        // Builds the same arrow as showArrowIndicator() if that has not run yet, so the eat marker
        // always comes with the arrow.
        if (arrowImg == null) {
            arrowImg = new Image(AssetHelper.getInstance().cardAss.arrowIndicatorTR);
            arrowImg.setSize(15, 17);
            addActor(arrowImg);
            arrowImg.setPosition(getWidth() * 0.6f / 2 - arrowImg.getWidth() / 2, getHeight() * 0.6f);

            DelayAction delay1 = Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrowImg.setY(arrowImg.getY() + 3.0f);
                }
            }));

            DelayAction delay2 = Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    arrowImg.setY(arrowImg.getY() - 3.0f);
                }
            }));

            arrowImg.addAction(Actions.forever(Actions.sequence(delay1, delay2)));
        }

        eatIndicatorSprite.setVisible(true);
        arrowImg.setVisible(true);
    }

    public void hideEatSignal() {
        if (eatIndicatorSprite != null)
            eatIndicatorSprite.setVisible(false);

        if (arrowImg != null)
            arrowImg.setVisible(false);
    }

    public void showTakenSignal() {
        if (takenImg == null) {
            takenImg = new Image(AssetHelper.getInstance().cardAss.takenIndicatorFrames.first());
            // Sized and scaled like the card so the animation covers it exactly.
            takenImg.setSize(getWidth(), getHeight());
            takenImg.setScale(getScaleX());
            addActor(takenImg);

            FrameAnimationAction frameAct = new FrameAnimationAction(1.0f,
                    AssetHelper.getInstance().cardAss.takenIndicatorFrames);
            takenImg.addAction(Actions.forever(frameAct));
        }

        takenImg.setVisible(true);
    }

    public void hideTakenSignal() {
        if (takenImg != null)
            takenImg.setVisible(false);
    }

    public void dim() {
        // Tints the card to 60% brightness, and resetDim() restores full white.
        cardSprite.setColor(0.6f, 0.6f, 0.6f, 1.0f);
    }

    public void resetDim() {
        cardSprite.setColor(1, 1, 1, 1);
    }
}
