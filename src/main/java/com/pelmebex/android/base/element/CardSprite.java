package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;

/**
 * Card image of Card.WIDTH x Card.HEIGHT. The face comes from the card atlas (card[serverValue - 1]),
 * the back from card[52] unless setBackCardTR gives another. Being an Image, its colour, scale,
 * rotation and origin are all drawn, so callers grey it with setColor and flip it with scaleTo.
 */
public class CardSprite extends Image implements ICardSprite {
    /** How far a selected card is lifted. */
    public static final float SELECT_LIFT = 10f;

    private static final Color HIGHLIGHT_COLOR = new Color(1f, 0.9f, 0.2f, 0.35f);
    private static final Color CRACK_COLOR = new Color(0.3f, 0f, 0f, 0.5f);

    private Card data;
    private Drawable backTR;
    private boolean isHighlight;
    private boolean isCrack;
    private boolean isSelected;
    private CardSpriteListener listener;
    private TextureRegion overlayTR;

    public CardSprite() {
        super(AssetHelper.getInstance().cardAss.card[52]);
        backTR = AssetHelper.getInstance().cardAss.card[52];
        setSize(Card.WIDTH, Card.HEIGHT);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (listener != null) {
                    listener.cardSpritePressed(CardSprite.this);
                }
            }
        });
    }

    @Override
    public void setData(Card card) {
        this.data = card;
    }

    @Override
    public Card getData() {
        return data;
    }

    /**
     * Without data, or with a server value outside 1..52 (an unknown card), the back is shown.
     */
    @Override
    public void show() {
        if (data != null && data.serverValue >= 1 && data.serverValue <= 52) {
            setDrawable(AssetHelper.getInstance().cardAss.card[data.serverValue - 1]);
        } else {
            showBackCard();
        }
    }

    @Override
    public void showBackCard() {
        setDrawable(backTR);
    }

    /**
     * Replaces the back image; a card currently showing its back shows the new one at once.
     */
    public void setBackCardTR(Drawable backTR) {
        boolean showingBack = getDrawable() == this.backTR;
        this.backTR = backTR;
        if (showingBack) {
            setDrawable(backTR);
        }
    }

    @Override
    public void setListener(CardSpriteListener listener) {
        this.listener = listener;
    }

    /** A light wash over the card, for cards that make a special hand. */
    public void setHightLight(boolean enable) {
        isHighlight = enable;
    }

    /** A dark red wash over the card, for a fouled hand. */
    public void setCrack(boolean enable) {
        isCrack = enable;
    }

    /** Back to full colour after setColor greyed the card. */
    public void resetDim() {
        setColor(Color.WHITE);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * A selected card sits SELECT_LIFT higher; selecting twice does not lift it twice.
     */
    public void setSelected(boolean selected) {
        if (selected != isSelected) {
            isSelected = selected;
            setY(getY() + (selected ? SELECT_LIFT : -SELECT_LIFT));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isHighlight) {
            drawOverlay(batch, parentAlpha, HIGHLIGHT_COLOR);
        }
        if (isCrack) {
            drawOverlay(batch, parentAlpha, CRACK_COLOR);
        }
    }

    private void drawOverlay(Batch batch, float parentAlpha, Color color) {
        if (overlayTR == null) {
            overlayTR = new TextureRegion(AssetHelper.getInstance().commonAss.onePixel);
        }
        Color old = batch.getColor().cpy();
        batch.setColor(color.r, color.g, color.b, color.a * getColor().a * parentAlpha);
        batch.draw(overlayTR, getX() + getImageX(), getY() + getImageY(), getOriginX() - getImageX(),
                getOriginY() - getImageY(), getImageWidth(), getImageHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);
    }
}
