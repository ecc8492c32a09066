package com.pelmebex.android.base.controller;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.ChatDialog;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.GameSettingDialog;
import com.pelmebex.android.base.element.CountDownStartSprite;
import com.pelmebex.android.base.element.ForDialog;
import com.pelmebex.android.base.element.IPlayerSprite;
import com.pelmebex.android.base.element.StartGameSprite;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.layer.FunctionLayer;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IPlayerJoinedResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.base.strategy.IStrategy;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.ChatRequest;
import com.pelmebex.android.request.common.GuestStandRequest;
import com.pelmebex.android.request.common.InGameReconnectionRequest;
import com.pelmebex.android.request.common.InvitePlayerRequest;
import com.pelmebex.android.request.common.LeaveTableRequest;
import com.pelmebex.android.request.common.ReadyGameRequest;
import com.pelmebex.android.request.common.SimpleSettingRequest;
import com.pelmebex.android.request.common.StartGameRequest;
import com.pelmebex.android.request.tablelist.CreateTableRequest;
import com.pelmebex.android.response.common.ChatResponse;
import com.pelmebex.android.response.common.GameSettingResponse;
import com.pelmebex.android.response.common.InvitePlayerResponse;
import com.pelmebex.android.response.common.KickPlayerResponse;
import com.pelmebex.android.response.common.PlayerKickedOutResponse;
import com.pelmebex.android.response.common.PlayerLeftResponse;
import com.pelmebex.android.response.common.PlayerReadyResponse;
import com.pelmebex.android.response.common.UpdateCashResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.screen.invitedialog.InviteDialog;
import com.pelmebex.android.screen.tablelist.TableListController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

import java.util.Map;

/**
 * The flow shared by the card tables. The data arrives through setData: the zone's join response
 * (seat everyone), its create response (self alone, as master), its reconnection response (render
 * everything again) or a Long stake (an empty table that a tap on a seat creates). playerList holds
 * the players' data, holderList the seats that the zone's strategy generates and fills from it.
 * <p>
 * The screen reaches this controller as its start button, function bar, seats, chat and setting
 * listener. A subclass builds its screen and the seats' extras, and handles its own start, deal,
 * turn and end responses, calling excuteStartGame and excuteGameEnd for the shared part.
 */
public abstract class BaseGameController<T extends BaseGameScreen<?>> extends BaseController<T>
		implements StartGameSprite.StartGameSpriteListener, FunctionLayer.FunctionListener,
		IPlayerSprite.PlayerSpriteListener, ChatDialog.ChatDialogListener, GameSettingDialog.SettingListener {

	/** Seconds the result stays on the table before the next match is prepared. */
	public static final float DELAY_RESULT_TIME = 5f;

	public enum State {
		WAIT, PLAY, RESULT
	}

	/** When the master may start: every other player ready, or simply two players seated. */
	public enum CheckStartGameType {
		ALL_READY, TWO_OR_MORE_PLAYER
	}

	public interface UpdateWhenJoinCallBack {
		void onComplete();
	}

	public interface RenderCallBack {
		void render();
	}

	public interface GameEndCallBack {
		void updateDataComplete(IGameEndResponse response);
	}

	// Assigned in onCreate, which runs inside BaseController's constructor: these fields carry no
	// initializer, since one would run afterwards and undo what onCreate and subclasses set.
	public State state;
	public CheckStartGameType checkStartGameType;
	public Array<Player> playerList;
	public Array<Player> holderList;
	public Player selfPlayerData;
	protected GameEndCallBack gameEndCallBack;
	/** The stake of a table still to create; 0 when there is none. */
	private long createMoney;

	@Override
	public void onCreate() {
		state = State.WAIT;
		checkStartGameType = CheckStartGameType.ALL_READY;
		playerList = new Array<Player>();
		gameEndCallBack = new GameEndCallBack() {
			@Override
			public void updateDataComplete(IGameEndResponse response) {
				Tracker.getInstance().startDelayResultTask(new TPTimer.Task() {
					@Override
					public void run() {
						fireDelayResultExpire();
					}
				}, DELAY_RESULT_TIME);
			}
		};
	}

	/**
	 * Gives each seat its extras once the seats exist. By default the plain card extras (the rank
	 * shown at game end); a game sets its own.
	 */
	protected void onInitExtraSpriteOfPlayer() {
		for (Player ps : holderList) {
			ps.setExtras(new CardPlayerExtra());
			ps.initExtraSprite();
		}
	}

	@Override
	public void show() {
		super.show();
		// The transition into this screen ends with a resume, which must not ask for a
		// reconnection; only a return from the background does.
		GameMain.isNoNeedFix = true;
		initHolders();
	}

	@Override
	public void backBtnPressed() {
		screen.showExitGameDialog();
	}

	/**
	 * Reads userObject, which setData has just stored.
	 */
	@Override
	public void update() {
		initHolders();
		createMoney = 0;
		if (userObject instanceof IJoinTableResponse) {
			final boolean[] completed = {false};
			updateWhenJoinTable(new UpdateWhenJoinCallBack() {
				@Override
				public void onComplete() {
					completed[0] = true;
					renderJoin();
				}
			});
			if (!completed[0]) {
				renderJoin();
			}
		} else if (userObject instanceof ICreateTableResponse) {
			updateWhenCreateTable();
		} else if (userObject instanceof IReconnectionResponse) {
			reconnect((IReconnectionResponse) userObject);
		} else if (userObject instanceof Long) {
			// No table yet: every seat waits empty until one is tapped.
			createMoney = (Long) userObject;
			state = State.WAIT;
			playerList.clear();
			selfPlayerData = null;
			seatPlayers();
			screen.tableInfo.update();
			screen.organizePlayer();
		}
	}

	/**
	 * Seats the players of the join response in userObject. The subclass completes the callback
	 * once its own part is done; if it does not, update completes it.
	 */
	public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
		joinTable((IJoinTableResponse) userObject);
	}

	/** A table just created: self alone, as its master. */
	protected void updateWhenCreateTable() {
		ICreateTableResponse r = (ICreateTableResponse) userObject;
		Zone zone = Tracker.getInstance().zone;
		zone.updateTable(r.index, r.tableId, r.minMoney);
		if (r.capacity > 0) {
			zone.currentTable.maxNumPlayer = r.capacity;
		}
		Tracker.getInstance().stopDelayResultTask();
		state = State.WAIT;
		playerList = r.playerList;
		setSelf();
		seatPlayers();
		renderJoin();
	}

	/** The join response that came as a notification (a join sent from this screen). */
	protected void excuteJoinResponse(IResponse response) {
		IJoinTableResponse r = (IJoinTableResponse) response;
		screen.hideLoading();
		if (r.statusCode) {
			userObject = r;
			createMoney = 0;
			joinTable(r);
			renderJoin();
		} else {
			ToastView.text(r.error).duration(2f).show(screen.stage);
		}
	}

	private void joinTable(IJoinTableResponse r) {
		Zone zone = Tracker.getInstance().zone;
		zone.updateTable(r.index, r.tableId, r.minMoney);
		if (r.maxCapacity > 0) {
			zone.currentTable.maxNumPlayer = r.maxCapacity;
		}
		Tracker.getInstance().stopDelayResultTask();
		state = r.isPlaying ? State.PLAY : State.WAIT;
		playerList = r.playerList;
		setSelf();
		seatPlayers();
	}

	private void renderJoin() {
		screen.organizePlayer();
		screen.renderWhenJoinIn();
		screen.updateScreenWhenJoin();
		updateStartGameState();
		screen.hideLoading();
	}

	// ----------------------------------------------------------------
	// Reconnection
	// ----------------------------------------------------------------

	private void reconnect(IReconnectionResponse r) {
		final boolean[] rendered = {false};
		boolean applied = excuteReconectionResponse(r, new RenderCallBack() {
			@Override
			public void render() {
				rendered[0] = true;
				renderFromScratch();
			}
		});
		if (applied && r.statusCode && !rendered[0]) {
			renderFromScratch();
		}
	}

	/**
	 * Puts the table back as the server has it. Returns false, and leaves for the table list, when
	 * the table could not be restored. The subclass adds its state and then calls render; if it
	 * does not, the table is rendered anyway.
	 */
	protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
		screen.hideLoading();
		if (!r.statusCode) {
			exitToTableList(r.error);
			return false;
		}
		Tracker.getInstance().stopStartGameTask();
		Tracker.getInstance().stopDelayResultTask();
		Zone zone = Tracker.getInstance().zone;
		zone.updateTable(r.index, r.tableId, r.minMoney);
		if (r.capacity > 0) {
			zone.currentTable.maxNumPlayer = r.capacity;
		}
		createMoney = 0;
		state = r.isPlaying ? State.PLAY : State.WAIT;
		playerList = r.playerList;
		setSelf();
		for (Player ps : holderList) {
			ps.getPlayerSprite().stopTimer();
			ps.getPlayerSprite().showSpecial(false);
			if (ps.getExtras() != null) {
				ps.getExtras().hideAllSprite();
			}
		}
		seatPlayers();
		return true;
	}

	private void renderFromScratch() {
		screen.organizePlayer();
		screen.tableInfo.update();
		screen.renderingFromScratch();
		updateStartGameState();
	}

	/**
	 * The connection is back after a drop: the table asks for its state again, as the screen does
	 * when the app returns from the background.
	 */
	@Override
	public boolean handleNetworkReconnected() {
		super.handleNetworkReconnected();
		screen.showLoading();
		Zone zone = Tracker.getInstance().zone;
		SocketController.getInstance().send(new InGameReconnectionRequest(zone.id, zone.roomId, zone.currentTable.tableId,
				Tracker.getInstance().self.id, Tracker.getInstance().self.name));
		return true;
	}

	// ----------------------------------------------------------------
	// Server events
	// ----------------------------------------------------------------

	@Override
	public boolean captureNotification(IResponse response) {
		boolean cap = super.captureNotification(response);
		Class<?> cl = response.getClass();
		Zone zone = Tracker.getInstance().zone;
		if (cl == PlayerLeftResponse.class || cl == PlayerReadyResponse.class || cl == PlayerKickedOutResponse.class
				|| cl == KickPlayerResponse.class || cl == ChatResponse.class || cl == UpdateCashResponse.class
				|| cl == InvitePlayerResponse.class || cl == GameSettingResponse.class
				|| cl == ChargingSMSListRespone.class) {
			cap = true;
		} else if (zone != null && (cl == zone.joinCls || cl == zone.joinedCls || cl == zone.createCls || cl == zone.reconnCls)) {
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
		Zone zone = Tracker.getInstance().zone;
		if (cl == PlayerLeftResponse.class) {
			excutePlayerLeft(response);
		} else if (cl == PlayerReadyResponse.class) {
			excutePlayerReady((PlayerReadyResponse) response);
		} else if (cl == PlayerKickedOutResponse.class) {
			excutePlayerKickedOut((PlayerKickedOutResponse) response);
		} else if (cl == KickPlayerResponse.class) {
			if (!response.statusCode) {
				ToastView.text(response.error).duration(2f).show(screen.stage);
			}
		} else if (cl == ChatResponse.class) {
			ChatResponse r = (ChatResponse) response;
			Player ps = getPlayer(r.chatPlayerId, holderList);
			if (r.statusCode && ps != null) {
				screen.showChat(ps, r.content);
			}
		} else if (cl == UpdateCashResponse.class) {
			excuteUpdateCash((UpdateCashResponse) response);
		} else if (cl == InvitePlayerResponse.class) {
			showInviteDialog((InvitePlayerResponse) response);
		} else if (cl == GameSettingResponse.class) {
			excuteGameSetting((GameSettingResponse) response);
		} else if (cl == ChargingSMSListRespone.class) {
			screen.hideLoading();
			if (response.statusCode) {
				screen.showShopTab((ChargingSMSListRespone) response);
			}
		} else if (zone != null && cl == zone.joinCls) {
			excuteJoinResponse(response);
		} else if (zone != null && cl == zone.joinedCls) {
			excutePlayerJoined((IPlayerJoinedResponse) response);
		} else if (zone != null && cl == zone.createCls) {
			screen.hideLoading();
			if (response.statusCode) {
				userObject = response;
				createMoney = 0;
				updateWhenCreateTable();
			} else {
				ToastView.text(response.error).duration(2f).show(screen.stage);
			}
		} else if (zone != null && cl == zone.reconnCls) {
			reconnect((IReconnectionResponse) response);
		} else {
			recv = false;
		}
		return recv;
	}

	private void excutePlayerJoined(IPlayerJoinedResponse r) {
		if (!r.statusCode || r.player == null || getPlayer(r.player.id, playerList) != null) {
			return;
		}
		Player pd = r.player;
		playerList.add(pd);
		if (pd.id == Tracker.getInstance().self.id) {
			selfPlayerData = pd;
		}
		Tracker.getInstance().zone.strategy.organizeJoinedPlayerInList(pd, playerList, holderList, state);
		screen.showPlayerJoined(pd);
		updateStartGameState();
	}

	/**
	 * Someone left: the seats close up (only the leaver's is cleared during a match) and the
	 * master passes on. Self leaving, when still seated, ends the table for self.
	 */
	protected void excutePlayerLeft(IResponse response) {
		PlayerLeftResponse r = (PlayerLeftResponse) response;
		if (!r.statusCode) {
			return;
		}
		if (r.leftPlayerId == Tracker.getInstance().self.id && selfPlayerData != null) {
			exitToTableList(TableListController.SELF_LEFT_GAME);
			return;
		}
		removePlayer(r.leftPlayerId, r.masterPlayerId);
	}

	private void excutePlayerKickedOut(PlayerKickedOutResponse r) {
		if (!r.statusCode) {
			return;
		}
		if (r.kickedPlayerId == Tracker.getInstance().self.id) {
			exitToTableList(r.reason != null ? r.reason : TableListController.SELF_IS_KICKED_GAME);
		} else {
			removePlayer(r.kickedPlayerId, -1);
		}
	}

	private void removePlayer(long playerId, long masterId) {
		Player pd = getPlayer(playerId, playerList);
		if (pd == null) {
			return;
		}
		playerList.removeValue(pd, true);
		if (pd == selfPlayerData) {
			selfPlayerData = null;
		}
		applyMaster(masterId);
		Player ps = Tracker.getInstance().zone.strategy.organizePlayerInListWhenLeft(pd, playerList, holderList, state == State.PLAY);
		if (ps != null) {
			screen.showPlayerLeft(ps);
		} else if (state != State.PLAY) {
			screen.organizePlayer();
		}
		updateStartGameState();
	}

	private void excutePlayerReady(PlayerReadyResponse r) {
		if (!r.statusCode) {
			ToastView.text(r.error).duration(2f).show(screen.stage);
			return;
		}
		Player pd = getPlayer(r.id, playerList);
		if (pd == null) {
			return;
		}
		pd.state = r.isReady ? Player.State.READY : Player.State.WAIT;
		Player ps = getPlayer(r.id, holderList);
		if (ps != null) {
			ps.state = pd.state;
		}
		screen.showPlayerReady(pd);
		if (pd == selfPlayerData && !pd.isMaster && screen.startGameSprite != null) {
			screen.startGameSprite.setVisible(!r.isReady);
		}
		updateStartGameState();
	}

	private void excuteUpdateCash(UpdateCashResponse r) {
		if (!r.statusCode || r.player == null) {
			return;
		}
		Player pd = getPlayer(r.player.id, playerList);
		if (pd != null) {
			pd.money = r.player.money;
		}
		Player ps = getPlayer(r.player.id, holderList);
		if (ps != null) {
			ps.money = r.player.money;
			ps.getPlayerSprite().update();
		}
	}

	@SuppressWarnings("unchecked")
	private void showInviteDialog(InvitePlayerResponse r) {
		screen.hideLoading();
		InviteDialog dialog = new InviteDialog(r.inviteList);
		dialog.controller = (BaseGameController<BaseGameScreen<?>>) (BaseGameController<?>) this;
		dialog.show(screen.stage);
	}

	/**
	 * The table's new settings come in the order the setting request sends them, after the table
	 * id: capacity, then stake (a game may add its own values after them).
	 */
	private void excuteGameSetting(GameSettingResponse r) {
		if (!r.statusCode) {
			screen.showInfoDialog(r.error);
			return;
		}
		int capacity = Util.toIntegerNotNull(r.rawSetting[0]);
		long minMoney = Util.toLongNotNull(r.rawSetting[1]);
		Tracker.getInstance().zone.updateTable(minMoney, capacity);
		Tracker.getInstance().zone.strategy.placePlayer(holderList, capacity);
		for (Player ps : holderList) {
			if (ps.getExtras() != null) {
				ps.getExtras().updatePosition();
			}
		}
		screen.tableInfo.update();
	}

	// ----------------------------------------------------------------
	// Match
	// ----------------------------------------------------------------

	/**
	 * The shared part of a start: the start controls go and the ready marks are cleared. The
	 * subclass switches the state and the players to PLAY.
	 */
	public void excuteStartGame(IResponse response) {
		screen.hideLoading();
		if (!response.statusCode) {
			return;
		}
		if (screen.startGameDialog != null) {
			screen.startGameDialog.hide();
		}
		if (screen.startGameSprite != null) {
			screen.startGameSprite.hide();
		}
		for (Player ps : holderList) {
			ps.getPlayerSprite().setReady(false);
		}
	}

	/**
	 * The shared part of a game end: the table shows the result and the new master. The subclass
	 * copies the result and then calls callBack.updateDataComplete, which keeps the result on the
	 * table for DELAY_RESULT_TIME.
	 */
	protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
		state = State.RESULT;
		Tracker.getInstance().stopStartGameTask();
		for (Player ps : holderList) {
			ps.getPlayerSprite().stopTimer();
		}
		applyMaster(r.newMasterId);
	}

	/**
	 * The result is over: players who ran out of money or asked to leave go (self back to the
	 * table list), and the table waits for the next match.
	 */
	protected void fireDelayResultExpire() {
		long selfId = Tracker.getInstance().self.id;
		for (int i = playerList.size - 1; i >= 0; i--) {
			Player pd = playerList.get(i);
			if (pd.isBankrupt || pd.isOut) {
				if (pd.id == selfId) {
					exitToTableList(pd.isBankrupt ? TableListController.SELF_BANKRUPT : TableListController.SELF_LEFT_GAME);
					return;
				}
				playerList.removeIndex(i);
			}
		}
		state = State.WAIT;
		prepareForNewMatch();
		Tracker.getInstance().zone.strategy.organizeAllPlayerInList(playerList, holderList);
		screen.organizePlayer();
		screen.showStartGameIfNeed();
		updateStartGameState();
	}

	/** Everyone waits again, without the marks of the last match. */
	public void prepareForNewMatch() {
		for (Player pd : playerList) {
			pd.state = Player.State.WAIT;
			pd.resultMoney = 0;
		}
		for (Player ps : holderList) {
			ps.getPlayerSprite().stopTimer();
			ps.getPlayerSprite().showSpecial(false);
			ps.getPlayerSprite().setReady(false);
		}
	}

	/** Empties the table when self leaves it. */
	protected void clearWhenExit() {
		Tracker.getInstance().stopStartGameTask();
		Tracker.getInstance().stopDelayResultTask();
		Tracker.getInstance().self.isMaster = false;
		state = State.WAIT;
		createMoney = 0;
		playerList.clear();
		selfPlayerData = null;
		for (Player ps : holderList) {
			ps.resetData();
			ps.resetSprite();
		}
		if (screen.countdownStartSprite != null) {
			screen.countdownStartSprite.hide();
		}
		if (screen.startGameSprite != null) {
			screen.startGameSprite.hide();
		}
		screen.tableInfo.reset();
	}

	/**
	 * Enough players to start: two or more, and with ALL_READY every one but the master ready.
	 */
	public boolean checkValidStartGame(Array<Player> list) {
		int count = 0;
		boolean allReady = true;
		for (Player p : list) {
			if (p.id > 0) {
				count++;
				if (!p.isMaster && p.state != Player.State.READY) {
					allReady = false;
				}
			}
		}
		if (count < 2) {
			return false;
		}
		return checkStartGameType == CheckStartGameType.TWO_OR_MORE_PLAYER || allReady;
	}

	/** Self is seated, not master and not yet ready, where the game asks for ready. */
	public boolean checkNeedReady() {
		return selfPlayerData != null && !selfPlayerData.isMaster && selfPlayerData.state != Player.State.READY
				&& checkStartGameType != CheckStartGameType.TWO_OR_MORE_PLAYER;
	}

	public boolean isEmptyTable() {
		return playerList.size == 0;
	}

	/**
	 * The master's start control follows the table: without a start button the game starts by
	 * itself when the countdown ends, with one the button runs its progress once a start is
	 * possible.
	 */
	private void updateStartGameState() {
		if (state != State.WAIT || selfPlayerData == null || !selfPlayerData.isMaster) {
			Tracker.getInstance().stopStartGameTask();
			return;
		}
		boolean valid = checkValidStartGame(playerList);
		if (screen.isGameHasNoStartButton()) {
			screen.countdownStartSprite.setType(true);
			if (valid) {
				screen.countdownStartSprite.showAndStart();
				Tracker.getInstance().startStartGameTask(new TPTimer.Task() {
					@Override
					public void run() {
						sendStartGame();
					}
				}, CountDownStartSprite.COUNT_DOWN_TIME);
			} else {
				Tracker.getInstance().stopStartGameTask();
				screen.countdownStartSprite.hide();
			}
		} else {
			screen.startGameSprite.setType(true);
			if (valid) {
				screen.startGameSprite.showAndStart();
			} else {
				screen.startGameSprite.stop();
				screen.startGameSprite.show();
			}
		}
	}

	private void sendStartGame() {
		if (state == State.WAIT && selfPlayerData != null && selfPlayerData.isMaster) {
			SocketController.getInstance().send(new StartGameRequest(Tracker.getInstance().zone.currentTable.tableId));
		}
	}

	// ----------------------------------------------------------------
	// Seats
	// ----------------------------------------------------------------

	/** The seats are generated once, when the screen first shows. */
	private void initHolders() {
		if (holderList != null) {
			return;
		}
		holderList = Tracker.getInstance().zone.strategy.generate(GameMain.getInstance().getPolygonSpriteBatch());
		for (Player ps : holderList) {
			ps.getPlayerSprite().setListener(this);
		}
		screen.playerLayer.update(holderList);
		screen.emotionLayer.update(holderList);
		screen.chatLayer.update(holderList);
		onInitExtraSpriteOfPlayer();
	}

	/** Shows the table's number of seats and puts every player in one. */
	private void seatPlayers() {
		IStrategy strategy = Tracker.getInstance().zone.strategy;
		int capacity = Tracker.getInstance().zone.currentTable.maxNumPlayer;
		strategy.placePlayer(holderList, capacity > 0 ? capacity : strategy.getMaxCapacity());
		for (Player ps : holderList) {
			if (ps.getExtras() != null) {
				ps.getExtras().updatePosition();
			}
		}
		strategy.organizeAllPlayerInList(playerList, holderList);
	}

	private void setSelf() {
		selfPlayerData = Tracker.findSelf(playerList);
		Tracker.getInstance().self.isMaster = selfPlayerData != null && selfPlayerData.isMaster;
	}

	private void applyMaster(long masterId) {
		if (masterId <= 0) {
			return;
		}
		for (Player pd : playerList) {
			pd.isMaster = pd.id == masterId;
		}
		for (Player ps : holderList) {
			if (ps.id > 0) {
				ps.isMaster = ps.id == masterId;
				ps.getPlayerSprite().setMaster(ps.isMaster);
			}
		}
		Tracker.getInstance().self.isMaster = Tracker.getInstance().self.id == masterId;
	}

	/** The player of the given id in list, or null. */
	public Player getPlayer(long id, Array<Player> list) {
		if (list == null) {
			return null;
		}
		for (Player p : list) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	public void printPlayerList(Array<Player> list, String title) {
		SmartLogger.getInstance().info(this, title);
		for (Player p : list) {
			SmartLogger.getInstance().info(this, p.id + " " + p.name + " money " + p.money + " result " + p.resultMoney
					+ " " + p.state + (p.isMaster ? " master" : ""));
		}
	}

	// ----------------------------------------------------------------
	// Leaving
	// ----------------------------------------------------------------

	private void leaveTable() {
		if (!isEmptyTable()) {
			SocketController.getInstance().send(new LeaveTableRequest(Tracker.getInstance().zone.currentTable.tableId));
		}
		exitToTableList(TableListController.SELF_LEFT_GAME);
	}

	/** Self stops playing and watches the table instead. */
	private void standUp() {
		SocketController.getInstance().send(new GuestStandRequest(Tracker.getInstance().zone.currentTable.tableId));
		removePlayer(Tracker.getInstance().self.id, -1);
		Tracker.getInstance().self.isMaster = false;
	}

	/** Back to the table list, which reads the reason (a SELF_* code or a message). */
	private void exitToTableList(Object reason) {
		clearWhenExit();
		SoundManager.getInstance().commonSfx.playScreenOut();
		ScreenManager.getInstance().show(TableListController.class, ScreenTransitionGear.init(0.5f, false), reason);
	}

	// ----------------------------------------------------------------
	// Listeners
	// ----------------------------------------------------------------

	@Override
	public void btnPressedDialog(ConfirmDialog confirmDialog, String tag) {
		super.btnPressedDialog(confirmDialog, tag);
		if (confirmDialog == screen.exitGameDialog || confirmDialog == screen.exitGameDialog2) {
			if (ConfirmDialog.OK_TAG.equals(tag)) {
				leaveTable();
			} else if (ConfirmDialog.OTHER_TAG.equals(tag)) {
				standUp();
			}
		} else if (confirmDialog == screen.startGameDialog && ConfirmDialog.OK_TAG.equals(tag)) {
			sendStartGame();
		} else if (confirmDialog == screen.chargingSuggestDialog && ConfirmDialog.OK_TAG.equals(tag)) {
			screen.showChargingShop();
		}
	}

	/**
	 * The master starts (asking first when someone is not ready); any other player toggles ready.
	 */
	@Override
	public void startGameBtnPressed(StartGameSprite sprite) {
		if (selfPlayerData == null || state != State.WAIT) {
			return;
		}
		if (selfPlayerData.isMaster) {
			if (checkValidStartGame(playerList)) {
				sendStartGame();
			} else if (playerList.size > 1) {
				screen.showStartGameDialog(true);
			} else {
				ToastView.text("C\u1ea7n \u00edt nh\u1ea5t 2 ng\u01b0\u1eddi ch\u01a1i \u0111\u1ec3 b\u1eaft \u0111\u1ea7u").duration(2f).show(screen.stage);
			}
		} else {
			SocketController.getInstance().send(new ReadyGameRequest(Tracker.getInstance().zone.currentTable.tableId,
					selfPlayerData.state != Player.State.READY));
		}
	}

	@Override
	public void autoReady() {
		if (selfPlayerData != null && state == State.WAIT && selfPlayerData.state != Player.State.READY) {
			SocketController.getInstance().send(new ReadyGameRequest(Tracker.getInstance().zone.currentTable.tableId, true));
		}
	}

	@Override
	public void backBtnPressed(FunctionLayer functionLayer) {
		screen.showExitGameDialog();
	}

	@Override
	public void tableSettingBtnPressed(FunctionLayer functionLayer) {
		screen.showGameSetting();
	}

	@Override
	public void chargingBtnPressed(FunctionLayer functionLayer) {
		screen.showChargingShop();
	}

	@Override
	public void chatBtnPressed(FunctionLayer functionLayer) {
		screen.showChatDialog();
	}

	/**
	 * On a table still to create, a tap on a seat creates it with the chosen stake; a tap on a
	 * seated player shows the player's info (where the master may kick him).
	 */
	@Override
	public void clickedPlayerSprite(Player player) {
		if (isEmptyTable() && createMoney > 0) {
			screen.showLoading();
			SocketController.getInstance().send(new CreateTableRequest(createMoney));
		} else if (player.id > 0) {
			screen.showPlayerInfoDialog(player);
		}
	}

	@Override
	public void clickedInviteBtn() {
		screen.showLoading();
		SocketController.getInstance().send(new InvitePlayerRequest());
	}

	/** Text and emotions alike go out as chat; the screen tells them apart when they come back. */
	@Override
	public void sendChatPressed(ChatDialog dialog, String content) {
		SocketController.getInstance().send(new ChatRequest(Tracker.getInstance().zone.currentTable.tableId, content));
	}

	@Override
	public void settingChanged(GameSettingDialog dialog, Map<String, Object> bundle) {
		long minMoney = ((Number) bundle.get(GameSettingDialog.CUR_MONEY)).longValue();
		int capacity = ((Number) bundle.get(GameSettingDialog.PLAYER)).intValue();
		SocketController.getInstance().send(new SimpleSettingRequest(Tracker.getInstance().zone.currentTable.tableId, minMoney, capacity));
	}

	/** The money dialog was agreed: it closes, and the subclass sends what the dialog was for. */
	public void clickDongY(ForDialog dialog, long takenMoney) {
		dialog.hideDiaLog();
	}
}
