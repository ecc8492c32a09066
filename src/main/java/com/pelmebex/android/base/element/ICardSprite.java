package com.pelmebex.android.base.element;

import com.pelmebex.android.base.datamodel.Card;

/**
 * A card on the table: the data it shows, its face or its back, and who hears its clicks.
 */
public interface ICardSprite {

    interface CardSpriteListener {
        /** Called when the card is clicked. */
        void cardSpritePressed(ICardSprite cardSprite);
    }

    void setData(Card card);

    Card getData();

    /** Shows the face of the card set through setData. */
    void show();

    void showBackCard();

    void setListener(CardSpriteListener listener);
}
