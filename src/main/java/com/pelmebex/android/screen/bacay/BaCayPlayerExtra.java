/*
 * Holds one player's round state for a three-card game (bet, point, flip flag) together with the
 * sprites that draw it. initSprite must run before any layout or show method, because it stores
 * the player and builds the card, point, result and bet sprites. updatePosition, showBet and
 * showResult place those sprites from the player's location and position. showCardList animates
 * the hand face up once per round, guarded by isFlipped, which reset clears. copy and update hand
 * over the same card sprite list object rather than building a new one.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.screen.bacay.element.BaCayBetSprite;
import com.pelmebex.android.screen.bacay.element.ResultMoneySprite;

public class BaCayPlayerExtra implements IExtraData {
    /**
     * Multiplies the 40-unit step so each card sits 0.6*40/2 = 12 units right of the previous one,
     * overlapping half of a 24-wide card.
     */
    public static final float CARD_SCALE = 0.6f;

    public long betMoney;
    public int point;
    public PointSprite pointSprite;
    public ResultMoneySprite resultMoneySprite;
    public BaCayBetSprite betSprite;
    public Array<CardSprite> cardSpriteList;
    public Array<Card> cardDataList;
    public boolean isFlipped = false;
    private Player mPlayer;

    @Override
    public void reset() {
        betMoney = 0;
        // After reset the point is -1, while showPoint only skips a point of 0.
        point = -1;
        // Clearing the flag lets showCardList animate the hand again in the next round.
        isFlipped = false;
    }

    @Override
    public void initSprite(Player player) {
        mPlayer = player;
        cardSpriteList = new Array<CardSprite>();

        // Exactly three card sprites are built; showCardList and showCardList(boolean) index 0 to
        // 2 directly and rely on this count.
        for(int i = 0; i < 3; i++){
            CardSprite acard = new CardSprite();
            cardSpriteList.add(acard);
        }
        pointSprite = new PointSprite();
        resultMoneySprite = new ResultMoneySprite();
        betSprite = new BaCayBetSprite();

        // Everything starts hidden, with card highlight off and alpha restored, before the first
        // layout.
        hideAllSprite();
        updatePosition();

    }

    @Override
    public void initData() {
        // Creates only the card data list; sprites are built separately in initSprite.
        cardDataList = new Array<Card>();
    }

    @Override
    public void hideAllSprite() {
        pointSprite.clearActions();
        pointSprite.hide();
        resultMoneySprite.hide();
        betSprite.setVisible(false);
        for(CardSprite c : cardSpriteList){
            c.clearActions();
            c.setVisible(false);
            c.setHightLight(false);
            // Restores full opacity so a card faded by an earlier action is not invisible when
            // shown again.
            c.getColor().a=1f;
        }
    }

    /**
     * Does the same as the card part of hideAllSprite but leaves the point, result and bet sprites
     * untouched.
     */
    public void hidecard(){
        for(CardSprite c : cardSpriteList){
            c.clearActions();
            c.setVisible(false);
            c.setHightLight(false);
            c.getColor().a=1f;
        }
    }

    @Override
    public void updatePosition() {
        // RIGHT, TOP_RIGHT, TOP and TOP_LEFT use the right-base row; the other four use the
        // left-base row. In every case the point sprite sits at the first card's corner. A
        // location not listed here changes nothing.
        switch (mPlayer.location){
            case BOTTOM:
                computeCardForLeftBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case BOTTOM_RIGHT:
                computeCardForLeftBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case RIGHT:
                computeCardForRightBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case TOP_RIGHT:
                computeCardForRightBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case TOP:
                computeCardForRightBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case TOP_LEFT:
                computeCardForRightBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case LEFT:
                computeCardForLeftBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
            case BOTTOM_LEFT:
                computeCardForLeftBaseLocation();
                pointSprite.setPosition(cardSpriteList.first().getX(),cardSpriteList.first().getY());
                break;
        }
    }

    private void computeCardForRightBaseLocation() {
        // Row starts 24 left of the player and 10 above. Example: player at (100, 200) gives cards
        // at x 76, 88 and 100, all at y 210.
        float x = mPlayer.position.x - 24f;
        float y = mPlayer.position.y + 10f;

        for(int i = 0; i < cardSpriteList.size; i++){
            CardSprite c = cardSpriteList.get(i);
            c.setSize(24, 31.2f);
            c.setPosition(x + CARD_SCALE * 40*i/2f,y);
        }
    }

    private void computeCardForLeftBaseLocation() {
        // Row starts 35 - 24 = 11 right of the player. Example: player at (100, 200) gives cards
        // at x 111, 123 and 135.
        float x = mPlayer.position.x + 35f - 24f;
        float y = mPlayer.position.y + 10f;

        for(int i = 0; i < cardSpriteList.size; i++){
            CardSprite c = cardSpriteList.get(i);
            c.setSize(24, 31.2f);
            c.setPosition(x + CARD_SCALE * 40*i/2f,y);
        }
    }


    public void showBackCardList() {
        for(CardSprite c : cardSpriteList){
            c.setVisible(true);
            c.showBackCard();
        }
    }


    public void showCardList(Array<Card> dataList) {

        // Needs at least three cards and an unflipped hand; any later call in the same round
        // returns at once until reset clears isFlipped.
        if(isFlipped || dataList == null || dataList.size < 3){
            return;
        }

        isFlipped = true;
        float delay = 0f;
        for(int i = 0; i < 3; i++){
            // A card with server value 0 ends the loop, so it and the cards after it get no data
            // and stay as they were, while isFlipped is already set.
            if (dataList.get(i).serverValue == 0) {
                break;
            }
            cardSpriteList.get(i).setVisible(true);
            cardSpriteList.get(i).setData(dataList.get(i));
            cardSpriteList.get(i).clearActions();
            // Starting from the back face makes the flip reveal the card's front.
            cardSpriteList.get(i).showBackCard();
            final CardSprite cs = cardSpriteList.get(i);
            // A centred origin makes the horizontal squash collapse toward the card's middle
            // instead of its left edge.
            cs.setOrigin(Align.center);
            // flip animation: shrink horizontally, swap to the face, then expand again
            cardSpriteList.get(i).addAction(Actions.delay(delay, Actions.sequence(
                    Actions.scaleTo(0,1.3f, 0.1f, Interpolation.exp5Out),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cs.show();

                        }
                    }),
                    Actions.scaleTo(1, 1, 0.1f, Interpolation.exp5In)
            )));
            // Staggers the flips by 0.1 s, so the cards start at 0, 0.1 and 0.2 s, and each flip
            // takes 0.2 s.
            delay+=0.1F;



        }

    }

    /**
     * Only toggles visibility of the three cards; their data and running actions are kept.
     */
    public void showCardList(boolean show){
        for(int i=0;i<3;i++){
            cardSpriteList.get(i).setVisible(show);
        }
    }

    /**
     * A point of 0 shows nothing. Otherwise any pending show is cancelled, and the value appears
     * after 0.6 s at the first card's corner.
     */
    public void showPoint(final int point,boolean isWin) {
        if(point != 0) {
            pointSprite.clearActions();
            pointSprite.addAction(Actions.delay(0.6f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    pointSprite.show(point);
                }
            })));
            pointSprite.setPosition(cardSpriteList.first().getX(), cardSpriteList.first().getY());
        }
    }

    public void showResult(long resultMoney){

        // Hides the bet chip because the result takes its place; the result's vertical offset
        // still uses the chip's height.
        resultMoneySprite.update(resultMoney);
        betSprite.setVisible(false);
        switch (mPlayer.location) {
            case BOTTOM:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
            case BOTTOM_RIGHT:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
            case RIGHT:
                resultMoneySprite.setPosition(mPlayer.position.x + 35f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.bottomRight);
                break;
            case TOP_RIGHT:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f, Align.center);
                break;
            case TOP:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f, Align.center);
                break;
            case TOP_LEFT:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f, Align.center);
                break;
            case LEFT:
                resultMoneySprite.setPosition(mPlayer.position.x, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.bottomLeft);
                break;
            case BOTTOM_LEFT:
                resultMoneySprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
        }
        // The moveTo target is read from the final position before setY drops the sprite 30 units.
        // After a 1 s delay it fades in over 0.3 s while sliding up to that spot over 0.5 s.
        resultMoneySprite.getColor().a = 0f;
        resultMoneySprite.addAction(Actions.delay(1, Actions.parallel(
                Actions.fadeIn(0.3f),
                Actions.moveTo(resultMoneySprite.getX(), resultMoneySprite.getY(), 0.5f, Interpolation.pow3Out))));
        resultMoneySprite.setY(resultMoneySprite.getY()- 30f);

    }

    /**
     * Centres the chip 52 units above seats at the bottom and sides, with 10 more for BOTTOM, and
     * half its height below the player for top seats.
     */
    public void showBet(long bet) {
        betSprite.bet(bet);
        betSprite.setVisible(true);
        switch (mPlayer.location) {
            case BOTTOM:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f  + betSprite.getHeight()/2f + 10f, Align.center);
                break;
            case BOTTOM_RIGHT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
            case RIGHT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
            case TOP_RIGHT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f , Align.center);
                break;
            case TOP:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f , Align.center);
                break;
            case TOP_LEFT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y - betSprite.getHeight()/2f , Align.center);
                break;
            case LEFT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
            case BOTTOM_LEFT:
                betSprite.setPosition(mPlayer.position.x + 17f, mPlayer.position.y + 52f + betSprite.getHeight()/2f, Align.center);
                break;
        }
    }

    @Override
    public void update(IExtraData extras) {
        // The argument must be a BaCayPlayerExtra or the cast throws. Only the bet, the point and
        // the card sprite list reference are taken.
        BaCayPlayerExtra e = (BaCayPlayerExtra) extras;
        this.betMoney = e.betMoney;
        this.point = e.point;
        this.cardSpriteList = e.cardSpriteList;

    }

    @Override
    public IExtraData copy() {
        // The copy carries only the bet, the point and the same card sprite list object; its
        // player, other sprites and card data stay null.
        BaCayPlayerExtra e = new BaCayPlayerExtra();
        e.betMoney = betMoney;
        e.point = point;
        e.cardSpriteList = cardSpriteList;
        return  e;
    }
}
