/*
 * Holds one player's hand data (a hand counter and the card list) together with the scene2d actors
 * drawn around that player: a card holder, a result-money label and a wobbling fold icon.
 * initData/reset prepare the data, initSprite must run before updatePosition, hideAllSprite or
 * showResultMoney, because it creates the actors and stores the Player whose sprite position and
 * location drive every layout. update and copy move only numHand and cardList between instances,
 * leaving all actors untouched.
 */
package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.IExtraData;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardHolder;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.demla.element.FoldImage;
import com.pelmebex.android.util.Util;

public class DemLaPlayerExtra extends CardPlayerExtra {
	public int numHand;
	public Array<Card> cardList;
	
	public CardHolder cardHolder;
	
	public Array<CardSprite> cardSpriteList;
	
	public Label resultMoneyLb;
	public FoldImage foldIconImg;
	
	private Player mPlayer;
	
	public boolean isWin;
	
	@Override
	public void initData() {
		// initData and reset both put numHand back to this same starting value, so a reset player
		// matches a freshly created one.
		numHand = -2;
		cardList = new Array<Card>();
	}
	
	@Override
	public void reset() {
		numHand = -2;
		isWin = false;
		// cardList can be null after update or copy from an instance whose list was never created,
		// hence the guard.
		if (cardList != null) {
			cardList.clear();
		}
	}
	
	@Override
	public void initSprite(Player player) {
		super.initSprite(player);
		cardSpriteList = new Array<CardSprite>();
		this.mPlayer = player;
		cardHolder = new CardHolder();
		cardHolder.hide();
		resultMoneyLb = new Label("1", AssetHelper.getInstance().cardAss.winLabelStyle);
		foldIconImg = new FoldImage(AssetHelper.getInstance().cardAss.giveUpIconTR);
		foldIconImg.setVisible(false);
		foldIconImg.setSize(51, 19);
		// The two sequences run in parallel, each lasting 0.15 seconds; the moves sum to zero (+2,
		// -1, -1), so the icon ends each wobble where it started.
		SequenceAction rotSeq = Actions.sequence(Actions.rotateTo(5, 0.05f), Actions.rotateTo(-5, 0.05f), Actions.rotateTo(0, 0.05f));
		SequenceAction posSeq = Actions.sequence(Actions.moveBy(2, 2, 0.05f), Actions.moveBy(-1, -1, 0.05f), Actions.moveBy(-1, -1, 0.05f));
		// Rotation pivots near the icon's centre; with the 51x19 size this is (24.5, 8.5).
		foldIconImg.setOrigin(foldIconImg.getWidth()/2 - 1, foldIconImg.getHeight()/2 - 1);
		// The delay is drawn once here, so each player keeps its own fixed pause between 1 and 3
		// seconds, which keeps the icons of different players out of step.
		foldIconImg.addAction(Actions.forever(Actions.delay(1f + (Util.rand.nextFloat() * 2), Actions.parallel(rotSeq, posSeq))));
	}
	
	@Override
	public void updatePosition() {
		// The sprite's lower-left corner plus (17, 26) serves as the player's centre for every
		// placement below.
		float xCenterPlayer = mPlayer.getPlayerSprite().getX() + 17;
		float yCenterPlayer = mPlayer.getPlayerSprite().getY() + 26;
		// The label text is measured so it can be centred or right-aligned; a new text changes wt,
		// which is why showResultMoney calls this method after setting the text.
		GlyphLayout gly = new GlyphLayout();
		gly.setText(resultMoneyLb.getStyle().font, resultMoneyLb.getText());
		float wt = gly.width;
		float ht = gly.height;
		switch (mPlayer.location) {
		case BOTTOM:
			cardHolder.setPosition(xCenterPlayer + 17 + 4, yCenterPlayer - cardHolder.getHeight()/2);
			// BOTTOM centres the label on mPlayer.position.x rather than the sprite x; with wt =
			// 40 the label starts at position.x - 3.
			resultMoneyLb.setPosition(mPlayer.position.x + 17 - wt/2, yCenterPlayer + 26);
			break;
		case RIGHT:
			// RIGHT is the only case that puts the card holder to the left of the player, 21 units
			// from the centre.
			cardHolder.setPosition(xCenterPlayer - cardHolder.getWidth() - 17 - 4, yCenterPlayer - cardHolder.getHeight()/2);
			resultMoneyLb.setPosition(xCenterPlayer - 17 - wt - 10, yCenterPlayer + 26 - 20);
			break;
		case TOP:
			cardHolder.setPosition(xCenterPlayer + 17 + 4, yCenterPlayer - cardHolder.getHeight()/2);
			resultMoneyLb.setPosition(xCenterPlayer - wt/2, yCenterPlayer - 26 - ht - 20);
			break;
		case LEFT:
			cardHolder.setPosition(xCenterPlayer + 17 + 4, yCenterPlayer - cardHolder.getHeight()/2);
			resultMoneyLb.setPosition(xCenterPlayer + 17 + 10, yCenterPlayer + 26 - 20);
			break;
		}
		switch (mPlayer.location) {
		case BOTTOM:
			// The self seat ignores the player centre: the icon is centred on the virtual screen
			// width at a fixed y of 57.
			foldIconImg.setPosition(ResolutionHelper.getVirtualWidth()/2 - foldIconImg.getWidth()/2, 57);
			break;
		case RIGHT:
			foldIconImg.setPosition(xCenterPlayer - foldIconImg.getWidth()/2 - 5, yCenterPlayer + 26 + 5);
			break;
		case TOP:
			foldIconImg.setPosition(xCenterPlayer - 17 - foldIconImg.getWidth(), yCenterPlayer - foldIconImg.getHeight()/2);
			break;
		case LEFT:
			foldIconImg.setPosition(xCenterPlayer - foldIconImg.getWidth()/2 + 5, yCenterPlayer + 26 + 5);
			break;
		}
	}
	
	@Override
	public void hideAllSprite() {
		super.hideAllSprite();
		for (CardSprite c : cardSpriteList) {
			c.remove();
		}
		if (cardSpriteList != null) {
			cardSpriteList.clear();
		}
		cardHolder.hide();
		resultMoneyLb.setVisible(false);
		foldIconImg.setVisible(false);
	}
	
	/**
	 * Any money of zero or more gets a "+" prefix and the win style; only negative values use the
	 * lose style.
	 */
	public void showResultMoney(long money, float delay) {
		if (money > -1) {
			resultMoneyLb.setText("+"+Util.formMoney(money, false));
			resultMoneyLb.setStyle(AssetHelper.getInstance().cardAss.winLabelStyle);
		} else {
			resultMoneyLb.setText(Util.formMoney(money, true));
			resultMoneyLb.setStyle(AssetHelper.getInstance().cardAss.loseLabelStyle);
		}
		resultMoneyLb.setVisible(true);
		// Clearing old actions stops a previous hide sequence from hiding this new result.
		resultMoneyLb.clearActions();
		updatePosition();
		// The target is captured after updatePosition, then the label is dropped 50 units so it
		// slides up into place over one second.
		MoveToAction moveto = Actions.moveTo(resultMoneyLb.getX(),resultMoneyLb.getY(),1);
		resultMoneyLb.setPosition(resultMoneyLb.getX(), resultMoneyLb.getY() - 50);
		// With no delay the label stays visible; otherwise it is hidden once the slide has
		// finished and the delay has passed.
		if (delay <= 0) {
			resultMoneyLb.addAction(moveto);
		} else {
			DelayAction delayAct = Actions.delay(delay, Actions.visible(false));
			resultMoneyLb.addAction(Actions.sequence(moveto, delayAct));
		}
	}

	public void showCardOnHand() {
	}

	@Override
	public void update(IExtraData extras) {
		DemLaPlayerExtra e = (DemLaPlayerExtra)extras;
		numHand = e.numHand;
		// The card list is shared by reference, not duplicated; the cast throws if extras is
		// another IExtraData type.
		cardList = e.cardList;
	}

	@Override
	public IExtraData copy() {
		DemLaPlayerExtra e = new DemLaPlayerExtra();
		e.numHand = numHand;
		// The copy refers to the same Array instance, so later changes to the list show through
		// both objects.
		e.cardList = cardList;
		return e;
	}

}
