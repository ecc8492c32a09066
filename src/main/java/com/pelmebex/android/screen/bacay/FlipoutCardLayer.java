package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;

/**
 * Where the local player flips his own three cards before they are shown to the table. The
 * cards are laid out large, face down, over a dimmed screen; a touch on a card turns it over,
 * and the button beside them turns over all that are still face down.
 * Once the third card is face up the cards go back onto the seat's cards (the pivot cards), the
 * layer hides, the pivot cards are made visible and the callback hears onFlipDone. A touch on the
 * dimmed screen beside the cards closes the layer and the callback hears onCancel.
 */
public class FlipoutCardLayer extends Group {

	public static final float CARD_SCALE = 1.2f;
	public static final float CARD_WIDTH = Card.WIDTH * CARD_SCALE;
	public static final float CARD_HEIGHT = Card.HEIGHT * CARD_SCALE;
	private static final float CARD_GAP = 8f;
	private static final float CARD_Y = 58f;
	private static final float MOVE_TIME = 0.2f;
	private static final float FLIP_TIME = 0.1f;
	private static final float DONE_DELAY = 0.5f;

	public interface FlipoutCallBack {
		/** All three cards have been turned over by the player. */
		void onFlipDone();

		/** The player closed the layer before turning all three cards over. */
		void onCancel();
	}

	private Image bgImg;
	public Array<CardSprite> cardList;
	public TextButton flipAllBtn;
	private boolean[] flipped;
	private int flippedCount;
	// True while cards are moving or the flip is being completed; touches are ignored then.
	private boolean busy;
	private Array<CardSprite> pivotCardList;
	private FlipoutCallBack callBack;

	public FlipoutCardLayer() {
		super();
		setTransform(false);
		setSize(ResolutionHelper.getVirtualWidth(), ResolutionHelper.getVirtualHeight());

		bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(getWidth(), getHeight());
		bgImg.setColor(0f, 0f, 0f, 0.4f);
		addActor(bgImg);
		bgImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (busy || flippedCount >= cardList.size) return;
				hide();
				if (callBack != null) callBack.onCancel();
			}
		});

		ICardSprite.CardSpriteListener cardListener = new ICardSprite.CardSpriteListener() {
			@Override
			public void cardSpritePressed(ICardSprite cardSprite) {
				flip((CardSprite) cardSprite);
			}
		};

		cardList = new Array<CardSprite>();
		flipped = new boolean[3];
		for (int i = 0; i < 3; i++) {
			CardSprite cs = new CardSprite();
			cs.setListener(cardListener);
			cardList.add(cs);
			addActor(cs);
		}

		flipAllBtn = new TextButton("L\u1eacT H\u1ebeT", AssetHelper.getInstance().commonAss.sendBtnStyle);
		flipAllBtn.setBounds(getWidth() / 2f + (3 * CARD_WIDTH + 2 * CARD_GAP) / 2f + CARD_GAP,
				CARD_Y + (CARD_HEIGHT - 25f) / 2f, 60f, 25f);
		addActor(flipAllBtn);
		new ChangeColorClickListener(flipAllBtn) {
			@Override
			public void click() {
				for (CardSprite cs : cardList) {
					flip(cs);
				}
			}
		};
	}

	public void setCallBack(FlipoutCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The seat's card sprites that the cards come out of and go back onto, in the same order.
	 */
	public void setPivotCardList(Array<CardSprite> pivotCardList) {
		this.pivotCardList = pivotCardList;
	}

	/**
	 * Opens the layer with the three given cards face down (dataList needs three entries). With
	 * withEffect, and once pivot cards are set, the cards grow out of the pivot cards into place;
	 * otherwise they appear in place.
	 */
	public void show(Array<Card> dataList, boolean withEffect) {
		clearActions();
		setVisible(true);
		flippedCount = 0;
		busy = false;

		float x = getWidth() / 2f - (3 * CARD_WIDTH + 2 * CARD_GAP) / 2f;
		boolean fromPivot = withEffect && pivotCardList != null;
		if (fromPivot) busy = true;
		for (int i = 0; i < 3; i++) {
			CardSprite cs = cardList.get(i);
			flipped[i] = false;
			cs.clearActions();
			cs.setData(dataList.get(i));
			cs.showBackCard();
			cs.setScale(1f);
			cs.getColor().a = 1f;
			cs.setVisible(true);
			cs.setOrigin(CARD_WIDTH / 2f, CARD_HEIGHT / 2f);

			float targetX = x + i * (CARD_WIDTH + CARD_GAP);
			if (fromPivot) {
				CardSprite pivot = pivotCardList.get(i);
				Vector2 pos = pivotPosition(pivot);
				cs.setBounds(pos.x, pos.y, pivot.getWidth(), pivot.getHeight());
				cs.addAction(Actions.parallel(
						Actions.moveTo(targetX, CARD_Y, MOVE_TIME, Interpolation.pow3Out),
						Actions.sizeTo(CARD_WIDTH, CARD_HEIGHT, MOVE_TIME, Interpolation.pow3Out)));
			} else {
				cs.setBounds(targetX, CARD_Y, CARD_WIDTH, CARD_HEIGHT);
			}
		}
		if (fromPivot) {
			addAction(Actions.delay(MOVE_TIME, Actions.run(new Runnable() {
				@Override
				public void run() {
					busy = false;
				}
			})));
		}
	}

	/**
	 * Closes the layer at once, dropping any running move or flip; no callback is called and the
	 * pivot cards are left as they are.
	 */
	public void hide() {
		clearActions();
		for (CardSprite cs : cardList) {
			cs.clearActions();
			cs.setScale(1f);
		}
		busy = false;
		setVisible(false);
	}

	/**
	 * Turns one card over: it narrows to nothing, shows its face and widens again. The third card
	 * turned over completes the flip.
	 */
	private void flip(final CardSprite cs) {
		final int index = cardList.indexOf(cs, true);
		if (busy || index < 0 || flipped[index]) return;
		flipped[index] = true;
		cs.addAction(Actions.sequence(
				Actions.scaleTo(0f, 1f, FLIP_TIME, Interpolation.exp5Out),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						cs.show();
					}
				}),
				Actions.scaleTo(1f, 1f, FLIP_TIME, Interpolation.exp5In),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						flippedCount++;
						if (flippedCount == cardList.size) {
							finish();
						}
					}
				})));
	}

	/**
	 * After a short look at the faces, the cards go back onto the pivot cards; then the layer
	 * hides, the pivot cards show and the callback hears onFlipDone.
	 */
	private void finish() {
		busy = true;
		float delay = DONE_DELAY;
		if (pivotCardList != null) {
			for (int i = 0; i < cardList.size; i++) {
				CardSprite cs = cardList.get(i);
				CardSprite pivot = pivotCardList.get(i);
				Vector2 pos = pivotPosition(pivot);
				cs.addAction(Actions.delay(DONE_DELAY, Actions.parallel(
						Actions.moveTo(pos.x, pos.y, MOVE_TIME, Interpolation.pow3In),
						Actions.sizeTo(pivot.getWidth(), pivot.getHeight(), MOVE_TIME, Interpolation.pow3In))));
			}
			delay += MOVE_TIME;
		}
		addAction(Actions.delay(delay, Actions.run(new Runnable() {
			@Override
			public void run() {
				hide();
				if (pivotCardList != null) {
					for (CardSprite pivot : pivotCardList) {
						pivot.setVisible(true);
					}
				}
				if (callBack != null) callBack.onFlipDone();
			}
		})));
	}

	/**
	 * A pivot card's bottom-left corner in this layer's coordinates.
	 */
	private Vector2 pivotPosition(CardSprite pivot) {
		Vector2 pos = pivot.localToStageCoordinates(new Vector2(0, 0));
		return stageToLocalCoordinates(pos);
	}
}
