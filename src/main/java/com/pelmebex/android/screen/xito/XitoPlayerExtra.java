/*
 * Per-player table state for the xito screen: it owns five card sprites plus background, anhtc,
 * anhtt, point and result-money sprites, and places them around the player's seat. initSprite must
 * run first, since it sets mPlayer, builds the sprites and lays them out. initData separately
 * creates the card data list. Methods that change what is shown usually finish with
 * updatePosition, which rebuilds every position from mPlayer.position and mPlayer.location and
 * reapplies the raised-card offsets held in kc1 and kc2. copy and update share the same
 * cardSpriteList object instead of building new sprites.
 */
package com.pelmebex.android.screen.xito;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.screen.bacay.element.ResultMoneySprite;
import com.pelmebex.android.screen.lieng.base.PlayerBG;
import com.pelmebex.android.screen.lieng.base.PointSpriteX;
import com.pelmebex.android.screen.lieng.base.tiencuocBM;
import com.pelmebex.android.screen.lieng.base.trangthai;

public class XitoPlayerExtra implements IExtraData {
    public PlayerBG playerbg;
    public Player mPlayer;
    public PointSpriteX pointSprite;
    public ResultMoneySprite resultMoneySprite;
    public trangthai anhtt;
    public tiencuocBM anhtc;
    /**
     * Holds five sprites once initSprite has run, so every card index passed to the methods below
     * must be in 0..4.
     */
    public Array<CardSprite> cardSpriteList;
    public Array<Card> cardDataList;
    /**
     * Set to -1 by reset; copy and update carry it across.
     */
    public int point;
    /**
     * Index of a card sprite drawn 7 units higher in the BOTTOM layout, or -1 for none. It is set
     * by caolen and cleared by caolen(-2) and by showCardList.
     */
    int kc1 = -1;
    int kc2 = -1;
    /**
     * hienHU sets this to 1 when its state value is -1 and to 0 otherwise; hideAllSprite resets it
     * to 0.
     */
    int isUp;

    /**
     * Does nothing for players whose id is 0 or below. Otherwise it shows the amount on anhtc and
     * the state on anhtt, then lays the sprites out again.
     */
    public void hienHU(long tiencuoc, int ttt) {
        if (mPlayer.id > 0) {
            anhtc.show(tiencuoc);
            anhtt.show(ttt);
            updatePosition();
            if (ttt == -1){
                isUp = 1;
            }
            else isUp = 0;
        }
    }

    /**
     * Deal animation for one card. The sprite jumps off-screen to (-100,-100) and waits
     * ply*timechia + Vong_d_c*sodua*timechia. For example, ply 2, timechia 0.1, Vong_d_c 1 and
     * sodua 5 give 0.2 + 0.5 = 0.7 s. It then snaps so that (x, y) is its centre and slides for
     * 0.3 s to the position it had when chia was called.
     */
    public void chia(float x, float y, int ind, int ply, int sodua, float timechia, int Vong_d_c) {
        cardSpriteList.get(ind).showBackCard();
        cardSpriteList.get(ind).setVisible(true);
        // The final moveTo target is read now, before the action runs, so updatePosition must
        // already have placed the card. The height offset also uses scaleX, which matches the
        // height scale because updatePosition sets both axes to the same value.
        cardSpriteList.get(ind).addAction(sequence(moveTo(-100f, -100f), delay(ply * timechia + Vong_d_c * sodua * timechia), moveTo(x - cardSpriteList.get(ind).getWidth() / 2 * cardSpriteList.get(ind).getScaleX(), y - cardSpriteList.get(ind).getHeight() / 2 * cardSpriteList.get(ind).getScaleX()), moveTo(cardSpriteList.get(ind).getX(), cardSpriteList.get(ind).getY(), 0.3f)));
        // The sound waits the same delay, so it plays at the moment the card appears at the dealer
        // point.
        cardSpriteList.get(ind).addAction(sequence(delay(ply * timechia + Vong_d_c * sodua * timechia), run(new Runnable() {
			@Override
			public void run() {
                SoundManager.getInstance().phomSfx.playBocBai();
			}
		})));
    }
    
    /**
     * With x 0, all five cards return to white. With x 1, card 1 is greyed when i is 0 and card 0
     * otherwise. Any other x changes nothing.
     */
    public void LightPocker(int x, int i){
    	if(x == 0){
    		for(CardSprite card : cardSpriteList){
    			card.setColor(Color.WHITE);
    		}
    	}
    	if(x == 1){
        	if(i == 0){
            	cardSpriteList.get(1).setColor(Color.GRAY);
            }
            else cardSpriteList.get(0).setColor(Color.GRAY);
    	}
    }

    /**
     * vi 0 sets kc1 and vi 1 sets kc2, while -2 clears both. Any other vi keeps them but still
     * lays the sprites out again. In the BOTTOM layout an index outside 0..4 makes updatePosition
     * throw.
     */
    public void caolen(int vi, int index_card_kickBoard) {
        if (vi == 0) {
            kc1 = index_card_kickBoard;
        } else if (vi == 1) {
            kc2 = index_card_kickBoard;
        } else if (vi == -2) {
            kc1 = -1;
            kc2 = -1;
        }
        updatePosition();
    }

    public void endshowP() {
        pointSprite.hide();
    }

    public void showbailat(Card tmp, int index_card_RoundClose) {
        if (tmp != null) {
            // A serverValue of 0 counts as no card data, so the sprite is left as it was and no
            // layout happens.
            if (tmp.serverValue != 0) {
                cardSpriteList.get(index_card_RoundClose).setVisible(true);
                cardSpriteList.get(index_card_RoundClose).setData(tmp);
                cardSpriteList.get(index_card_RoundClose).show();
                updatePosition();
            }
        }
    }

    /**
     * Only the point goes back to -1; sprites and raised-card indices are left unchanged.
     */
    @Override
    public void reset() {
        point = -1;
    }

    /**
     * mPlayer must be set before updatePosition reads its position and location. Every sprite must
     * exist before hideAllSprite and updatePosition use them.
     */
    @Override
    public void initSprite(Player player) {
        mPlayer = player;
        cardSpriteList = new Array<>();
        for (int i = 0; i < 5; i++) {
            CardSprite acard = new CardSprite();
            cardSpriteList.add(acard);
        }
        playerbg=new PlayerBG();
        anhtc = new tiencuocBM();
        anhtt = new trangthai();
        pointSprite = new PointSpriteX();
        resultMoneySprite = new ResultMoneySprite();
        hideAllSprite(); 
        updatePosition();
    }

    /**
     * Kept apart from initSprite, so cardDataList stays null until this runs.
     */
    @Override
    public void initData() {
        cardDataList = new Array<>();
    }

    @Override
    public void hideAllSprite() {
        isUp = 0;
        pointSprite.hide();
        resultMoneySprite.hide();
        anhtc.setVisible(false);
        anhtt.setVisible(false);
        playerbg.hide();

        // Clearing actions cancels any pending deal moves and sound runnables, so a hidden card is
        // not moved back or played later.
        for (CardSprite x : cardSpriteList) {
            x.clearActions();
            x.setVisible(false);
        }
    }

    @Override
    public void updatePosition() {
    	// Center of the player's seat
    	float x1=mPlayer.position.x+17f;
    	float y1=mPlayer.position.y+26f;
        // For a seat at (100,200), x1 is 117 and y1 is 226. In BOTTOM this gives startX 137.33 and
        // startY 213.67, and card i sits 9.2*i further right, so card 2 is at x 155.73. Locations
        // not listed here leave every sprite where it was.
        switch (mPlayer.location) {
            case BOTTOM:
                // BOTTOM, TOP_LEFT and LEFT start the row about 20.3 units right of x1. RIGHT and
                // TOP_RIGHT start it about 82.7 units left of x1, with the anhtt and point sprites
                // mirrored to x1 - 47.
                float startX = x1 - 26.666666f + 47;
                float startY = y1 - 17.333334f + 5;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite x = cardSpriteList.get(i);
                    // 0.8 * 5 / 6 gives a scale of about 0.667 on both axes.
                    x.setScale(0.8f * 5 / 6);
                    x.setPosition(i * 40 * 0.46f / 2 + startX, startY);
                }
                // Raised cards are lifted a little above the row
                if (kc1 != -1) {
                    cardSpriteList.get(kc1).setY(startY + 7);
                }
                if (kc2 != -1) {
                    cardSpriteList.get(kc2).setY(startY + 7);
                }
                
                playerbg.setData(0, x1 - 21, y1 - 36);
                anhtc.setPosition(x1,  y1 - 32, 1, 8);
                anhtt.setPosition(x1 + 47, y1 - 28, 1);
                pointSprite.setPosition(x1 + 47, y1, 1);
                resultMoneySprite.setPosition(x1, y1, 1);
                break;
            case RIGHT:

                startX = x1 - 26.666666f - 56;
                startY = y1 - 17.333334f + 5;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite x = cardSpriteList.get(i);
                    x.setScale(0.8f * 5 / 6);
                    x.setPosition(i * 40 * 0.46f / 2 + startX, startY);
                    
                }
                playerbg.setData(1, x1 - 85, y1 - 36);
                anhtc.setPosition(x1, y1 - 32, 1, 4);
                anhtt.setPosition(x1 - 47, y1 - 28, 1);
                pointSprite.setPosition(x1 - 47, y1, 1);
                resultMoneySprite.setPosition(x1 - 5, y1, 1);
                break;
            case TOP_RIGHT:
            	startX = x1 - 26.666666f - 56;
                startY = y1 - 17.333334f + 5;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite x = cardSpriteList.get(i);
                    x.setScale(0.8f * 5 / 6);
                    x.setPosition(i * 40 * 0.46f / 2 + startX, startY);
                }
                playerbg.setData(1, x1 - 85, y1 - 36);
                anhtc.setPosition(x1,  y1 - 32, 1, 2);
                anhtt.setPosition(x1 - 47, y1 - 28, 1);
                pointSprite.setPosition(x1 - 47, y1, 1);
                resultMoneySprite.setPosition(x1, y1, 1);
                break;
            case TOP_LEFT:
            	startX = x1 - 26.666666f + 47;
                startY = y1 - 17.333334f + 5;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite x = cardSpriteList.get(i);
                    x.setScale(0.8f * 5 / 6);
                    x.setPosition(i * 40 * 0.46f / 2 + startX, startY);
                }
                playerbg.setData(0, x1 - 21, y1 - 36);
                anhtc.setPosition(x1,  y1 - 32, 1, 1);
                anhtt.setPosition(x1 + 47, y1 - 28, 1);
                pointSprite.setPosition(x1 + 47, y1, 1);
                resultMoneySprite.setPosition(x1, y1, 1);
            	break;
            case LEFT:
            	startX = x1 - 26.666666f + 47;
                startY = y1 - 17.333334f + 5;
                for (int i = 0; i < cardSpriteList.size; i++) {
                    CardSprite x = cardSpriteList.get(i);
                    x.setScale(0.8f * 5 / 6);
                    x.setPosition(i * 40 * 0.46f / 2 + startX, startY);
                }
                playerbg.setData(0, x1 - 21, y1 - 36);
                anhtc.setPosition(x1,  y1 - 32, 1, 3);
                anhtt.setPosition(x1 + 47, y1 - 28, 1);
                pointSprite.setPosition(x1 + 47, y1, 1);
                resultMoneySprite.setPosition(x1 + 5, y1, 1);
            	break;
            default:
                break;
        }
    }


    /**
     * Shows all five sprites face-down.
     */
    public void showBackCardList() {
        for (int i = 0; i < cardSpriteList.size; i++) {
            showBackCardList(i);
        }
    }

    public void showBackCardList(int i) {
        cardSpriteList.get(i).setVisible(true);
        cardSpriteList.get(i).showBackCard();
    }

    public void showCardList(Array<Card> cardList) {
        showCardList(cardList, 0);
    }

    /**
     * Puts cardList[i] into sprite i + indexOutput, so with indexOutput 2 a three-card list fills
     * sprites 2, 3 and 4. Sprites outside that range are not touched. A null list does nothing.
     */
    public void showCardList(Array<Card> cardList, int indexOutput) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size; i++) {
                // The first card with serverValue 0 stops the loop and also skips the reset of
                // raised indices and the layout below.
                if (cardList.get(i).serverValue == 0) return;
                cardSpriteList.get(i + indexOutput).setVisible(true);
                cardSpriteList.get(i + indexOutput).setData(cardList.get(i));
                cardSpriteList.get(i + indexOutput).show();
            }
            // Raised indices are cleared before layout so the newly shown cards sit in one level
            // row.
            kc2 = -1;
            kc1 = -1;
            updatePosition();
        }
    }

    public void showPoint(int point) {
        pointSprite.show(point);
        updatePosition();
    }

    /**
     * Lays the sprite out at its final spot and makes it transparent. After 2 s it fades in over
     * 0.3 s while rising 30 units over 0.5 s.
     */
    public void showResult(long money) {
        resultMoneySprite.update(money);
        updatePosition();

        resultMoneySprite.getColor().a = 0;
        resultMoneySprite.addAction(
                delay(2, parallel(
                        fadeIn(.3f),
                        moveTo(resultMoneySprite.getX(), resultMoneySprite.getY(), .5f, Interpolation.pow3Out)
                ))
        );
        // This must come after the moveTo above, which has already captured the final Y, so the
        // sprite starts 30 units lower and rises back to it.
        resultMoneySprite.setY(resultMoneySprite.getY() - 30);
    }

    /**
     * The cast requires a XitoPlayerExtra. Afterwards both extras refer to the same cardSpriteList
     * object.
     */
    @Override
    public void update(IExtraData extraData) {
        XitoPlayerExtra mrhExtra = (XitoPlayerExtra) extraData;
        this.point = mrhExtra.point;
        this.cardSpriteList = mrhExtra.cardSpriteList;
    }

    /**
     * Only point and the cardSpriteList reference carry over. mPlayer, the other sprites and the
     * raised indices stay unset, so methods that lay out or show sprites need initSprite first.
     */
    @Override
    public IExtraData copy() {
        XitoPlayerExtra result = new XitoPlayerExtra();
        result.point = this.point;
        result.cardSpriteList = this.cardSpriteList;
        return result;
    }
}
