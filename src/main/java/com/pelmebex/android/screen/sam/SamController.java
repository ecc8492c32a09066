package com.pelmebex.android.screen.sam;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.sam.BaoSamRequest;
import com.pelmebex.android.response.demla.GameEndResponse;
import com.pelmebex.android.response.demla.GetPockerResponse;
import com.pelmebex.android.response.demla.TurnCardResponse;
import com.pelmebex.android.response.sam.BaoSamResponse;
import com.pelmebex.android.response.sam.ReconnectionResponse;
import com.pelmebex.android.screen.demla.BaseTLMNController;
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
 * The flow that it shares with Tien Len is BaseTLMNController's.
 */
public class SamController extends BaseTLMNController<SamScreen> implements SamConfirmLayer.SamConfirmListener {

	/** Seconds to declare Sam when the deal does not say. */
	public static final int BAO_SAM_TIME = 10;

	// Assigned in onCreate or later: no initializers (see BaseGameController).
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

	@Override
	protected String gameName() {
		return "Sam";
	}

	@Override
	protected void hideMatchPieces() {
		screen.samConfirmLayer.hide();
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
		return super.captureNotification(response) || response.getClass() == BaoSamResponse.class;
	}

	@Override
	public boolean receiveNotification(IResponse response) {
		if (super.receiveNotification(response)) {
			return true;
		}
		if (response.getClass() == BaoSamResponse.class) {
			excuteBaoSam((BaoSamResponse) response);
			return true;
		}
		return false;
	}

	/**
	 * The Sam phase of the deal, whose confirm layer the screen opens once the deal is shown (only
	 * to a user who plays).
	 */
	@Override
	protected void onDeal(GetPockerResponse r) {
		isEndBaoSamState = false;
		samPlayerId = -1;
		baoSamRemainTime = r.baoSamTimeout > 0 ? r.baoSamTimeout : BAO_SAM_TIME;
		if (isSelfPlaying()) {
			screen.samConfirmLayer.setup(baoSamRemainTime);
		}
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

	/** A turn means the Sam phase is over, even if its end was missed. */
	@Override
	protected void onTurn(TurnCardResponse r) {
		if (!isEndBaoSamState) {
			isEndBaoSamState = true;
			screen.samConfirmLayer.hide();
		}
	}

	/** The end (also of a declared Sam, beaten or won) closes the Sam phase; the Sam marks go. */
	@Override
	protected void onGameEnd(GameEndResponse r) {
		isEndBaoSamState = true;
		screen.samConfirmLayer.hide();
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

	/** Turns are played once the Sam phase is over. */
	@Override
	protected boolean isSelfTurn() {
		return isEndBaoSamState && super.isSelfTurn();
	}

	/** No turn, nothing on the table, no result, no Sam phase and no Sam. */
	@Override
	protected void resetMatch() {
		super.resetMatch();
		isEndBaoSamState = true;
		baoSamRemainTime = 0;
		samPlayerId = -1;
	}
}
