package com.pelmebex.android.screen.demla.element;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.element.CardSprite;

/**
 * The hand of a player who wins at once with a special hand, laid out in a row on a dark strip in
 * the middle of the table, each card lit. Its size is fixed (room for a whole hand of 13 cards),
 * so it can be placed before it is shown; fewer cards are centred in it.
 */
public class SpecialCaseCardListGroup extends Group {
	public static final int MAX_CARD = 13;
	private static final float CARD_SCALE = 0.8f;
	private static final float STEP = 14f;
	private static final float PADDING = 4f;
	/** Seconds between two cards sliding in. */
	private static final float DEAL_STEP = 0.05f;

	private Image bgImg;
	private Array<CardSprite> cardSpriteList;
	private Array<Card> cardList;

	public SpecialCaseCardListGroup() {
		setTransform(false);
		setTouchable(Touchable.disabled);
		float cw = Card.WIDTH * CARD_SCALE;
		float ch = Card.HEIGHT * CARD_SCALE;
		setSize(cw + (MAX_CARD - 1) * STEP + 2 * PADDING, ch + 2 * PADDING);

		bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(getWidth(), getHeight());
		bgImg.setColor(0, 0, 0, 0.6f);
		addActor(bgImg);

		cardSpriteList = new Array<CardSprite>();
		for (int i = 0; i < MAX_CARD; i++) {
			CardSprite cs = new CardSprite();
			cs.setSize(cw, ch);
			cs.setTouchable(Touchable.disabled);
			cs.setHightLight(true);
			addActor(cs);
			cardSpriteList.add(cs);
		}
		cardList = new Array<Card>();
		setVisible(false);
	}

	/**
	 * The cards that the next show lays out (a copy is kept); at most MAX_CARD of them are shown.
	 */
	public void setCardList(Array<Card> list) {
		cardList.clear();
		if (list != null) {
			cardList.addAll(list);
		}
	}

	/**
	 * Shows the cards set through setCardList, face up, each sliding in from the middle shortly
	 * after the one before. With no cards set it shows a whole hand of backs. It hides itself
	 * duration seconds after the call; with 0 or less it stays until hide.
	 */
	public void show(float duration) {
		clearActions();
		int count = cardList.size > 0 ? Math.min(cardList.size, MAX_CARD) : MAX_CARD;
		float cw = Card.WIDTH * CARD_SCALE;
		float startX = (getWidth() - (cw + (count - 1) * STEP)) / 2f;
		float centerX = getWidth() / 2f - cw / 2f;
		for (int i = 0; i < cardSpriteList.size; i++) {
			CardSprite cs = cardSpriteList.get(i);
			cs.clearActions();
			if (i >= count) {
				cs.setVisible(false);
				continue;
			}
			cs.setData(cardList.size > 0 ? cardList.get(i) : null);
			cs.show();
			cs.setVisible(true);
			cs.setPosition(centerX, PADDING);
			cs.getColor().a = 0;
			cs.addAction(Actions.delay(i * DEAL_STEP, Actions.parallel(Actions.fadeIn(0.1f),
					Actions.moveTo(startX + i * STEP, PADDING, 0.2f, Interpolation.pow3Out))));
		}
		setVisible(true);
		if (duration > 0) {
			addAction(Actions.delay(duration, Actions.run(new Runnable() {
				@Override
				public void run() {
					hide();
				}
			})));
		}
	}

	public void hide() {
		clearActions();
		for (CardSprite cs : cardSpriteList) {
			cs.clearActions();
		}
		setVisible(false);
	}
}
