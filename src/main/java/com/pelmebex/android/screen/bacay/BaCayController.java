/*
 * Runs the client side of a three-card betting round. Server notifications are routed through
 * captureNotification and receiveNotification into the excute* handlers. Each handler copies
 * fields from the response's players onto the entries of playerList with the same id, then calls a
 * BaCayScreen method to show the change. holderList holds the on-screen seats, and its first seat
 * is the one the local player's cards, bet and flip use. The fields isValid, isDealDone and
 * currentBet are shared round state, reset in prepareForNewMatch and clearWhenExit. A local flip
 * starts at cardSpritePressed and ends at onFlipDone, which sends the request, or at onCancel.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.actor.TPTextButton;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.bacay.BetRequest;
import com.pelmebex.android.request.bacay.FlipoutRequest;
import com.pelmebex.android.response.bacay.GameEndResponse;
import com.pelmebex.android.response.bacay.GetPockerResponse;
import com.pelmebex.android.response.bacay.PlayerBetResponse;
import com.pelmebex.android.response.bacay.PlayerFlipOutResponse;
import com.pelmebex.android.response.bacay.ReconnectionResponse;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class BaCayController extends BaseGameController<BaCayScreen> implements ICardSprite.CardSpriteListener, ChooseBetLayer.ChooseBetListener, FlipoutCardLayer.FlipoutCallBack {
	/**
	 * Whole seconds, from the first start-game content field given in milliseconds: "15000" / 1000
	 * gives 15. flipCardTimeout comes from the second field the same way.
	 */
	public int betTimeout;
	public int flipCardTimeout;
	/**
	 * Amount sent in BetRequest. Each new match resets it to the table's minMoney, and exit resets
	 * it to 0.
	 */
	public long currentBet;
	/**
	 * Cleared by every network error, disconnect, no-feedback and reconnecting handler. Set again
	 * on start game, reconnection and new match. sendMoneyBet sends the bet only while it is true.
	 */
	public boolean isValid = true;
	/**
	 * Copied from the reconnection response's isDealCard, and reset to false on new match and
	 * exit.
	 */
	public boolean isDealDone = false;
	
	/**
	 * Seats reordered by holderList index as 0, 7, 2, 5, 1, 4, 3, 6. It is built once in
	 * onInitExtraSpriteOfPlayer.
	 */
	public Array<Player> orderedHolderList;
	
	// ----------------------------------------------------------------
	// Controller
	// ----------------------------------------------------------------
	@Override
	public void onCreate() {
		super.onCreate();
		screen = new BaCayScreen(this);
		// A match may start only with at least two players.
		checkStartGameType = CheckStartGameType.TWO_OR_MORE_PLAYER;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void updateWhenCreateTable() {
		super.updateWhenCreateTable();
		// A freshly created table shows no state label.
		screen.showState(BaCayScreen.StateLabel.NONE);
	}
	
	/**
	 * Debug loop that repeats every 10 seconds: after 6 seconds it shows the fixed three cards on
	 * every seat, then 4 seconds later turns them face down and restores seat positions.
	 */
	public void testCardList() {
		final Array<Card> arr = new Array<Card>();
		arr.addAll(
			new Card(3, 3),
			new Card(7, 2),
			new Card(9, 1));
		
		screen.commonLayer.addAction(Actions.forever(Actions.delay(6, Actions.sequence(
			Actions.run(new Runnable() {
				@Override
				public void run() {
					for (Player ps : holderList) {
						BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
						es.showCardList(arr);
					}
				}
			}),
			Actions.delay(4, Actions.run(new Runnable() {
				@Override
				public void run() {
					for (Player ps : holderList) {
						BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
						es.showBackCardList();
						es.updatePosition();
					}
				}
			}))
		))));
		
	}
	
	/**
	 * Debug view: sample player display and face-down cards on every seat, then the flip-out layer
	 * opened with three fixed cards.
	 */
	public void testDisplay() {
		for (Player ps : holderList) {
			ps.getPlayerSprite().testDisplay(1);
			BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
			es.showBackCardList();
		}
		
		Array<Card> dataList = new Array<Card>();
		dataList.add(new Card(3, 2));
		dataList.add(new Card(4, 2));
		dataList.add(new Card(3, 1));
		screen.flipoutCardLayer.show(dataList, true);
	}
	
	
	// ----------------------------------------------------------------
	// Ref callback
	// ----------------------------------------------------------------
	@Override
	public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
		super.updateWhenJoinTable(joinCallBack);
		// The start-game countdown task is stopped before the join callback completes.
		Tracker.getInstance().stopStartGameTask();
		joinCallBack.onComplete();
		
		// Spectator case. During a match the label is NEXT_MATCH and face-down cards are shown for
		// each player in PLAY state. Players with no matching seat in holderList are skipped.
		if (selfPlayerData == null) {
			if (state == State.PLAY) {
				screen.showState(BaCayScreen.StateLabel.NEXT_MATCH);
				
				for (Player pd : playerList) {
					if (pd.state == Player.State.PLAY) {
						Player ps = getPlayer(pd.id, holderList);
						if (ps != null) {
							BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
							es.showBackCardList();
						}
					}
				}
			} else {
				screen.showState(BaCayScreen.StateLabel.NONE);
			}
			
		} else if (state == State.PLAY){
			screen.showState(BaCayScreen.StateLabel.NEXT_MATCH);
			for (Player pd : playerList) {
				if (pd.state == Player.State.PLAY) {
					Player ps = getPlayer(pd.id, holderList);
					if (ps != null) {
						BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
						es.showBackCardList();
					}
				}
			}
		}
	}
	
	@Override
	protected void excuteJoinResponse(IResponse response) {
		// Same display rules as updateWhenJoinTable, applied after the base class handles the join
		// response.
		super.excuteJoinResponse(response);
		
		if (selfPlayerData == null) {
			if (state == State.PLAY) {
				screen.showState(BaCayScreen.StateLabel.NEXT_MATCH);
				
				for (Player pd : playerList) {
					if (pd.state == Player.State.PLAY) {
						Player ps = getPlayer(pd.id, holderList);
						if (ps != null) {
							BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
							es.showBackCardList();
						}
					}
				}
			} else {
				screen.showState(BaCayScreen.StateLabel.NONE);
			}
		} else if (state == State.PLAY){
			screen.showState(BaCayScreen.StateLabel.NEXT_MATCH);
			for (Player pd : playerList) {
				if (pd.state == Player.State.PLAY) {
					Player ps = getPlayer(pd.id, holderList);
					if (ps != null) {
						BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
						es.showBackCardList();
					}
				}
			}
		}
	}
	
	// ----------------------------------------------------------------
	// Event processing - Server
	// ----------------------------------------------------------------
	@Override
	public boolean captureNotification(final IResponse response) {
		// The five game responses are claimed whatever the base class returned.
		boolean cap =  super.captureNotification(response);
		Class<?> cl = response.getClass();
		if (cl == GetPockerResponse.class || cl == PlayerBetResponse.class || cl == PlayerFlipOutResponse.class || cl == GameEndResponse.class || cl == StartGameResponse.class) {
			cap = true;
		}
		
		return cap;
	}
	
	@Override
	public boolean receiveNotification(final IResponse response) {
		// The base handler always runs first, but its result is ignored. The return value is true
		// only when one of the five types below is handled here.
		super.receiveNotification(response);
		
		boolean recv = true;
		Class<?> cl = response.getClass();
		
		if (cl == StartGameResponse.class) {
			excuteStartGame(response);
		}
		else if (cl == GetPockerResponse.class) {
			excuteGetPocker(response);
		}
		else if (cl == PlayerBetResponse.class) {
			excutePlayerBet(response);
		}
		else if (cl == PlayerFlipOutResponse.class) {
			excutePlayerFlipOut(response);
		}
		else if (cl == GameEndResponse.class) {
			excuteGameEnd((IGameEndResponse) response, gameEndCallBack);
		} else {
			recv = false;
		}
		
		return recv;
	}
	
	@Override
	public void prepareForNewMatch() {
		super.prepareForNewMatch();
		
		// Cancels the pending flip-out state action, so it cannot fire into the new match.
		screen.flipoutCardLayer.hide();
		screen.showState(BaCayScreen.StateLabel.NONE);
		screen.commonLayer.removeAction(screen.delayShowFlipoutState);
		
		isValid = true;
		isDealDone = false;
		screen.timerTxt.setVisible(false);
		screen.chooseBetLayer.hide();
		// Each match's bet starts at the table minimum.
		currentBet = Tracker.getInstance().zone.currentTable.minMoney;
		
		for (Player player : holderList) {
			player.getExtras().updatePosition();
			player.getExtras().hideAllSprite();
		}
		
		if (selfPlayerData != null) {
			boolean isMaster = selfPlayerData.isMaster;
		}
	}
	
	@Override
	protected void clearWhenExit() {
		// Local state and layers are cleared before the base class clears the table.
		screen.commonLayer.removeAction(screen.delayShowFlipoutState);
		
		currentBet = 0;
		isValid = true;
		isDealDone = false;
		screen.timerTxt.setVisible(false);
		screen.flipoutCardLayer.hide();
		screen.chooseBetLayer.hide();
		screen.showState(BaCayScreen.StateLabel.NONE);
		
		for (Player player : holderList) {
			player.getExtras().updatePosition();
			player.getExtras().hideAllSprite();
		}
		
		super.clearWhenExit();
	}
	
	@Override
	public void cardSpritePressed(ICardSprite cardSprite) {
		// Only a seated local player in PLAY state can open the flip-out view, and only before
		// flipping. Seat 0's cards are shown face down, the flip button is hidden, and the layer
		// opens with the player's own card data.
		if (selfPlayerData == null || selfPlayerData.state != Player.State.PLAY) return;
		BaCayPlayerExtra sed = (BaCayPlayerExtra) selfPlayerData.getExtras();
		
		if (!sed.isFlipped) {
			BaCayPlayerExtra ses = (BaCayPlayerExtra) holderList.first().getExtras();
			ses.showCardList(false);
			
			screen.showFlipBtn(false);
			
			screen.flipoutCardLayer.show(sed.cardDataList, true);
		}
	}
	
	@Override
	protected void onInitExtraSpriteOfPlayer() {
		// Needs at least eight seats in holderList, since indexes up to 7 are read.
		orderedHolderList = new Array<Player>();
		orderedHolderList.add(holderList.first());
		orderedHolderList.add(holderList.get(7));
		orderedHolderList.add(holderList.get(2));
		orderedHolderList.add(holderList.get(5));
		orderedHolderList.add(holderList.get(1));
		orderedHolderList.add(holderList.get(4));
		orderedHolderList.add(holderList.get(3));
		orderedHolderList.add(holderList.get(6));
		
		BaCayPlayerExtra extras;
		// Every seat gets a fresh extras object before its extra sprites are initialised.
		for (Player p : holderList) {
			extras = new BaCayPlayerExtra();
			p.setExtras(extras);
			p.initExtraSprite();
		}
		
		// Game specific UI
		extras = (BaCayPlayerExtra) holderList.get(0).getExtras();
		// The flip-out layer pivots on seat 0's card sprites. The controller listens to each of
		// them, so pressing an own card reaches cardSpritePressed.
		screen.initLayer();
		screen.flipoutCardLayer.setPivotCardList(extras.cardSpriteList);
		for (CardSprite cs : extras.cardSpriteList) {
			cs.setListener(this);
		}
	}
	
	// ----------------------------------------------------------------
	// Support
	// ----------------------------------------------------------------
	
	@Override
	public void sendMoneyBet() {
		// The state label is set first. Sending, sound and bet display happen only while the app
		// is in the foreground.
		screen.showState(BaCayScreen.StateLabel.MASTER_DEAL_CARD);		
		
		if (GameMain.getInstance().isAppOnTop()) {
			if (isValid) {
				BetRequest req = new BetRequest(Tracker.getInstance().zone.currentTable.tableId, currentBet);
				SocketController.getInstance().send(req);
			}
			
			Player ps = holderList.first();
			if (selfPlayerData.state == Player.State.PLAY) {
				// Louder bet sound above three times the minimum. With minMoney 100, a bet of 400
				// plays the large sound, and 300 plays the small one.
				if (currentBet > Tracker.getInstance().zone.currentTable.minMoney*3) {
					SoundManager.getInstance().bacaySfx.playBetMoney(true);
				} else {
					SoundManager.getInstance().bacaySfx.playBetMoney(false);
				}
				
				BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();
				es.showBet(currentBet);
			}
		}
	}
	
	@Override
	public boolean handleNetworkError() {
		// Any network trouble stops the next bet from being sent until isValid is set again.
		isValid = false;
		
		return super.handleNetworkError();
	}
	
	@Override
	public boolean handleNetworkDisconnect() {
		isValid = false;
		
		return super.handleNetworkDisconnect();
	}
	
	@Override
	public boolean handleServerNotFeedback() {
		isValid = false;
		
		return super.handleServerNotFeedback();
	}
	
	@Override
	public boolean handleNetworkReconnecting() {
		isValid = false;
		
		return super.handleNetworkReconnecting();
	}
	
	/**
	 * Clears the state label when a player leaves while waiting and self is master.
	 */
	@Override
	protected void excutePlayerLeft(IResponse response) {
		super.excutePlayerLeft(response);
		// Checks the master flag on Tracker's self, not on selfPlayerData.
		if (state == State.WAIT && Tracker.getInstance().self.isMaster) {
			screen.showState(BaCayScreen.StateLabel.NONE);
		}
	}
	
	@Override
	protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
		// Set before the base class rebuilds state, so a bet can be sent after reconnecting.
		isValid = true;
		
		if (super.excuteReconectionResponse(r, renderingFromScratchCallBack)) {
			ReconnectionResponse resp = (ReconnectionResponse) r;
			
			isDealDone = resp.isDealCard;
			
			// Match state is derived only from isPlaying: PLAY when true, WAIT otherwise.
			state = r.isPlaying ? State.PLAY : State.WAIT;
			
			renderingFromScratchCallBack.render();
			
			// If cards were not dealt yet, every seat's cards are hidden after rendering. The
			// method returns true on every path.
			if (!resp.isDealCard && holderList != null) {
				for (Player p : holderList) {
					BaCayPlayerExtra e = (BaCayPlayerExtra) p.getExtras();
					e.hidecard();
				}
				
				return true;
			}
			
		}
		
		return true;
	}
	
	@Override
	protected void excuteGameEnd(final IGameEndResponse r, final GameEndCallBack callBack) {
		// Base class runs first. Then money, out and bankrupt flags, point and card list are
		// copied from each result player onto the playerList entry with the same id. Result
		// players with no such entry are ignored.
		super.excuteGameEnd(r, callBack);
		
		GameEndResponse resp = (GameEndResponse) r;
		
		//Card list update
		for (Player rd : resp.playerList) {
			Player pd = getPlayer(rd.id, playerList);
			if (pd != null) {
				BaCayPlayerExtra re = (BaCayPlayerExtra) rd.getExtras();
				BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
				
				// The card list is replaced, not merged, with the result's cards.
				ed.cardDataList.clear();
				
				//Update player data
				pd.resultMoney = rd.resultMoney;
				pd.isOut = rd.isOut;
				pd.isBankrupt = rd.isBankrupt;
				ed.cardDataList.addAll(re.cardDataList);
				ed.point = re.point;
				pd.money = rd.money;
			}
		}
		
		printPlayerList(playerList, "------------DATA-------------");
		printPlayerList(holderList, "------------SPRITE-------------");
		
		if (selfPlayerData != null && selfPlayerData.state == Player.State.PLAY) {
			BaCayPlayerExtra ses = (BaCayPlayerExtra) holderList.first().getExtras();
			
			// Cards already turned over stay; the others are turned over by showGameEnd.
			ses.showCardList(ses.isFlipped);
			screen.flipoutCardLayer.hide();
		}
		
		// The callback receives the response only after the screen shows the result.
		screen.showGameEnd();
		
		callBack.updateDataComplete(resp);
	}
	
	@Override
	public void excuteStartGame(IResponse response) {
		// The content string holds the bet and flip timeouts in milliseconds, split by
		// Constant.SEPERATOR_ELEMENT.
		super.excuteStartGame(response);
		
		isValid = true;
		
		if (response.statusCode) {
			if (GameMain.extendAction != null) GameMain.extendAction.screenGameStatic("BaCay");
			StartGameResponse r = (StartGameResponse) response;
			
			String []values = r.content.split(Constant.SEPERATOR_ELEMENT);
			betTimeout = (int) (Util.toLongNotNull(values[0]) / 1000);
			flipCardTimeout = (int) (Util.toLongNotNull(values[1]) / 1000);

			// A result still on screen is ended at once so the new match can begin.
			if (state == State.RESULT) {
				SmartLogger.getInstance().info(this, "force clean result");
				Tracker.getInstance().stopDelayResultTask();
				fireDelayResultExpire();
			}
			
			Tracker.getInstance().stopStartGameTask();
			
			state = State.PLAY;
			
			screen.countdownStartSprite.hide();
			
			// Only players with a positive id are moved to PLAY.
			for (Player p : playerList) {
				if (p.id > 0)
					p.state = Player.State.PLAY;
			}
			
			if (selfPlayerData != null) {
				// The master sees the BET label and a timer from betTimeout. Other seated players
				// get the bet chooser with two seconds less: a betTimeout of 20 gives 18.
				if (selfPlayerData.isMaster) {
					screen.showState(BaCayScreen.StateLabel.BET);
					screen.timerTxt.setVisible(true);
					screen.timerTxt.startFrom(betTimeout);
				} else {
					screen.showState(BaCayScreen.StateLabel.NONE);
					screen.chooseBetLayer.show(betTimeout - 2);
				}
			} else {
				screen.showState(BaCayScreen.StateLabel.NEXT_MATCH);
			}
			
		} else {
			screen.showInfoDialog(response.error);
		}
		
		// Logged on both the success and error paths.
		SmartLogger.getInstance().info(this, "State: " + state.toString());
	}
	
	private void excuteGetPocker(IResponse response) {
		// The bet chooser closes as soon as cards arrive.
		screen.chooseBetLayer.hide();
		
		GetPockerResponse resp = (GetPockerResponse) response;
		
		Player pd = null;
		pd = selfPlayerData;
		if (pd != null) {
			BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
			ed.cardDataList.clear();
			
			// The own card list is replaced by the first three entries of selfCardList, which must
			// hold at least three.
			for (int i = 0; i < 3; ++i) {
				ed.cardDataList.add(resp.selfCardList.get(i));
			}
			
			Util.printCardList(ed.cardDataList);
		}
		
		if (resp.playerList != null) {
			pd = null;
			for (Player rd : resp.playerList) {
				pd = getPlayer(rd.id, playerList);
				
				if (pd != null) {
					BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
					BaCayPlayerExtra re = (BaCayPlayerExtra) rd.getExtras();
					
					// A reported bet of 0 or less falls back to the table minimum. With minMoney
					// 100, a reported 0 becomes 100.
					if (re.betMoney > 0) {
						ed.betMoney = re.betMoney;
					} else {
						ed.betMoney = Tracker.getInstance().zone.currentTable.minMoney;
					}
						
				}
			}
			
			// Runs after the copy above, so it affects only playing players not matched there.
			// Missing extras are created, and a bet below 1 becomes 0.
			for (Player p : playerList) {
				if (p.id > 0 && (p.state == Player.State.PLAY)) {
					BaCayPlayerExtra ed = (BaCayPlayerExtra) p.getExtras();
					
					if (ed == null) {
						ed = new BaCayPlayerExtra();
						p.setExtras(ed);
					}
					
					if (ed.betMoney < 1) ed.betMoney = 0;
				}
			}
		}
		
		screen.showGetPocker();
	}
	
	private void excutePlayerBet(IResponse response) {
		// Only the screen reacts; the response's contents are not read here.
		screen.showPlayerBet();
	}
	
	private void excutePlayerFlipOut(IResponse response) {
		PlayerFlipOutResponse resp = (PlayerFlipOutResponse) response;
		
		// Failed responses are ignored. On success the flipped player's cards are replaced by the
		// first three of cardList. An unknown player id is ignored.
		if (resp.statusCode) {
			Player pd = getPlayer(resp.flippedPlayerId, playerList);
			
			if (pd != null) {
				BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
				ed.cardDataList.clear();
				
				for (int i = 0; i < 3; ++i) {
					ed.cardDataList.add(resp.cardList.get(i));
				}
				
				screen.showPlayerFlipOut(pd);
			}
		}
	}

	public void flipBtnPressed(TPTextButton btn) {
		if (selfPlayerData == null) {
			
		}
	}

	@Override
	public void onFlipDone() {
		// The flip request goes to the current table.
		BaCayPlayerExtra sed = (BaCayPlayerExtra) selfPlayerData.getExtras();
		
		FlipoutRequest req = new FlipoutRequest(Tracker.getInstance().zone.currentTable.tableId);
		SocketController.getInstance().send(req);	
		
		screen.showFlipBtn(false);
		// Both the player's data extras and seat 0's extras are marked flipped, so later card
		// presses do nothing. Each of seat 0's card sprites is then shown.
		sed.isFlipped = true;
				
		BaCayPlayerExtra ses = (BaCayPlayerExtra) holderList.first().getExtras();
		ses.isFlipped = true;
		
		for (CardSprite cs : ses.cardSpriteList) {
			cs.show();
		}
	}

	@Override
	public void onCancel() {
		// Seat 0's cards are shown face up again. The flip button comes back only if no flip was
		// sent.
		BaCayPlayerExtra sed = (BaCayPlayerExtra) selfPlayerData.getExtras();
		BaCayPlayerExtra ses = (BaCayPlayerExtra) holderList.first().getExtras();
		ses.showCardList(true);

		if (!sed.isFlipped) screen.showFlipBtn(true);
	}
}
