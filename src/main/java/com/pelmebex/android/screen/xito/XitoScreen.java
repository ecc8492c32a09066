package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPSlider;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.ForDialog;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.lieng.HDliengRequest;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

/**
 * Game screen for Xi To. Over the shared table it deals the cards (two face down at the start, of
 * which each player reveals one, then one card a round up to five, the fifth face down to the
 * others), shows the pot (its total and a stack of coins per heap) and gives self the controls of
 * a betting turn.
 * <p>
 * A turn is one HDliengRequest (zone id, table id, amount), the amount being the money self puts
 * in with it: -1 folds (úp), 0 checks (xem) when there is nothing to call, minmoney calls (theo),
 * minmoney plus a raise chosen on thanhto raises (tố), and all of self's money goes all in (tố
 * hết). The server answers with the ReallyTurnResponse of the move.
 * <p>
 * onCreate runs inside the base constructor, before this class's field initializers would, so
 * the fields carry none.
 */
public class XitoScreen extends BaseGameScreen<XitoController> {
	/** Seconds between two dealt cards. */
	private static final float DEAL_TIME = 0.1f;
	/** Seconds a dealt card slides from the deck to its place (XitoPlayerExtra.chia). */
	private static final float CARD_MOVE_TIME = 0.3f;
	/** Seconds the point stays up after a deal. */
	private static final float POINT_TIME = 2f;
	private static final float COUNT_TIME = 0.3f;
	private static final float POT_Y = 140f;
	private static final float BUTTON_HEIGHT = 22f;
	private static final float PAD = 4f;
	/** Half the width of the bottom seat's panel: the turn controls stay clear of it. */
	private static final float BOTTOM_SEAT_HALF = 54f;

	/** "Mang tiền vào bàn": a watcher taps a free seat and sits with the money chosen. */
	public ForDialog tm;
	/** "Rút tiền vào bàn": more money from the account, to stay at the table. */
	public ForDialog wm;
	/** The pot's total, in the middle of the table. */
	public Group cuocchung;
	/** Asks self to pick which of the first two cards to reveal. */
	public Group latbaiDialog;
	/** The raise bar: the amount to raise by and its "Tố" button. */
	public Group thanhto;
	/** Opens wm between matches. */
	public TextButton ruttienBM;
	/** The heaps of the pot. */
	public StackCoin sc;
	/** The highest stake on the table this match. */
	public long mymoneyatk;
	/** The money self has to put in to call; 0 when self may check. */
	public long minmoney;
	/** The pot total shown last; showTextcc counts from it. */
	public long memoryTextcc;

	public XitoCardLayer cardLayer;
	public XitoResultLayer resultLayer;
	private Group playerBgLayer;
	private Group controlLayer;
	private Group turnBtnGroup;
	private TextButton upBtn, theoBtn, tohetBtn, toBtn;
	private TPSlider toSlider;
	private Label toLb;
	private Image cuocchungBg;
	private Label cuocchungLb;
	private Label thtLb;
	private long toLower, toUpper, toStep;

	public XitoScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		float width = ResolutionHelper.getVirtualWidth();

		tm = new ForDialog("Mang tiền vào bàn", controller);
		wm = new ForDialog("Rút tiền vào bàn", controller);

		// pot: heaps and total, over the table and under the seats
		sc = new StackCoin();
		commonLayer.addActorBefore(playerLayer, sc);

		cuocchung = new Group();
		cuocchung.setTransform(false);
		cuocchung.setTouchable(Touchable.disabled);
		cuocchungBg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		cuocchungBg.setColor(0f, 0f, 0f, 0.5f);
		cuocchung.addActor(cuocchungBg);
		cuocchungLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		cuocchungLb.setColor(Color.YELLOW);
		cuocchung.addActor(cuocchungLb);
		layoutCuocchung(0);
		cuocchung.setVisible(false);
		commonLayer.addActorBefore(playerLayer, cuocchung);

		thtLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		thtLb.setColor(Color.ORANGE);
		thtLb.setVisible(false);
		textLayer.addActor(thtLb);

		// controls, over the cards
		controlLayer = new Group();
		controlLayer.setTransform(false);
		controlLayer.setTouchable(Touchable.childrenOnly);
		controlLayer.setSize(width, ResolutionHelper.getVirtualHeight());
		commonLayer.addActorBefore(chatLayer, controlLayer);

		initLatbaiDialog(width);
		initTurnButtons(width);
		initThanhto(width);

		ruttienBM = new TextButton("Rút tiền", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		ruttienBM.setSize(56, BUTTON_HEIGHT);
		// top middle, between the function bar's left and right buttons
		ruttienBM.setPosition(width / 2f, 212, Align.bottom);
		ruttienBM.setVisible(false);
		controlLayer.addActor(ruttienBM);
		new ChangeColorClickListener(ruttienBM) {
			@Override
			public void click() {
				wm.setMinMoney(Tracker.getInstance().zone.currentTable.minMoney);
				wm.setTotalMoney(controller.realMoney);
				wm.show(stage);
			}
		};
	}

	private void initLatbaiDialog(float width) {
		latbaiDialog = new Group();
		latbaiDialog.setTransform(false);
		latbaiDialog.setTouchable(Touchable.disabled);
		Label lb = new Label("Chọn một lá bài để lật", AssetHelper.getInstance().commonAss.mediumLS);
		lb.setSize(lb.getPrefWidth(), lb.getPrefHeight());
		Image bg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bg.setColor(0f, 0f, 0f, 0.6f);
		bg.setSize(lb.getWidth() + 2 * PAD, lb.getHeight() + PAD);
		lb.setPosition(PAD, PAD / 2f);
		latbaiDialog.addActor(bg);
		latbaiDialog.addActor(lb);
		latbaiDialog.setSize(bg.getWidth(), bg.getHeight());
		latbaiDialog.setPosition(width / 2f, 110, Align.center);
		latbaiDialog.setVisible(false);
		controlLayer.addActor(latbaiDialog);
	}

	/**
	 * Úp, Theo (or Xem) and Tố hết in one row at the bottom right, right of the bottom seat.
	 */
	private void initTurnButtons(float width) {
		float buttonWidth = Math.min(44f, (width / 2f - BOTTOM_SEAT_HALF - 2 * PAD - 2 * 3) / 3f);
		turnBtnGroup = new Group();
		turnBtnGroup.setTransform(false);
		turnBtnGroup.setTouchable(Touchable.childrenOnly);
		turnBtnGroup.setSize(3 * buttonWidth + 2 * 3, BUTTON_HEIGHT);
		turnBtnGroup.setPosition(width - PAD - turnBtnGroup.getWidth(), PAD);
		turnBtnGroup.setVisible(false);
		controlLayer.addActor(turnBtnGroup);

		upBtn = new TextButton("Úp", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
		theoBtn = new TextButton("Theo", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		tohetBtn = new TextButton("Tố hết", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		TextButton[] buttons = {upBtn, theoBtn, tohetBtn};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSize(buttonWidth, BUTTON_HEIGHT);
			buttons[i].setPosition(i * (buttonWidth + 3), 0);
			turnBtnGroup.addActor(buttons[i]);
		}
		new ChangeColorClickListener(upBtn) {
			@Override
			public void click() {
				sendTurn(-1);
			}
		};
		new ChangeColorClickListener(theoBtn) {
			@Override
			public void click() {
				sendTurn(minmoney);
			}
		};
		new ChangeColorClickListener(tohetBtn) {
			@Override
			public void click() {
				sendTurn(selfMoney());
			}
		};
	}

	/**
	 * The raise bar at the bottom left, left of the bottom seat: the "Tố" button, then a slider
	 * with the amount to raise by above it.
	 */
	private void initThanhto(float width) {
		float buttonWidth = 36f;
		float sliderWidth = Math.min(100f, width / 2f - BOTTOM_SEAT_HALF - buttonWidth - 3 * PAD);
		thanhto = new Group();
		thanhto.setTransform(false);
		thanhto.setTouchable(Touchable.childrenOnly);
		thanhto.setSize(buttonWidth + PAD + sliderWidth, 38);
		thanhto.setPosition(PAD, PAD);
		thanhto.setVisible(false);
		controlLayer.addActor(thanhto);

		toBtn = new TextButton("Tố", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		toBtn.setSize(buttonWidth, BUTTON_HEIGHT);
		toBtn.setPosition(0, 0);
		thanhto.addActor(toBtn);
		new ChangeColorClickListener(toBtn) {
			@Override
			public void click() {
				sendTurn(minmoney + getRaise());
			}
		};

		toSlider = new TPSlider(0, 1, 1, false, AssetHelper.getInstance().commonAss.settingSliderStyle);
		toSlider.setSize(sliderWidth, 20);
		toSlider.setPosition(buttonWidth + PAD, 1);
		toSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				updateToLb();
			}
		});
		thanhto.addActor(toSlider);

		toLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		toLb.setColor(Color.ORANGE);
		toLb.setPosition(toSlider.getX(), toSlider.getY() + toSlider.getHeight() + 2);
		thanhto.addActor(toLb);
	}

	public void initLayer() {
		// seat panels under everything of the seats, over the table
		playerBgLayer = new Group();
		playerBgLayer.setTransform(false);
		playerBgLayer.setTouchable(Touchable.disabled);
		for (Player ps : controller.holderList) {
			playerBgLayer.addActor(((XitoPlayerExtra) ps.getExtras()).playerbg);
		}
		commonLayer.addActorBefore(sc, playerBgLayer);

		// cards over the seats, then stakes, states, points and results, then the controls
		cardLayer = new XitoCardLayer(controller.holderList);
		commonLayer.addActorBefore(controlLayer, cardLayer);
		resultLayer = new XitoResultLayer(controller.holderList);
		commonLayer.addActorAfter(cardLayer, resultLayer);
	}

	/**
	 * Shows or hides ("tắt bật") the controls: 1 gives self the controls of a turn (the raise bar
	 * only when self has more than the amount to call by at least the table minimum), 0 takes
	 * them away, 4 also hides the withdraw button and the reveal prompt. Other modes work as 0.
	 */
	public void tatbatnut(int mode) {
		if (mode == 1) {
			theoBtn.setText(minmoney > 0 ? "Theo" : "Xem");
			turnBtnGroup.setVisible(true);
			thanhto.setVisible(updateRaiseRange());
		} else {
			turnBtnGroup.setVisible(false);
			thanhto.setVisible(false);
			if (mode == 4) {
				ruttienBM.setVisible(false);
				latbaiDialog.clearActions();
				latbaiDialog.setVisible(false);
			}
		}
	}

	/**
	 * Shows the pot total, counting from the total shown last.
	 */
	public void showTextcc(long money) {
		final long from = memoryTextcc;
		final long to = money;
		memoryTextcc = money;
		layoutCuocchung(money);
		cuocchungLb.clearActions();
		cuocchungLb.setText(potText(from));
		cuocchungLb.addAction(new TemporalAction(COUNT_TIME) {
			@Override
			protected void update(float percent) {
				cuocchungLb.setText(potText(from + (long) ((to - from) * percent)));
			}
		});
	}

	/**
	 * Shows for a moment, over the pot, the money the last move added on top of the call ("+1,000").
	 * Nothing is shown for 0 or less.
	 */
	public void showtextht(long tothem) {
		if (tothem <= 0) {
			return;
		}
		thtLb.clearActions();
		thtLb.setText("+" + Util.formMoney(tothem, false));
		thtLb.setSize(thtLb.getPrefWidth(), thtLb.getPrefHeight());
		thtLb.setPosition(ResolutionHelper.getVirtualWidth() / 2f, POT_Y + 12, Align.bottom);
		thtLb.getColor().a = 1;
		thtLb.setVisible(true);
		thtLb.addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(0, 8, 1.2f), Actions.delay(0.6f, Actions.fadeOut(0.6f))),
				Actions.visible(false)));
	}

	/**
	 * Deals the first two cards, face down, to every playing seat, one card a seat a pass. Once
	 * they have landed self sees its own two and is asked to pick the one to reveal.
	 */
	public void showStartGame() {
		tatbatnut(0);
		latbaiDialog.clearActions();
		latbaiDialog.setVisible(false);
		cuocchung.setVisible(false);
		thtLb.setVisible(false);
		controller.dilogAoe = 0;

		Array<Player> seats = playingSeats();
		int n = seats.size;
		float deckX = ResolutionHelper.getVirtualWidth() / 2f;
		float deckY = tableImg.getY(Align.center);
		for (int k = 0; k < n; k++) {
			XitoPlayerExtra es = (XitoPlayerExtra) seats.get(k).getExtras();
			es.playerbg.setVisible(true);
			// chia slides each card to where it is now, so the seat is laid out first
			es.updatePosition();
			for (int round = 0; round < 2; round++) {
				es.chia(deckX, deckY, round, k, n, DEAL_TIME, round);
			}
		}

		if (controller.selfPlayerData == null) {
			return;
		}
		Player ss = controller.getPlayer(controller.selfPlayerData.id, controller.holderList);
		if (ss == null || !seats.contains(ss, true)) {
			return;
		}
		final XitoPlayerExtra es = (XitoPlayerExtra) ss.getExtras();
		final Array<Card> cards = new Array<Card>(controller.mycard);
		// the last card lands at ((n - 1) + n) passes plus its slide
		float dealEnd = (2 * n - 1) * DEAL_TIME + CARD_MOVE_TIME;
		latbaiDialog.addAction(Actions.delay(dealEnd, Actions.run(new Runnable() {
			@Override
			public void run() {
				// The reveal round may be over already (the pot shows once it is).
				if (controller.state != BaseGameController.State.PLAY || cuocchung.isVisible()) {
					return;
				}
				es.showCardList(cards);
				latbaiDialog.setVisible(true);
				controller.dilogAoe = 1;
			}
		})));
	}

	/**
	 * Deals the card of the new round (the controller has added it to each player's cards) to
	 * every seat still in, face up, except the fifth, which only self sees. Then self's point
	 * shows for a moment when there is one, and the round's first player has the turn.
	 */
	public void showGetPocker() {
		// a new round: everyone has matched the stakes
		minmoney = 0;
		final int slot = Math.min(controller.luotb + 1, 4);
		long selfId = Tracker.getInstance().self.id;

		Array<Player> seats = new Array<Player>();
		for (Player ps : playingSeats()) {
			if (((XitoPlayerExtra) ps.getExtras()).isUp != 1) {
				seats.add(ps);
			}
		}
		int n = seats.size;
		float deckX = ResolutionHelper.getVirtualWidth() / 2f;
		float deckY = tableImg.getY(Align.center);
		XitoPlayerExtra selfExtra = null;
		for (int k = 0; k < n; k++) {
			Player ps = seats.get(k);
			final XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();
			XitoPlayerExtra ed = (XitoPlayerExtra) controller.getPlayer(ps.id, controller.playerList).getExtras();
			final Card card = (ed.cardDataList != null && ed.cardDataList.size > 0) ? ed.cardDataList.peek() : null;
			es.chia(deckX, deckY, slot, k, n, DEAL_TIME, 0);
			if (ps.id == selfId) {
				selfExtra = es;
			}
			if (ps.id == selfId || slot < 4) {
				es.cardSpriteList.get(slot).addAction(Actions.delay(k * DEAL_TIME + CARD_MOVE_TIME, Actions.run(new Runnable() {
					@Override
					public void run() {
						es.showbailat(card, slot);
					}
				})));
			}
		}

		if (controller.firstP > 0 && selfExtra != null) {
			final XitoPlayerExtra es = selfExtra;
			float dealEnd = (n - 1) * DEAL_TIME + CARD_MOVE_TIME;
			es.pointSprite.addAction(Actions.sequence(Actions.delay(dealEnd), Actions.run(new Runnable() {
				@Override
				public void run() {
					es.showPoint(controller.firstP);
				}
			}), Actions.delay(POINT_TIME), Actions.visible(false)));
		}

		Player next = controller.getPlayer(controller.nextMan, controller.holderList);
		if (next != null) {
			next.getPlayerSprite().startTimer();
		}
		if (selfId == controller.nextMan) {
			tatbatnut(1);
			if (controller.selfPlayerData != null && controller.selfPlayerData.money <= mymoneyatk) {
				thanhto.setVisible(false);
			}
		} else {
			tatbatnut(0);
		}
	}

	/**
	 * Turns every hand up with its point and each player's result, the winners' seats lit, and
	 * takes the controls and the pot total away.
	 */
	@Override
	public void showGameEnd() {
		tatbatnut(0);
		latbaiDialog.clearActions();
		latbaiDialog.setVisible(false);
		controller.dilogAoe = 0;

		boolean selfPlayed = false;
		for (Player pd : controller.playerList) {
			if (pd.id <= 0 || pd.state != Player.State.PLAY) {
				continue;
			}
			Player ps = controller.getPlayer(pd.id, controller.holderList);
			if (ps == null) {
				continue;
			}
			XitoPlayerExtra ed = (XitoPlayerExtra) pd.getExtras();
			XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();
			es.LightPocker(0, 0);
			es.endshowP();
			if (ed.cardDataList != null && ed.cardDataList.size > 0) {
				es.showCardList(ed.cardDataList);
			}
			if (ed.point > 0) {
				es.showPoint(ed.point);
			}
			es.showResult(pd.resultMoney);
			if (pd.resultMoney > 0) {
				ps.getPlayerSprite().showSpecial(true);
			}
			if (pd.id == Tracker.getInstance().self.id) {
				selfPlayed = true;
				if (pd.resultMoney > 0) {
					SoundManager.getInstance().bacaySfx.playWinSfx();
				} else if (pd.resultMoney < 0) {
					SoundManager.getInstance().bacaySfx.playLoseSfx();
				}
			}
		}

		// the heaps are on their way to the winners
		cuocchung.addAction(Actions.delay(1f, Actions.visible(false)));
		if (selfPlayed) {
			commonLayer.addAction(Actions.delay(1f, Actions.run(new Runnable() {
				@Override
				public void run() {
					SoundManager.getInstance().bacaySfx.playCoinDrop();
				}
			})));
		}
	}

	/**
	 * The seats of the players in the match, in seat order.
	 */
	private Array<Player> playingSeats() {
		Array<Player> seats = new Array<Player>();
		for (Player ps : controller.holderList) {
			if (ps.id <= 0) {
				continue;
			}
			Player pd = controller.getPlayer(ps.id, controller.playerList);
			if (pd != null && pd.state == Player.State.PLAY) {
				seats.add(ps);
			}
		}
		return seats;
	}

	private void sendTurn(long money) {
		tatbatnut(0);
		SocketController.getInstance().send(new HDliengRequest(Tracker.getInstance().zone.id,
				Tracker.getInstance().zone.currentTable.tableId, money));
	}

	private long selfMoney() {
		return controller.selfPlayerData != null ? controller.selfPlayerData.money : 0;
	}

	/**
	 * Sets the slider to raise by the table minimum up to all self has left after calling, in
	 * steps of the table minimum, the last step giving all of it. False when that range is empty.
	 */
	private boolean updateRaiseRange() {
		long minMoney = Tracker.getInstance().zone.currentTable.minMoney;
		toStep = minMoney > 0 ? minMoney : 1;
		toLower = toStep;
		toUpper = selfMoney() - minmoney;
		if (toUpper < toLower) {
			return false;
		}
		long count = (toUpper - toLower + toStep - 1) / toStep;
		toSlider.setRange(0, Math.max(count, 1));
		toSlider.setValue(0);
		updateToLb();
		return true;
	}

	private long getRaise() {
		long raise = toLower + (long) toSlider.getValue() * toStep;
		if (raise > toUpper) {
			raise = toUpper;
		}
		return raise;
	}

	private void updateToLb() {
		toLb.setText("Tố thêm " + Util.formMoney(getRaise(), false));
		toLb.setSize(toLb.getPrefWidth(), toLb.getPrefHeight());
	}

	private String potText(long money) {
		return "Tổng cược " + Util.formMoney(money, false);
	}

	/**
	 * Sizes the pot box for the total given and centres it on the table.
	 */
	private void layoutCuocchung(long money) {
		cuocchungLb.setText(potText(money));
		cuocchungLb.setSize(cuocchungLb.getPrefWidth(), cuocchungLb.getPrefHeight());
		cuocchungLb.setPosition(PAD, 1);
		cuocchung.setSize(cuocchungLb.getWidth() + 2 * PAD, cuocchungLb.getHeight() + 2);
		cuocchungBg.setSize(cuocchung.getWidth(), cuocchung.getHeight());
		cuocchung.setPosition(ResolutionHelper.getVirtualWidth() / 2f, POT_Y, Align.center);
	}
}
