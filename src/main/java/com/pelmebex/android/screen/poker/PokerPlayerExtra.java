/*
 * Holds one poker player's card, point and money sprites and lays them out around the player's
 * seat. initSprite must run first: it stores the player, builds five card sprites plus the anhtc,
 * anhtt, point and result sprites, then hides them and lays them out. The layer classes add those
 * same sprite objects to the stage. Methods such as chia, showCardList, showPoint and showResult
 * change the sprites in place and call updatePosition to recompute the layout from the player's
 * position and location. hideAllSprite clears animations and visibility, while reset only clears
 * the point.
 */
package com.pelmebex.android.screen.poker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.screen.bacay.element.ResultMoneySprite;
import com.pelmebex.android.screen.lieng.base.PointSpriteP;
import com.pelmebex.android.screen.lieng.base.tiencuocBM;
import com.pelmebex.android.screen.lieng.base.trangthai;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;

public class PokerPlayerExtra implements IExtraData {

    public Player mPlayer;
    public int point;
    public PointSpriteP pointSprite;
    public Array<Card> cardDataList;
    public Array<CardSprite> cardSpriteList;
    public tiencuocBM anhtc;
    public trangthai anhtt;
    public ResultMoneySprite resultMoneySprite;
    int isUp;
    /**
     * When non-zero, updatePosition picks the larger BOTTOM card layout; hideAllSprite sets it
     * back to 0.
     */
    int bigshow = 0;

    /**
     * Does nothing for a player whose id is zero or negative. Otherwise it shows tien on anhtc and
     * tt on anhtt, re-lays out the sprites and records isUp: tt -1 gives 1, tt 3 gives 3, and any
     * other tt gives 0.
     */
    public void hienHU(long tien, int tt) {
        long id = mPlayer.id;
        if (mPlayer.id > 0) {
            anhtc.show(tien);
            anhtt.show(tt);
            updatePosition();
            if (tt == -1) {
                isUp = 1;
            } else if (tt == 3) {
                isUp = 3;
            } else {
                isUp = 0;
            }
        }
    }

    /**
     * Animates the card at index sttPocker, showing it face down first. The wait is sttPlayer *
     * timeC + vongchia * sodua * timeC seconds, so with sttPlayer 2, timeC 0.1, vongchia 1 and
     * sodua 4 it is 0.2 + 0.4 = 0.6 s.
     */
    public void chia(float xtat, float ytat, int sttPocker, int sttPlayer, int sodua, float timeC, int vongchia) {
        cardSpriteList.get(sttPocker).showBackCard();
        cardSpriteList.get(sttPocker).setVisible(true);

        // The card jumps to (-100, -100), waits, is placed centred on (xtat, ytat), then slides
        // for 0.3 s to where it stood when chia was called. The getX/getY in the final moveTo are
        // read while this sequence is built, so updatePosition must have placed the card
        // beforehand. The centring offset uses scaleX for both axes.
        cardSpriteList.get(sttPocker).addAction(Actions.sequence(
                Actions.moveTo(-100, -100),
                Actions.delay(sttPlayer * timeC + vongchia * sodua * timeC),
                Actions.moveTo(xtat - cardSpriteList.get(sttPocker).getWidth() / 2 * cardSpriteList.get(sttPocker).getScaleX(),
                        ytat - cardSpriteList.get(sttPocker).getHeight() / 2 * cardSpriteList.get(sttPocker).getScaleX()),
                Actions.moveTo(cardSpriteList.get(sttPocker).getX(), cardSpriteList.get(sttPocker).getY(), .3f)));
        // A separate sequence with the same delay plays the deal sound at the moment the card is
        // placed on (xtat, ytat).
        cardSpriteList.get(sttPocker).addAction(Actions.sequence(
                Actions.delay((float) sttPlayer * timeC + vongchia * sodua * timeC),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().phomSfx.playBocBai();
                    }
                })
        ));
    }

    /**
     * st 0 turns every card white. st 1 greys card 1 when stt is 0 and card 0 otherwise, leaving
     * the other card's colour unchanged. Any other st changes nothing.
     */
    public void LightPocker(int st, int stt) {
        if (st == 0) {
            for (CardSprite card : cardSpriteList) {
                card.setColor(Color.WHITE);
            }
        }
        if (st == 1) {
            if (stt == 0) {
                cardSpriteList.get(1).setColor(Color.GRAY);
            } else {
                cardSpriteList.get(0).setColor(Color.GRAY);
            }
        }
    }

    public void endshowP() {
        pointSprite.hide();
    }

    /**
     * Skips null cards and cards whose serverValue is 0. Otherwise it reveals the sprite at index
     * stt, which must be below the sprite list size or Array.get throws.
     */
    public void showbailat(Card card, int stt) {
        if (card != null && card.serverValue != 0) {
            cardSpriteList.get(stt).setVisible(true);
            cardSpriteList.get(stt).setData(card);
            cardSpriteList.get(stt).show();
            updatePosition();
        }
    }

    @Override
    public void reset() {
        // Only the point is reset; sprites keep their state until hideAllSprite runs.
        point = -1;
    }

    @Override
    public void initSprite(Player player) {
        // mPlayer is stored first because updatePosition, called at the end, reads its position
        // and location.
        mPlayer = player;

        cardSpriteList = new Array<>();
        // Five card sprites per player, so every index passed to chia, showbailat and showCardList
        // must fall in 0..4.
        for (int i = 0; i < 5; i++) {
            CardSprite acard = new CardSprite();
            cardSpriteList.add(acard);
        }
        anhtc = new tiencuocBM();
        anhtt = new trangthai();
        pointSprite = new PointSpriteP();
        resultMoneySprite = new ResultMoneySprite();

        hideAllSprite();
        updatePosition();
    }

    @Override
    public void initData() {
        // Starts empty; the show methods take their card lists as parameters instead of reading
        // this field.
        cardDataList = new Array<Card>();
    }

    @Override
    public void hideAllSprite() {
        pointSprite.hide();
        isUp = 0;
        bigshow = 0;
        resultMoneySprite.hide();
        anhtc.setVisible(false);
        anhtt.setVisible(false);
        for (CardSprite card : cardSpriteList) {
            // clearActions cancels deal moves and deal sounds still queued by chia, so a hidden
            // card does not slide or play a sound later.
            card.clearActions();
            card.setVisible(false);
        }
    }

    @Override
    public void updatePosition() {
        float x = mPlayer.position.x;
        float y = mPlayer.position.y;

        // All offsets below are measured from the seat position plus (17, 26).
        float xCenterPlayer = x + 17f;
        float yCenterPlayer = y + 26f;

        float firstCardTop;
        float firstCardTop2;
        float firstCardTopY;
        CardSprite card;

        // A location with no case here leaves every sprite where it was.
        switch (mPlayer.location) {
            case BOTTOM:
                // Small layout: scale 0.5, first card at centre x + 5 and centre y - 9, with cards
                // 40 * 0.34 / 2 = 6.8 apart.
                if (bigshow == 0) {
                    firstCardTop = xCenterPlayer - 20 + 25;
                    firstCardTopY = yCenterPlayer - 13 + 4;

                    for (int i = 0; i < cardSpriteList.size; i++) {
                        card = cardSpriteList.get(i);
                        card.setScale(.5f);
                        card.setOriginX(card.getWidth() / 4);
                        card.setPosition(firstCardTop + i * 40 * 0.34f / 2, firstCardTopY);
                    }
                } else {
                    firstCardTop = xCenterPlayer - 24 + 27;
                    firstCardTopY = yCenterPlayer - 15.6f;

                    for (int i = 0; i < cardSpriteList.size; i++) {
                        card = cardSpriteList.get(i);
                        card.setScale(0.75f);
                        card.setOriginX(card.getWidth() / 4);
                        card.setPosition(firstCardTop + i * 40 * 0.47f / 2, firstCardTopY);
                    }
                }

                // The fourth argument passed to anhtc is a different integer for each location,
                // from 0 to 8.
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 8);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 17, yCenterPlayer - 12, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer - 2, Align.center);
                break;

            case BOTTOM_RIGHT:

                firstCardTop = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f - 6f;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    // Here and in the later cases the scale is set to 0.5 just before, so cards
                    // step 40 * 0.5 / 2.5 = 8 units apart.
                    card.setPosition(xCenterPlayer + 12 + (i) * 40 * card.getScaleX() / 2.5f, firstCardTopY + 12);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 7);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 34, yCenterPlayer + 10, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer - 2, Align.center);
                break;

            case RIGHT:

                firstCardTop = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    // The (i - 2) term spreads the cards around index 2. Card 0 sits at centre x -
                    // 43 and card 4 at centre x - 11, so the hand extends left of the seat.
                    card.setPosition(xCenterPlayer - 27 + (i - 2) * 40 * card.getScaleX() / 2.5f, firstCardTopY - 4);
                }
                anhtc.setPosition(xCenterPlayer - anhtc.getWidth(), yCenterPlayer + 32 - anhtc.getHeight(), Align.center, 3);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - 32, yCenterPlayer - 6, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer - 5, yCenterPlayer, Align.center);
                break;

            case TOP_RIGHT:
                firstCardTop = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    card.setPosition(xCenterPlayer - 27 + (i - 2) * 40 * card.getScaleX() / 2.5f, firstCardTopY - 4);
                }
                anhtc.setPosition(xCenterPlayer - anhtc.getWidth(), yCenterPlayer - 30 + anhtc.getHeight(), Align.center, 4);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - 32, yCenterPlayer - 6, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer - 10, yCenterPlayer + 10, Align.center);
                break;

            case TOP:

                // The first-card anchor is centre x - 23, and (i - 2) makes the cards run from
                // centre x - 39 to centre x - 7.
                firstCardTop2 = xCenterPlayer - 10 + 12 - 25;
                firstCardTopY = yCenterPlayer - 6.5f - 3f;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    card.setPosition(firstCardTop2 + (i - 2) * 40 * card.getScaleX() / 2.5f, firstCardTopY);
                }

                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 1);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer - 32, yCenterPlayer - 6, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                break;

            case TOP_LEFT:
                firstCardTop2 = xCenterPlayer - 10 + 12 + 7;
                firstCardTopY = yCenterPlayer - 6.5f - 3f;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    card.setPosition(firstCardTop2 + i * 40 * card.getScaleX() / 2.5f, firstCardTopY);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer - 32, Align.center, 2);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 32, yCenterPlayer - 6, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                break;

            case LEFT:

                firstCardTop2 = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f - 16;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    card.setPosition(xCenterPlayer + 12 + i * 40 * card.getScaleX() / 2.5f, firstCardTopY + 12);
                }
                anhtc.setPosition(anhtc.getWidth() + xCenterPlayer, yCenterPlayer + 32 - anhtc.getHeight(), Align.center, 5);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 32, yCenterPlayer - 6, Align.center);
                // Uses setPosition(x, y), which places the sprite's bottom-left corner rather than
                // its centre.
                resultMoneySprite.setPosition(xCenterPlayer - 20, yCenterPlayer - 7);
                break;

            case BOTTOM_LEFT:
                firstCardTop2 = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f - 16;

                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(0.5f);
                    card.setPosition(xCenterPlayer + 12 + i * 40 * card.getScaleX() / 2.5f, firstCardTopY + 12);
                }
                anhtc.setPosition(anhtc.getWidth() + xCenterPlayer, yCenterPlayer - 30 + anhtc.getHeight(), Align.center, 6);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 32, yCenterPlayer - 5, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer - 20, yCenterPlayer - 7);
                break;

            case NINE_SLOT:
                firstCardTop2 = xCenterPlayer - 10;
                firstCardTopY = yCenterPlayer - 6.5f - 1;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    card = cardSpriteList.get(i);
                    card.setScale(.5f);
                    card.setPosition(xCenterPlayer + 12 + i * 40 * card.getScaleX() / 2.5f, firstCardTopY);
                }
                anhtc.setPosition(xCenterPlayer, yCenterPlayer + 34, Align.center, 0);
                anhtt.setPosition(xCenterPlayer, yCenterPlayer, Align.center);
                pointSprite.setPosition(xCenterPlayer + 17, yCenterPlayer - 10, Align.center);
                resultMoneySprite.setPosition(xCenterPlayer, yCenterPlayer - 2, Align.center);
                break;
        }
    }

    /**
     * Shows every card face down by calling the single-index overload for each one.
     */
    public void showBackCardList() {
        for (int i = 0; i < cardSpriteList.size; i++) {
            showBackCardList(i);
        }
    }

    public void showBackCardList(int index) {
        cardSpriteList.get(index).setVisible(true);
        cardSpriteList.get(index).showBackCard();
    }

    public void showCardList(Array<Card> cardDataList) {
        showCardList(cardDataList, 0);
    }

    /**
     * Fills sprites starting at firstIndex and stops at the first card whose serverValue is 0,
     * leaving later sprites untouched; a null list does nothing. For example, firstIndex 2 with
     * three cards fills sprites 2, 3 and 4, and a fourth card would index past the five sprites
     * and throw.
     */
    public void showCardList(Array<Card> cardDataList, int firstIndex) {
        if (cardDataList != null) {
            for (int i = 0; i < cardDataList.size; i++) {
                Card card = cardDataList.get(i);
                if (card.serverValue == 0) {
                    break;
                }

                cardSpriteList.get(i + firstIndex).setScale(.5f);
                cardSpriteList.get(i + firstIndex).setVisible(true);
                cardSpriteList.get(i + firstIndex).setData(card);
                cardSpriteList.get(i + firstIndex).show();
            }
        }
    }

    public void showPoint(int point) {
        // The layout is recomputed after the point is shown so it lands at the spot for the
        // player's location.
        pointSprite.show(point);
        updatePosition();
    }

    public void showResult(long resultMoney) {
        // Sets the amount and lays out first, so the sprite's current position is its final spot.
        resultMoneySprite.update(resultMoney);
        updatePosition();

        // Animation
        resultMoneySprite.getColor().a = 0f;
        // The target position is captured here, before the setY below. After a 2 s delay the
        // sprite fades in over 0.3 s while rising for 0.5 s back to its layout spot; e.g. a layout
        // y of 100 starts at 70 and ends at 100.
        resultMoneySprite.addAction(Actions.delay(2f, Actions.parallel(
                Actions.fadeIn(0.3f),
                Actions.moveTo(resultMoneySprite.getX(), resultMoneySprite.getY(), 0.5f, Interpolation.pow3Out)
        )));
        // Must follow the action's creation, otherwise the lowered y would also become the
        // action's target.
        resultMoneySprite.setY(resultMoneySprite.getY() - 30);
    }

    @Override
    public void update(IExtraData otherExtra) {
        // otherExtra must be a PokerPlayerExtra or the cast throws. The sprite list is shared, not
        // copied.
        PokerPlayerExtra poker = (PokerPlayerExtra) otherExtra;
        point = poker.point;
        cardSpriteList = poker.cardSpriteList;
    }

    @Override
    public IExtraData copy() {
        // The copy carries only point and the same card sprite list; mPlayer and the other sprites
        // stay null.
        PokerPlayerExtra copy = new PokerPlayerExtra();
        copy.point = point;
        copy.cardSpriteList = cardSpriteList;
        return copy;
    }
}
