package com.pelmebex.android.screen.demla;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.GameSettingDialog;
import com.pelmebex.android.base.layer.DutyLayer;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.demla.DemLaSettingRequest;
import com.pelmebex.android.response.common.GameSettingResponse;
import com.pelmebex.android.response.demla.GameEndResponse;
import com.pelmebex.android.response.demla.ReconnectionResponse;
import com.pelmebex.android.socket.SocketController;

import java.util.Map;

/**
 * Tien Len (Dem La, zone 5), on the flow that BaseTLMNController gives it: the deal of thirteen
 * cards, turns, the end. The table may hide how many cards the players hold (the setting
 * dialog's HIDDEN_CARD, sent with DemLaSettingRequest), and the winner of a match that carries a
 * duty and reaches it sees the ReachDutyDialog.
 */
public class DemLaController extends BaseTLMNController<DemLaScreen> implements GameSettingDialog.SettingListener {

	@Override
	public void onCreate() {
		super.onCreate();
		screen = new DemLaScreen(this);
		resetMatch();
		updateDuty(0);
	}

	/** The seats' extras carry the hand pieces; the screen lays them out. */
	@Override
	protected void onInitExtraSpriteOfPlayer() {
		for (Player ps : holderList) {
			ps.setExtras(new DemLaPlayerExtra());
			ps.initExtraSprite();
		}
		screen.initPlayerExtraSprite();
	}

	@Override
	protected String gameName() {
		return "DemLa";
	}

	@Override
	protected void hideMatchPieces() {
		screen.hideReachDutyDialog();
	}

	@Override
	protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
		if (!super.excuteReconectionResponse(r, renderingFromScratchCallBack)) {
			return false;
		}
		ReconnectionResponse resp = (ReconnectionResponse) r;
		resetMatch();
		updateDuty(resp.dutyType);
		currentTurnPlayerId = resp.currPlayerId;
		isNewRound = resp.isNewRound;
		lastTurnedCardList = resp.isNewRound ? null : resp.lastTurnedCardList;
		if (selfPlayerData != null && resp.selfCardList != null) {
			DemLaPlayerExtra ed = (DemLaPlayerExtra) selfPlayerData.getExtras();
			ed.cardList.clear();
			ed.cardList.addAll(resp.selfCardList);
			ed.numHand = ed.cardList.size;
		}
		renderingFromScratchCallBack.render();
		screen.hideReachDutyDialog();
		screen.hideDuty();
		showDutyIfPlaying(DutyLayer.Transition.NONE);
		return true;
	}

	/** The table's settings: capacity and stake (read by the base), then the hidden-card flag. */
	@Override
	public boolean receiveNotification(IResponse response) {
		boolean setting = response.getClass() == GameSettingResponse.class;
		if (setting && response.statusCode) {
			String[] raw = ((GameSettingResponse) response).rawSetting;
			if (raw.length > 2) {
				isHiddenCard = "1".equalsIgnoreCase(raw[2]);
			}
		}
		boolean recv = super.receiveNotification(response);
		if (recv && setting && state == State.PLAY) {
			screen.showHolderCard();
		}
		return recv;
	}

	/** The reached duty, for its winner and the others. */
	@Override
	protected void onGameEnd(GameEndResponse resp) {
		if (resp.isDutyComplete && dutyType > 0) {
			screen.showReachDutyDialog(selfPlayerData != null && selfPlayerData.id == resp.winPlayerId);
		}
	}

	/** The table's stake and size, and whether it hides the players' card counts. */
	@Override
	public void settingChanged(GameSettingDialog dialog, Map<String, Object> bundle) {
		long minMoney = ((Number) bundle.get(GameSettingDialog.CUR_MONEY)).longValue();
		int capacity = ((Number) bundle.get(GameSettingDialog.PLAYER)).intValue();
		boolean hiddenCard = (Boolean) bundle.get(DemlaSettingDialog.HIDDEN_CARD);
		SocketController.getInstance().send(new DemLaSettingRequest(Tracker.getInstance().zone.currentTable.tableId,
				minMoney, capacity, hiddenCard));
	}
}
