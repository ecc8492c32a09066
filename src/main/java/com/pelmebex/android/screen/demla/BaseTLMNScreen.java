package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.base.actor.TPTextButton;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.screen.demla.element.SpecialCaseCardListGroup;

import java.util.Comparator;

/**
 * The table of Tien Len and of Sam (Sam is Tien Len with ten cards and a declaration after the
 * deal). Over the card table it shows the user's hand along the bottom, sorted in the TLMN rank
 * order (Util.convertToCardTLMN: 3 lowest, then up to ace 14 and two 15; equal ranks by type),
 * where a tap lifts a card into the selection or drops it; the play and pass buttons with a
 * count-down on the user's turn; the cards played last, in the middle of the table; the others'
 * card counts beside their seats and the mark of those who passed; the duty of the match; and at
 * the end each player's rank, money and cards left.
 * <p>
 * The controller keeps the match and drives the screen: showDealCard when the cards are dealt
 * (dealCardDone then gives the first turn), showTurnedCard, showSkip and showNewRound as the
 * players play and pass, showTurn for the player to play, showGameEnd at the end. It hears the
 * buttons and answers the screen's questions through TLMNListener. The seats' extras are
 * DemLaPlayerExtra (or a subclass), one per seat: the controller gives the seats theirs and then
 * calls initPlayerExtraSprite. The data players' extras (playerList) carry the hands: cardList for
 * the user's hand and each hand left at the end, numHand for the number of cards a player holds.
 */
public abstract class BaseTLMNScreen<T extends BaseGameController<?> & BaseTLMNScreen.TLMNListener> extends BaseGameScreen<T> {

	/**
	 * What the screen needs of its controller, on top of BaseGameController: the two buttons and
	 * the state of the round.
	 */
	public interface TLMNListener {
		/** The play button: the user plays the cards selected in the hand (possibly none). */
		void turnCardPressed(Array<Card> selectedCardList);

		/** The pass button. */
		void skipTurnPressed();

		/** The player whose turn it is, or -1 when nobody's. */
		long getCurrentTurnPlayerId();

		/** The cards on the table, played last in this round; null or empty when there are none. */
		Array<Card> getLastTurnedCardList();

		/** The player to play leads a new round, so may not pass. */
		boolean isNewRound();

		/** The table hides how many cards the other players hold. */
		boolean isHiddenCard();
	}

	/** Seconds of a turn, on the seat's bar and the user's count-down. */
	public static final int TURN_TIME = 20;

	/** The bottom of the user's hand. */
	private static final float HAND_Y = 4f;
	/** Widest step between two cards of the hand, and the margin kept at each side of the screen. */
	private static final float HAND_STEP = 24f;
	private static final float HAND_MARGIN = 4f;
	/** The centre of the played cards. */
	private static final float BOARD_CENTER_Y = 120f;
	private static final float BOARD_STEP = 16f;
	private static final float BOARD_MAX_WIDTH = 240f;
	/** The cards shown beside a seat at the end. */
	private static final float SHOWN_CARD_SCALE = 0.5f;
	private static final float SHOWN_CARD_STEP = 8f;
	/** Seconds between two dealt cards. */
	private static final float DEAL_STEP = 0.06f;
	private static final float BUTTON_WIDTH = 56f;
	private static final float BUTTON_HEIGHT = 22f;
	private static final float BUTTON_Y = 62f;

	// Assigned in onCreate, which runs inside BaseScreen's constructor: these fields carry no
	// initializer, which would run afterwards and undo what onCreate and subclasses set.
	/** Cards in a full hand: 13 here; a subclass sets its own after super.onCreate(). */
	public int totalCardOnHand;
	/** The hand, the played cards, the card counts and pass marks, the buttons and the duty. */
	public Group cardLayer;
	/** Over the whole table: results, ranks and the special hand (a child of the stage's root). */
	public Group resultLayer;
	public Array<CardSprite> selfCardSpriteList;
	public Array<CardSprite> boardCardSpriteList;
	public TPTextButton turnBtn;
	public TPTextButton skipBtn;
	public TimerText turnTimerTxt;
	public DutyLayer dutyLayer;
	public SpecialCaseCardListGroup specialCaseCardListGroup;
	private ICardSprite.CardSpriteListener selfCardListener;

	public BaseTLMNScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		totalCardOnHand = 13;
		selfCardSpriteList = new Array<CardSprite>();
		boardCardSpriteList = new Array<CardSprite>();

		// Under the emotions, chat and function bar; over the seats.
		cardLayer = new Group();
		cardLayer.setTransform(false);
		cardLayer.setTouchable(Touchable.childrenOnly);
		commonLayer.addActorBefore(emotionLayer, cardLayer);

		// Right after the common layer, so dialogs still draw over it.
		resultLayer = new Group();
		resultLayer.setTransform(false);
		resultLayer.setTouchable(Touchable.disabled);
		stage.getRoot().addActorAfter(commonLayer, resultLayer);

		dutyLayer = new DutyLayer();
		dutyLayer.setTouchable(Touchable.disabled);
		cardLayer.addActor(dutyLayer);
		dutyLayer.hide();

		specialCaseCardListGroup = new SpecialCaseCardListGroup();
		specialCaseCardListGroup.setPosition(ResolutionHelper.getVirtualWidth() / 2 - specialCaseCardListGroup.getWidth() / 2,
				BOARD_CENTER_Y - specialCaseCardListGroup.getHeight() / 2);
		resultLayer.addActor(specialCaseCardListGroup);

		turnBtn = new TPTextButton("ĐÁNH", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		turnBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		turnBtn.setPosition(ResolutionHelper.getVirtualWidth() - HAND_MARGIN - BUTTON_WIDTH, BUTTON_Y);
		turnBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.turnCardPressed(getSelectedCardList());
			}
		});
		cardLayer.addActor(turnBtn);

		skipBtn = new TPTextButton("BỎ LƯỢT", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
		skipBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		skipBtn.setPosition(turnBtn.getX() - 4 - BUTTON_WIDTH, BUTTON_Y);
		skipBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				controller.skipTurnPressed();
			}
		});
		cardLayer.addActor(skipBtn);

		turnTimerTxt = new TimerText(AssetHelper.getInstance().cardAss.maubinhTimerLS);
		turnTimerTxt.setup(TURN_TIME, TimerText.Animation.BOUNCE);
		turnTimerTxt.setPosition(skipBtn.getX() - 16, BUTTON_Y + BUTTON_HEIGHT / 2, Align.center);
		turnTimerTxt.setTouchable(Touchable.disabled);
		turnTimerTxt.setListener(new TimerText.TimerTextListener() {
			@Override
			public void onTick(TimerText timerText) {
				// The last quarter of the turn ticks aloud.
				if (timerText.getCurTime() * 4 < timerText.getMaxTime()) {
					SoundManager.getInstance().commonSfx.playTurnRunningOut();
				}
			}

			@Override
			public void onTimeExpire(TimerText timerText) {
				SoundManager.getInstance().commonSfx.stopTurnRunningOut();
			}
		});
		cardLayer.addActor(turnTimerTxt);
		hideGameFunctionBtn();

		selfCardListener = new ICardSprite.CardSpriteListener() {
			@Override
			public void cardSpritePressed(ICardSprite cardSprite) {
				CardSprite cs = (CardSprite) cardSprite;
				// A card still moving (dealt, or closing up) is not taken.
				if (controller.state == State.PLAY && isSelfPlaying() && selfCardSpriteList.contains(cs, true)
						&& !cs.hasActions()) {
					cs.setSelected(!cs.isSelected());
				}
			}
		};
	}

	/**
	 * Puts the seats' own pieces (card count, pass mark, result money, rank) on the layers, hidden.
	 * The controller calls it once every seat has its DemLaPlayerExtra.
	 */
	public void initPlayerExtraSprite() {
		for (Player ps : controller.holderList) {
			DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
			cardLayer.addActor(es.cardHolder);
			cardLayer.addActor(es.foldIconImg);
			resultLayer.addActor(es.getRankSprite());
			resultLayer.addActor(es.resultMoneyLb);
			es.updatePosition();
			es.hideAllSprite();
		}
	}

	// ----------------------------------------------------------------
	// Joining and reconnecting
	// ----------------------------------------------------------------

	/** A table joined during a match shows that match as it stands. */
	@Override
	public void renderWhenJoinIn() {
		super.renderWhenJoinIn();
		clearTable();
		if (controller.state == State.PLAY) {
			renderPlayingTable();
		}
	}

	/** The match as the controller has it: hands, card counts, the played cards and the turn. */
	@Override
	public boolean renderingFromScratch() {
		boolean result = super.renderingFromScratch();
		clearTable();
		if (controller.state == State.PLAY) {
			renderPlayingTable();
		}
		return result;
	}

	private void renderPlayingTable() {
		if (isSelfPlaying()) {
			showSelfCard();
		}
		showHolderCard();
		Array<Card> board = controller.getLastTurnedCardList();
		if (board != null && board.size > 0) {
			placeBoardCard(board, null);
		}
		showTurn(controller.getCurrentTurnPlayerId());
	}

	// ----------------------------------------------------------------
	// Deal
	// ----------------------------------------------------------------

	/**
	 * Deals the match: the user's hand (the user's data cardList) flies card by card from the
	 * middle to the bottom, sorted; each other player's count appears when a card reaches the seat.
	 * dealCardDone follows once the deal is over.
	 */
	public void showDealCard() {
		clearTable();
		float startX = ResolutionHelper.getVirtualWidth() / 2f - Card.WIDTH / 2f;
		float startY = BOARD_CENTER_Y - Card.HEIGHT / 2f;
		float delay = 0;
		if (isSelfPlaying()) {
			showSelfCard();
			for (final CardSprite cs : selfCardSpriteList) {
				float x = cs.getX();
				float y = cs.getY();
				cs.setPosition(startX, startY);
				cs.getColor().a = 0;
				cs.addAction(Actions.delay(delay, Actions.parallel(Actions.fadeIn(0.1f),
						Actions.moveTo(x, y, 0.2f, Interpolation.pow3Out))));
				cardLayer.addAction(Actions.delay(delay, Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundManager.getInstance().bacaySfx.playDealCardSfx();
					}
				})));
				delay += DEAL_STEP;
			}
		}
		float otherDelay = 0;
		for (Player pd : controller.playerList) {
			if (pd.state != Player.State.PLAY || isSelf(pd.id)) {
				continue;
			}
			final Player ps = controller.getPlayer(pd.id, controller.holderList);
			if (ps == null) {
				continue;
			}
			DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
			final CardSprite back = new CardSprite();
			back.setTouchable(Touchable.disabled);
			back.setPosition(startX, startY);
			back.getColor().a = 0;
			cardLayer.addActor(back);
			back.addAction(Actions.sequence(Actions.delay(otherDelay),
					Actions.parallel(Actions.fadeIn(0.1f),
							Actions.moveTo(es.cardHolder.getX(), es.cardHolder.getY(), 0.3f, Interpolation.pow3Out),
							Actions.scaleTo(0.5f, 0.5f, 0.3f)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							showHolderCard(ps);
						}
					}),
					Actions.removeActor()));
			otherDelay += DEAL_STEP * 2;
		}
		cardLayer.addAction(Actions.delay(Math.max(delay, otherDelay) + 0.3f, Actions.run(new Runnable() {
			@Override
			public void run() {
				dealCardDone();
			}
		})));
	}

	/** The deal is over: the first turn goes to the player the controller names. */
	protected void dealCardDone() {
		showTurn(controller.getCurrentTurnPlayerId());
	}

	// ----------------------------------------------------------------
	// Turns
	// ----------------------------------------------------------------

	/**
	 * The turn passes to playerId: that seat's bar runs for TURN_TIME; on the user's own turn the
	 * play button shows, with the pass button unless a new round is led, and the count-down runs.
	 */
	public void showTurn(long playerId) {
		for (Player ps : controller.holderList) {
			ps.getPlayerSprite().stopTimer();
		}
		hideGameFunctionBtn();
		Player ps = controller.getPlayer(playerId, controller.holderList);
		if (ps == null || playerId < 1) {
			return;
		}
		ps.getPlayerSprite().setupTurnTime(TURN_TIME);
		ps.getPlayerSprite().startTimer();
		if (isSelf(playerId) && isSelfPlaying()) {
			showGameFunctionBtn(!controller.isNewRound());
			turnTimerTxt.setVisible(true);
			turnTimerTxt.startFrom(TURN_TIME);
		}
	}

	public void showGameFunctionBtn(boolean canSkip) {
		turnBtn.setVisible(true);
		skipBtn.setVisible(canSkip);
	}

	/** Hides the play and pass buttons and the user's count-down. */
	public void hideGameFunctionBtn() {
		turnBtn.setVisible(false);
		skipBtn.setVisible(false);
		turnTimerTxt.stop();
		turnTimerTxt.setVisible(false);
		SoundManager.getInstance().commonSfx.stopTurnRunningOut();
	}

	/** The cards lifted in the hand, in hand order. */
	public Array<Card> getSelectedCardList() {
		Array<Card> list = new Array<Card>();
		for (CardSprite cs : selfCardSpriteList) {
			if (cs.isSelected() && cs.getData() != null) {
				list.add(cs.getData());
			}
		}
		return list;
	}

	/**
	 * playerId played cardList: the cards move to the middle, in place of those played before. The
	 * user's own cards leave the hand, which closes up; another player's count follows its data
	 * numHand (which the controller has already lowered).
	 */
	public void showTurnedCard(long playerId, Array<Card> cardList) {
		Array<CardSprite> fromHand = null;
		float originX = ResolutionHelper.getVirtualWidth() / 2f;
		float originY = BOARD_CENTER_Y;
		Player ps = controller.getPlayer(playerId, controller.holderList);
		if (isSelf(playerId) && isSelfPlaying()) {
			fromHand = new Array<CardSprite>();
			for (Card c : cardList) {
				for (CardSprite cs : selfCardSpriteList) {
					if (cs.getData() != null && cs.getData().serverValue == c.serverValue) {
						selfCardSpriteList.removeValue(cs, true);
						fromHand.add(cs);
						break;
					}
				}
			}
		} else if (ps != null) {
			originX = ps.getPlayerSprite().getX() + ps.getPlayerSprite().getWidth() / 2f;
			originY = ps.getPlayerSprite().getY() + ps.getPlayerSprite().getHeight() / 2f;
		}
		placeBoardCard(cardList, fromHand);
		if (fromHand == null) {
			for (CardSprite cs : boardCardSpriteList) {
				float x = cs.getX();
				float y = cs.getY();
				cs.setPosition(originX - cs.getWidth() / 4f, originY - cs.getHeight() / 4f);
				cs.setScale(0.5f);
				cs.addAction(Actions.parallel(Actions.moveTo(x, y, 0.25f, Interpolation.pow3Out),
						Actions.scaleTo(1, 1, 0.25f)));
			}
			if (ps != null) {
				showHolderCard(ps);
			}
		} else {
			layoutSelfCard(true);
		}
		SoundManager.getInstance().phomSfx.playTurn();
	}

	/**
	 * Lays cardList out in the middle, sorted, replacing what was there. Sprites taken from the
	 * hand (fromHand, in the order of cardList's cards found there) slide over; without them new
	 * sprites are put in place.
	 */
	private void placeBoardCard(Array<Card> cardList, Array<CardSprite> fromHand) {
		clearBoardCard();
		sortCardList(cardList);
		int n = cardList.size;
		if (n == 0) {
			return;
		}
		float step = n > 1 ? Math.min(BOARD_STEP, (BOARD_MAX_WIDTH - Card.WIDTH) / (n - 1)) : 0;
		float startX = ResolutionHelper.getVirtualWidth() / 2f - (Card.WIDTH + step * (n - 1)) / 2f;
		float y = BOARD_CENTER_Y - Card.HEIGHT / 2f;
		for (int i = 0; i < n; i++) {
			Card c = cardList.get(i);
			CardSprite cs = null;
			if (fromHand != null) {
				for (CardSprite h : fromHand) {
					if (h.getData() != null && h.getData().serverValue == c.serverValue) {
						cs = h;
						break;
					}
				}
			}
			if (cs != null) {
				cs.setListener(null);
				cs.setTouchable(Touchable.disabled);
				cs.clearActions();
				cs.toFront();
				cs.addAction(Actions.moveTo(startX + i * step, y, 0.25f, Interpolation.pow3Out));
			} else {
				cs = new CardSprite();
				cs.setTouchable(Touchable.disabled);
				cs.setData(c);
				cs.show();
				cs.setPosition(startX + i * step, y);
				cardLayer.addActor(cs);
			}
			boardCardSpriteList.add(cs);
		}
	}

	/** playerId passed: the pass mark shows beside the seat until the round ends. */
	public void showSkip(long playerId) {
		Player ps = controller.getPlayer(playerId, controller.holderList);
		if (ps != null) {
			ps.getPlayerSprite().stopTimer();
			((DemLaPlayerExtra) ps.getExtras()).foldIconImg.setVisible(true);
		}
	}

	/**
	 * The round is over: the played cards fade from the table (cards played before they are gone
	 * take them off at once) and the pass marks go.
	 */
	public void showNewRound() {
		for (CardSprite cs : boardCardSpriteList) {
			cs.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeOut(0.3f), Actions.removeActor()));
		}
		for (Player ps : controller.holderList) {
			((DemLaPlayerExtra) ps.getExtras()).foldIconImg.setVisible(false);
		}
	}

	// ----------------------------------------------------------------
	// Hands
	// ----------------------------------------------------------------

	/** Rebuilds the user's hand from the user's data cardList, which it sorts first. */
	public void showSelfCard() {
		clearSelfCard();
		if (controller.selfPlayerData == null) {
			return;
		}
		DemLaPlayerExtra ed = (DemLaPlayerExtra) controller.selfPlayerData.getExtras();
		if (ed == null || ed.cardList == null) {
			return;
		}
		sortCardList(ed.cardList);
		for (Card c : ed.cardList) {
			CardSprite cs = new CardSprite();
			cs.setData(c);
			cs.show();
			cs.setListener(selfCardListener);
			cardLayer.addActor(cs);
			selfCardSpriteList.add(cs);
		}
		layoutSelfCard(false);
	}

	/** Lines the hand up, centred along the bottom, nothing selected. */
	private void layoutSelfCard(boolean animate) {
		int n = selfCardSpriteList.size;
		if (n == 0) {
			return;
		}
		float width = ResolutionHelper.getVirtualWidth() - 2 * HAND_MARGIN;
		float step = n > 1 ? Math.min(HAND_STEP, (width - Card.WIDTH) / (n - 1)) : 0;
		float startX = (ResolutionHelper.getVirtualWidth() - (Card.WIDTH + step * (n - 1))) / 2f;
		for (int i = 0; i < n; i++) {
			CardSprite cs = selfCardSpriteList.get(i);
			cs.clearActions();
			cs.getColor().a = 1;
			cs.setSelected(false);
			if (animate) {
				cs.addAction(Actions.moveTo(startX + i * step, HAND_Y, 0.2f, Interpolation.pow3Out));
			} else {
				cs.setPosition(startX + i * step, HAND_Y);
			}
		}
	}

	/** Every other player's card count, from the data numHand. */
	public void showHolderCard() {
		for (Player ps : controller.holderList) {
			if (ps.id > 0) {
				showHolderCard(ps);
			}
		}
	}

	/**
	 * The count beside the seat ps: shown for a player in the match other than the user playing,
	 * unless the table hides counts.
	 */
	public void showHolderCard(Player ps) {
		DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
		Player pd = controller.getPlayer(ps.id, controller.playerList);
		if (pd == null || pd.state != Player.State.PLAY || controller.isHiddenCard()
				|| (isSelf(pd.id) && isSelfPlaying())) {
			es.cardHolder.hide();
			return;
		}
		es.cardHolder.show(((DemLaPlayerExtra) pd.getExtras()).numHand);
	}

	/**
	 * A player's cards shown face up, small, beside the seat ps (where its count was): toward the
	 * table for a seat on the right, away from the seat otherwise.
	 */
	public void showPlayerCard(Player ps, Array<Card> cardList) {
		DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
		for (CardSprite cs : es.cardSpriteList) {
			cs.remove();
		}
		es.cardSpriteList.clear();
		if (cardList == null || cardList.size == 0) {
			return;
		}
		sortCardList(cardList);
		float w = Card.WIDTH * SHOWN_CARD_SCALE;
		float h = Card.HEIGHT * SHOWN_CARD_SCALE;
		float total = w + SHOWN_CARD_STEP * (cardList.size - 1);
		float x = es.cardHolder.getX();
		if (ps.location == Player.Location.RIGHT) {
			x = es.cardHolder.getX() + es.cardHolder.getWidth() - total;
		}
		float y = es.cardHolder.getY() + es.cardHolder.getHeight() / 2f - h / 2f;
		for (int i = 0; i < cardList.size; i++) {
			CardSprite cs = new CardSprite();
			cs.setTouchable(Touchable.disabled);
			cs.setData(cardList.get(i));
			cs.show();
			cs.setSize(w, h);
			cs.setPosition(x + i * SHOWN_CARD_STEP, y);
			cardLayer.addActor(cs);
			es.cardSpriteList.add(cs);
		}
	}

	// ----------------------------------------------------------------
	// Duty, money, special hand
	// ----------------------------------------------------------------

	/** The duty of the match, at the top right: its name and multiplier. */
	public void showDuty(String name, int multi, DutyLayer.Transition transition) {
		dutyLayer.reset();
		dutyLayer.show(name, multi, transition);
	}

	public void hideDuty() {
		dutyLayer.hide();
	}

	/** Money won (positive) or lost at once by playerId, beside the seat for a few seconds. */
	public void showMoneyChange(long playerId, long money) {
		Player ps = controller.getPlayer(playerId, controller.holderList);
		if (ps != null) {
			((DemLaPlayerExtra) ps.getExtras()).showResultMoney(money, 2f);
		}
	}

	/** The winning special hand, in the middle of the table in place of the played cards. */
	public void showSpecialCase(Array<Card> cardList) {
		clearBoardCard();
		sortCardList(cardList);
		specialCaseCardListGroup.setCardList(cardList);
		specialCaseCardListGroup.show(0);
	}

	// ----------------------------------------------------------------
	// End
	// ----------------------------------------------------------------

	/**
	 * The result: turns stop, and for each player of the match the cards left (the user's stay in
	 * the hand), the money won or lost and the rank (showRank).
	 */
	@Override
	public void showGameEnd() {
		super.showGameEnd();
		hideGameFunctionBtn();
		for (Player ps : controller.holderList) {
			ps.getPlayerSprite().stopTimer();
			DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
			es.foldIconImg.setVisible(false);
			es.cardHolder.hide();
		}
		for (Player pd : controller.playerList) {
			if (pd.id < 1 || pd.state != Player.State.PLAY) {
				continue;
			}
			Player ps = controller.getPlayer(pd.id, controller.holderList);
			if (ps == null) {
				continue;
			}
			DemLaPlayerExtra ed = (DemLaPlayerExtra) pd.getExtras();
			DemLaPlayerExtra es = (DemLaPlayerExtra) ps.getExtras();
			if (!(isSelf(pd.id) && isSelfPlaying())) {
				showPlayerCard(ps, ed.cardList);
			}
			es.showResultMoney(pd.resultMoney, 0);
			showRank(pd, ps);
			if (isSelf(pd.id)) {
				if (pd.resultMoney > 0) {
					SoundManager.getInstance().bacaySfx.playWinSfx();
				} else if (pd.resultMoney < 0) {
					SoundManager.getInstance().bacaySfx.playLoseSfx();
				}
			}
		}
	}

	/**
	 * The rank of the data player pd on its seat ps; here the winner's seat lights up, and a game
	 * adds its rank image.
	 */
	public void showRank(Player pd, Player ps) {
		ps.getPlayerSprite().showSpecial(((DemLaPlayerExtra) pd.getExtras()).isWin);
	}

	// ----------------------------------------------------------------
	// Clearing
	// ----------------------------------------------------------------

	/**
	 * Takes the match off the table: hand, played cards, special hand, buttons, count-down and
	 * the seats' pieces. The duty stays, as the controller shows and hides it.
	 */
	public void clearTable() {
		cardLayer.clearActions();
		clearSelfCard();
		clearBoardCard();
		hideGameFunctionBtn();
		specialCaseCardListGroup.hide();
		if (controller.holderList != null) {
			for (Player ps : controller.holderList) {
				if (ps.getExtras() != null) {
					ps.getExtras().hideAllSprite();
				}
			}
		}
	}

	private void clearSelfCard() {
		for (CardSprite cs : selfCardSpriteList) {
			cs.remove();
		}
		selfCardSpriteList.clear();
	}

	private void clearBoardCard() {
		for (CardSprite cs : boardCardSpriteList) {
			cs.remove();
		}
		boardCardSpriteList.clear();
	}

	// ----------------------------------------------------------------
	// Support
	// ----------------------------------------------------------------

	private boolean isSelf(long playerId) {
		return controller.selfPlayerData != null && controller.selfPlayerData.id == playerId;
	}

	/** The user sits at the table and plays the match. */
	private boolean isSelfPlaying() {
		return controller.selfPlayerData != null && controller.selfPlayerData.state == Player.State.PLAY;
	}

	/** Sorts in place in the TLMN order: by rank (3 up to two), then by type. */
	public static void sortCardList(Array<Card> cardList) {
		cardList.sort(new Comparator<Card>() {
			@Override
			public int compare(Card c1, Card c2) {
				if (c1.rank != c2.rank) {
					return c1.rank - c2.rank;
				}
				return c1.type - c2.type;
			}
		});
	}
}
