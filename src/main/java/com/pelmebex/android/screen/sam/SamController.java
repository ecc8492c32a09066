package com.pelmebex.android.screen.sam;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.demla.DemLaTurnRequest;
import com.pelmebex.android.request.sam.BaoSamRequest;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.response.demla.GameEndResponse;
import com.pelmebex.android.response.demla.GetPockerResponse;
import com.pelmebex.android.response.demla.JoinTableResponse;
import com.pelmebex.android.response.demla.TurnCardResponse;
import com.pelmebex.android.response.sam.BaoSamResponse;
import com.pelmebex.android.response.sam.ReconnectionResponse;
import com.pelmebex.android.screen.demla.BaseTLMNScreen;
import com.pelmebex.android.screen.demla.DemLaController;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

/**
 * Sam (zone 37): Tien Len with ten cards and a Sam declaration. A match: the deal (the Tien Len
 * GetPockerResponse: the user's ten cards, who would play first and the time left to declare),
 * then the Sam phase: every player may declare Sam (BaoSamRequest, yes or no, from the
 * SamConfirmLayer that the screen opens once the deal is shown) until the time runs out. The
 * server closes the phase with a BaoSamResponse: whether a Sam was declared and who plays first,
 * the Sam player when there is one, whose seat then carries the Sam mark. Then turns as in Tien
 * Len (TurnCardResponse; the user plays or passes with DemLaTurnRequest) until the end
 * (GameEndResponse), which also comes as soon as a declared Sam is beaten or wins.
 * <p>
 * It follows DemLaController's flow; it cannot extend it, as DemLaController's screen is a
 * DemLaScreen and Sam's a SamScreen.
 */
public class SamController extends BaseGameController<SamScreen>
		implements BaseTLMNScreen.TLMNListener, SamConfirmLayer.SamConfirmListener {

	/** Seconds to declare Sam when the deal does not say. */
	public static final int BAO_SAM_TIME = 10;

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
	/** The Sam phase is over (or no match runs): turns are played. */
	public boolean isEndBaoSamState;
	/** Seconds left to declare Sam, for the confirm layer. */
	public int baoSamRemainTime;
	/** The player who declared Sam in this match, or -1. */
	public long samPlayerId;

	@Override
	public void onCreate() {
		super.onCreate();
		screen = new SamScreen(this);
		resetMatch();
		updateDuty(0);
	}

	/**
	 * The seats' extras carry the hand pieces and the Sam mark; the screen lays the hand pieces
	 * out, the Sam marks go over the table.
	 */
	@Override
	protected void onInitExtraSpriteOfPlayer() {
		for (Player ps : holderList) {
			ps.setExtras(new SamPlayerExtra());
			ps.initExtraSprite();
		}
		screen.initPlayerExtraSprite();
		for (Player ps : holderList) {
			screen.resultLayer.addActor(((SamPlayerExtra) ps.getExtras()).baoSamSprite);
		}
	}

	// ----------------------------------------------------------------
	// Joining, creating, reconnecting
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

	/**
	 * The table as the server has it: the user's hand, each player's count (samNumHand), the
	 * cards on the table and the turn; during the Sam phase the time left to declare, after it the
	 * Sam player.
	 */
	@Override
	protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
		if (!super.excuteReconectionResponse(r, renderingFromScratchCallBack)) {
			return false;
		}
		ReconnectionResponse resp = (ReconnectionResponse) r;
		resetMatch();
		currentTurnPlayerId = resp.currPlayerId;
		if (resp.lastTurnedCardList != null && resp.lastTurnedCardList.size > 0) {
			Util.convertToCardTLMN(resp.lastTurnedCardList);
			lastTurnedCardList = resp.lastTurnedCardList;
			isNewRound = false;
		}
		isEndBaoSamState = !resp.isPlaying || resp.isEndBaoSamState;
		baoSamRemainTime = resp.remainTime;
		samPlayerId = isEndBaoSamState && resp.samPlayerId > 0 ? resp.samPlayerId : -1;
		for (Player pd : playerList) {
			if (pd.getExtras() instanceof SamPlayerExtra) {
				SamPlayerExtra ed = (SamPlayerExtra) pd.getExtras();
				ed.numHand = ed.samNumHand;
			}
		}
		if (selfPlayerData != null && resp.selfCardList != null) {
			Util.convertToCardTLMN(resp.selfCardList);
			DemLaPlayerExtra ed = (DemLaPlayerExtra) selfPlayerData.getExtras();
			ed.cardList.clear();
			ed.cardList.addAll(resp.selfCardList);
			ed.numHand = ed.cardList.size;
		}
		// The screen opens the confirm layer again while the phase runs.
		screen.samConfirmLayer.hide();
		renderingFromScratchCallBack.render();
		screen.hideDuty();
		showDutyIfPlaying(DutyLayer.Transition.NONE);
		return true;
	}

	// ----------------------------------------------------------------
	// Server events
	// ----------------------------------------------------------------

	@Override
	public boolean captureNotification(IResponse response) {
		boolean cap = super.captureNotification(response);
		Class<?> cl = response.getClass();
		if (cl == StartGameResponse.class || cl == GetPockerResponse.class || cl == BaoSamResponse.class
				|| cl == TurnCardResponse.class || cl == GameEndResponse.class) {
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
		} else if (cl == BaoSamResponse.class) {
			excuteBaoSam((BaoSamResponse) response);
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
		if (GameMain.extendAction != null) GameMain.extendAction.screenGameStatic("Sam");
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
		screen.samConfirmLayer.hide();
		screen.clearTable();
	}

	/**
	 * The deal: the user's ten cards, the others' full hands, and the Sam phase, whose confirm
	 * layer the screen opens once the deal is shown (only to a user who plays). A deal that comes
	 * without a start starts the match first; it is taken whatever its status.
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
		updateDuty(r.dutyType);
		currentTurnPlayerId = r.beginPlayerId;
		lastTurnedCardList = null;
		isNewRound = true;
		isEndBaoSamState = false;
		samPlayerId = -1;
		baoSamRemainTime = r.baoSamTimeout > 0 ? r.baoSamTimeout : BAO_SAM_TIME;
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
		if (isSelfPlaying()) {
			screen.samConfirmLayer.setup(baoSamRemainTime);
		}
		screen.showDealCard();
		screen.hideDuty();
		showDutyIfPlaying(DutyLayer.Transition.SLIDE);
	}

	/**
	 * The Sam phase is over: a declared Sam marks its player's seat, and the turns begin with the
	 * player the server names (the Sam player, when there is one).
	 */
	private void excuteBaoSam(BaoSamResponse r) {
		screen.hideLoading();
		if (!r.statusCode) {
			if (r.error != null && r.error.length() > 0) {
				ToastView.text(r.error).duration(2f).show(screen.stage);
			}
			return;
		}
		screen.samConfirmLayer.hide();
		isEndBaoSamState = true;
		if (r.baoSam) {
			samPlayerId = r.beginPlayerId;
			Player pd = getPlayer(samPlayerId, playerList);
			if (pd != null && pd.getExtras() instanceof SamPlayerExtra) {
				((SamPlayerExtra) pd.getExtras()).isBaoSam = true;
			}
			Player ps = getPlayer(samPlayerId, holderList);
			if (ps != null) {
				((SamPlayerExtra) ps.getExtras()).showBaoSam(true);
			}
		}
		currentTurnPlayerId = r.beginPlayerId;
		lastTurnedCardList = null;
		isNewRound = true;
		if (state == State.PLAY) {
			screen.showTurn(currentTurnPlayerId);
		}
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
		// A turn means the Sam phase is over, even if its end was missed.
		if (!isEndBaoSamState) {
			isEndBaoSamState = true;
			screen.samConfirmLayer.hide();
		}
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
	 * The end (a player out of cards, a declared Sam beaten or won, a special hand from the deal):
	 * each player's money won or lost and cards left, the winner's rank and the special hand of a
	 * win from the deal; the Sam marks go. The result stays DELAY_RESULT_TIME.
	 */
	@Override
	protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
		super.excuteGameEnd(r, callBack);
		GameEndResponse resp = (GameEndResponse) r;
		winType = resp.winType;
		currentTurnPlayerId = -1;
		isEndBaoSamState = true;
		screen.samConfirmLayer.hide();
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
		screen.samConfirmLayer.hide();
		screen.clearTable();
		screen.hideDuty();
	}

	@Override
	protected void clearWhenExit() {
		resetMatch();
		screen.samConfirmLayer.hide();
		screen.clearTable();
		screen.hideDuty();
		super.clearWhenExit();
	}

	// ----------------------------------------------------------------
	// The user's moves
	// ----------------------------------------------------------------

	/** Declares Sam or not, once, during the Sam phase of a match the user plays. */
	@Override
	public void baoSamPressed(boolean isBaoSam) {
		if (state != State.PLAY || isEndBaoSamState || !isSelfPlaying()) {
			return;
		}
		SocketController.getInstance().send(new BaoSamRequest(Tracker.getInstance().zone.currentTable.tableId, isBaoSam));
	}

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

	private boolean isSelfPlaying() {
		return selfPlayerData != null && selfPlayerData.state == Player.State.PLAY;
	}

	private boolean isSelfTurn() {
		return state == State.PLAY && isEndBaoSamState && isSelfPlaying() && currentTurnPlayerId == selfPlayerData.id;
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

	/** No turn, nothing on the table, no result, no Sam phase and no Sam. */
	private void resetMatch() {
		winType = 0;
		currentTurnPlayerId = -1;
		lastTurnedCardList = null;
		isNewRound = true;
		isEndBaoSamState = true;
		baoSamRemainTime = 0;
		samPlayerId = -1;
	}

	private void updateDuty(int type) {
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
		dutyMulti = type > 0 ? DemLaController.DUTY_MULTI : 1;
	}

	private void showDutyIfPlaying(DutyLayer.Transition transition) {
		if (state == State.PLAY && dutyType > 0) {
			screen.showDuty(dutyName, dutyMulti, transition);
		}
	}
}
