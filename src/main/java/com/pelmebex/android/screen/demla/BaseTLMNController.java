package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.demla.DemLaTurnRequest;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.response.demla.GameEndResponse;
import com.pelmebex.android.response.demla.GetPockerResponse;
import com.pelmebex.android.response.demla.JoinTableResponse;
import com.pelmebex.android.response.demla.TurnCardResponse;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

/**
 * The flow that Tien Len (DemLaController) and Sam (SamController) share. A match: the deal
 * (GetPockerResponse: the user's cards and who plays first), then turns (TurnCardResponse: who
 * played which cards or passed, who plays next, whether a new round starts, and money won at
 * once by cutting), then the end (GameEndResponse: the winner, the kind of win, each player's
 * money and cards left). The user plays the selected cards or passes with DemLaTurnRequest. The
 * table may hide how many cards the players hold, and a match may carry a duty, whose winner wins
 * more. A game adds its own steps through the hooks: what it clears with the match (hideMatchPieces),
 * what it does at the deal (onDeal), at a turn (onTurn) and at the end (onGameEnd).
 */
public abstract class BaseTLMNController<S extends BaseTLMNScreen<?>> extends BaseGameController<S>
		implements BaseTLMNScreen.TLMNListener {

	/** What a reached duty multiplies. */
	public static final int DUTY_MULTI = 2;

	// Assigned in onCreate or later: no initializers (see BaseGameController).
	/** The table hides how many cards the players hold. */
	public boolean isHiddenCard;
	/** The end: 1 a special hand won from the deal, 0 a plain win, -1 a win that ends on a cut. */
	public int winType;
	/** The duty of the match: 0 none, 1 "dui xe", 2 "tho tro", 3 "bao sam". */
	public int dutyType;
	public String dutyName;
	public int dutyMulti;
	public long currentTurnPlayerId;
	public Array<Card> lastTurnedCardList;
	public boolean isNewRound;

	/** The game's name for the platform's screen statistics. */
	protected abstract String gameName();

	/** Takes the game's own pieces of a match off the table. */
	protected abstract void hideMatchPieces();

	/** The deal is taken, its hands given out, and is about to show. */
	protected void onDeal(GetPockerResponse r) {
	}

	/** A turn was played (not refused). */
	protected void onTurn(TurnCardResponse r) {
	}

	/** The result is on the table. */
	protected void onGameEnd(GameEndResponse r) {
	}

	// ----------------------------------------------------------------
	// Joining, creating
	// ----------------------------------------------------------------

	@Override
	public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
		readJoin((JoinTableResponse) userObject);
		super.updateWhenJoinTable(joinCallBack);
		joinCallBack.onComplete();
		showDutyIfPlaying(DutyLayer.Transition.NONE);
	}

	@Override
	protected void excuteJoinResponse(IResponse response) {
		if (response.statusCode) {
			readJoin((JoinTableResponse) response);
		}
		super.excuteJoinResponse(response);
		if (response.statusCode) {
			showDutyIfPlaying(DutyLayer.Transition.NONE);
		}
	}

	/** The table's options and, during a match, the round as it stands. */
	private void readJoin(JoinTableResponse r) {
		resetMatch();
		isHiddenCard = r.isHiddenCard;
		updateDuty(r.dutyType);
		currentTurnPlayerId = r.currentTurnPlayerId;
		lastTurnedCardList = r.turnedCardList;
		isNewRound = r.turnedCardList == null || r.turnedCardList.size == 0;
	}

	@Override
	protected void updateWhenCreateTable() {
		resetMatch();
		isHiddenCard = false;
		updateDuty(0);
		screen.hideDuty();
		super.updateWhenCreateTable();
	}

	// ----------------------------------------------------------------
	// Server events
	// ----------------------------------------------------------------

	@Override
	public boolean captureNotification(IResponse response) {
		boolean cap = super.captureNotification(response);
		Class<?> cl = response.getClass();
		if (cl == StartGameResponse.class || cl == GetPockerResponse.class || cl == TurnCardResponse.class
				|| cl == GameEndResponse.class) {
			cap = true;
		}
		return cap;
	}

	@Override
	public boolean receiveNotification(IResponse response) {
		if (super.receiveNotification(response)) {
			return true;
		}
		boolean recv = true;
		Class<?> cl = response.getClass();
		if (cl == StartGameResponse.class) {
			excuteStartGame(response);
		} else if (cl == GetPockerResponse.class) {
			excuteGetPocker((GetPockerResponse) response);
		} else if (cl == TurnCardResponse.class) {
			excuteTurnCard((TurnCardResponse) response);
		} else if (cl == GameEndResponse.class) {
			if (response.statusCode) {
				excuteGameEnd((IGameEndResponse) response, gameEndCallBack);
			}
		} else {
			recv = false;
		}
		return recv;
	}

	/** The match starts: a result still on the table is cleared, and everyone seated plays. */
	@Override
	public void excuteStartGame(IResponse response) {
		super.excuteStartGame(response);
		if (!response.statusCode) {
			if (response.error != null) {
				screen.showInfoDialog(response.error);
			}
			return;
		}
		startMatch();
	}

	private void startMatch() {
		if (GameMain.extendAction != null) GameMain.extendAction.screenGameStatic(gameName());
		if (state == State.RESULT) {
			SmartLogger.getInstance().info(this, "force clean result");
			Tracker.getInstance().stopDelayResultTask();
			fireDelayResultExpire();
		}
		Tracker.getInstance().stopStartGameTask();
		state = State.PLAY;
		resetMatch();
		for (Player pd : playerList) {
			if (pd.id > 0) {
				pd.state = Player.State.PLAY;
				if (pd.getExtras() != null) {
					pd.getExtras().reset();
				}
			}
		}
		for (Player ps : holderList) {
			if (ps.id > 0) {
				ps.state = Player.State.PLAY;
			}
		}
		screen.clearTable();
		hideMatchPieces();
	}

	/**
	 * The deal: the user's cards, the others' full hands, and the first turn, which the screen
	 * gives once the deal is shown. A deal that comes without a start starts the match first. The
	 * server deals only to a match that starts, so the deal is taken whatever its status.
	 */
	private void excuteGetPocker(GetPockerResponse r) {
		screen.hideLoading();
		if (state != State.PLAY) {
			if (screen.startGameDialog != null) {
				screen.startGameDialog.hide();
			}
			if (screen.startGameSprite != null) {
				screen.startGameSprite.hide();
			}
			for (Player ps : holderList) {
				ps.getPlayerSprite().setReady(false);
			}
			startMatch();
		}
		// The deal's message carries no duty (GetPockerResponse reads none): the table's duty,
		// from the join, stays unless the deal names one.
		if (r.dutyType > 0) {
			updateDuty(r.dutyType);
		}
		currentTurnPlayerId = r.beginPlayerId;
		lastTurnedCardList = null;
		isNewRound = true;
		for (Player pd : playerList) {
			if (pd.state == Player.State.PLAY) {
				DemLaPlayerExtra ed = (DemLaPlayerExtra) pd.getExtras();
				ed.cardList.clear();
				ed.numHand = screen.totalCardOnHand;
			}
		}
		if (selfPlayerData != null && r.selfCardList != null) {
			DemLaPlayerExtra ed = (DemLaPlayerExtra) selfPlayerData.getExtras();
			ed.cardList.addAll(r.selfCardList);
			ed.numHand = ed.cardList.size;
			Util.printCardList(ed.cardList);
		}
		onDeal(r);
		screen.showDealCard();
		screen.hideDuty();
		showDutyIfPlaying(DutyLayer.Transition.SLIDE);
	}

	/**
	 * A turn: the player before passed or played (the cards leave that hand for the table), money
	 * changes hands when a cut happened, a new round may start, and the turn goes on.
	 */
	private void excuteTurnCard(TurnCardResponse r) {
		screen.hideLoading();
		if (!r.statusCode) {
			ToastView.text(r.error != null ? r.error : "Bài đánh không hợp lệ").duration(2f).show(screen.stage);
			if (isSelfTurn()) {
				screen.showGameFunctionBtn(!isNewRound);
			}
			return;
		}
		onTurn(r);
		Player pd = getPlayer(r.prevPlayerId, playerList);
		if (r.isSkip) {
			screen.showSkip(r.prevPlayerId);
		} else if (r.turnedCardList != null) {
			lastTurnedCardList = r.turnedCardList;
			if (pd != null) {
				DemLaPlayerExtra ed = (DemLaPlayerExtra) pd.getExtras();
				for (Card c : r.turnedCardList) {
					for (int i = 0; i < ed.cardList.size; i++) {
						if (ed.cardList.get(i).serverValue == c.serverValue) {
							ed.cardList.removeIndex(i);
							break;
						}
					}
				}
				ed.numHand = Math.max(0, ed.numHand - r.turnedCardList.size);
			}
			screen.showTurnedCard(r.prevPlayerId, r.turnedCardList);
		}
		// A cut: the cutter wins what the one cut loses; a cut before it, now cut in turn, is
		// given back to the one it had cut.
		if (r.fightenMoney != -2L) {
			screen.showMoneyChange(r.fightenPlayerId, r.fightenMoney);
			screen.showMoneyChange(r.beFightenPlayerId, -r.fightenMoney);
			if (r.preBeFightenPlayerId != -2L) {
				screen.showMoneyChange(r.preBeFightenPlayerId, r.preFightenMoney);
			}
		}
		if (r.isDoneDuty && dutyType > 0) {
			screen.showDuty(dutyName, dutyMulti, DutyLayer.Transition.FLYING);
		}
		isNewRound = r.isNewRound;
		if (isNewRound) {
			lastTurnedCardList = null;
			screen.showNewRound();
		}
		currentTurnPlayerId = r.currPlayerId;
		screen.showTurn(currentTurnPlayerId);
	}

	/**
	 * The end: each player's money won or lost and cards left, the winner's rank, the special hand
	 * of a win from the deal; the result stays DELAY_RESULT_TIME.
	 */
	@Override
	protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
		super.excuteGameEnd(r, callBack);
		GameEndResponse resp = (GameEndResponse) r;
		winType = resp.winType;
		currentTurnPlayerId = -1;
		for (Player rd : resp.playerList) {
			Player pd = getPlayer(rd.id, playerList);
			if (pd == null) {
				continue;
			}
			DemLaPlayerExtra re = (DemLaPlayerExtra) rd.getExtras();
			DemLaPlayerExtra ed = (DemLaPlayerExtra) pd.getExtras();
			pd.resultMoney = rd.resultMoney;
			pd.isOut = rd.isOut;
			pd.isBankrupt = rd.isBankrupt;
			// The end carries no money: the result is added to what the player had.
			pd.money = Math.max(0, pd.money + rd.resultMoney);
			if (pd.id == Tracker.getInstance().self.id) {
				Tracker.getInstance().self.money = pd.money;
			}
			ed.cardList.clear();
			if (re.cardList != null) {
				ed.cardList.addAll(re.cardList);
			}
			ed.numHand = ed.cardList.size;
			ed.isWin = rd.id == resp.winPlayerId;
		}
		printPlayerList(playerList, "------------DATA-------------");
		screen.showGameEnd();
		if (winType == 1 && resp.turnedCardList != null && resp.turnedCardList.size > 0) {
			screen.showSpecialCase(resp.turnedCardList);
		}
		onGameEnd(resp);
		callBack.updateDataComplete(resp);
	}

	@Override
	public void prepareForNewMatch() {
		super.prepareForNewMatch();
		resetMatch();
		for (Player pd : playerList) {
			if (pd.getExtras() != null) {
				pd.getExtras().reset();
			}
		}
		screen.clearTable();
		hideMatchPieces();
		screen.hideDuty();
	}

	@Override
	protected void clearWhenExit() {
		resetMatch();
		screen.clearTable();
		hideMatchPieces();
		screen.hideDuty();
		super.clearWhenExit();
	}

	// ----------------------------------------------------------------
	// The user's moves
	// ----------------------------------------------------------------

	/** Plays the selected cards; the hand changes when the server confirms the turn. */
	@Override
	public void turnCardPressed(Array<Card> selectedCardList) {
		if (!isSelfTurn()) {
			return;
		}
		if (selectedCardList.size == 0) {
			ToastView.text("Bạn chưa chọn quân bài nào").duration(2f).show(screen.stage);
			return;
		}
		screen.hideGameFunctionBtn();
		SocketController.getInstance().send(new DemLaTurnRequest(Tracker.getInstance().zone.currentTable.tableId,
				Util.buildCardStr(selectedCardList)));
	}

	/** Passes: the turn request without cards. Whoever leads a round may not pass. */
	@Override
	public void skipTurnPressed() {
		if (!isSelfTurn() || isNewRound) {
			return;
		}
		screen.hideGameFunctionBtn();
		SocketController.getInstance().send(new DemLaTurnRequest(Tracker.getInstance().zone.currentTable.tableId, null));
	}

	protected boolean isSelfPlaying() {
		return selfPlayerData != null && selfPlayerData.state == Player.State.PLAY;
	}

	protected boolean isSelfTurn() {
		return state == State.PLAY && isSelfPlaying() && currentTurnPlayerId == selfPlayerData.id;
	}

	// ----------------------------------------------------------------
	// TLMNListener
	// ----------------------------------------------------------------

	@Override
	public long getCurrentTurnPlayerId() {
		return currentTurnPlayerId;
	}

	@Override
	public Array<Card> getLastTurnedCardList() {
		return lastTurnedCardList;
	}

	@Override
	public boolean isNewRound() {
		return isNewRound;
	}

	@Override
	public boolean isHiddenCard() {
		return isHiddenCard;
	}

	// ----------------------------------------------------------------
	// Support
	// ----------------------------------------------------------------

	/** No turn, nothing on the table, no result. */
	protected void resetMatch() {
		winType = 0;
		currentTurnPlayerId = -1;
		lastTurnedCardList = null;
		isNewRound = true;
	}

	protected void updateDuty(int type) {
		dutyType = type;
		switch (type) {
		case 1:
			dutyName = "DUI XE";
			break;
		case 2:
			dutyName = "THO TRO";
			break;
		case 3:
			dutyName = "BAO SAM";
			break;
		default:
			dutyName = "";
			break;
		}
		dutyMulti = type > 0 ? DUTY_MULTI : 1;
	}

	protected void showDutyIfPlaying(DutyLayer.Transition transition) {
		if (state == State.PLAY && dutyType > 0) {
			screen.showDuty(dutyName, dutyMulti, transition);
		}
	}
}
