package com.pelmebex.android.socket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.CoreData;
import com.pelmebex.android.extend.IDeviceNetworkTracker;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.PingRequest;
import com.pelmebex.android.response.common.AddFriendResponse;
import com.pelmebex.android.response.common.ChatResponse;
import com.pelmebex.android.response.common.GameSettingResponse;
import com.pelmebex.android.response.common.GetInviteRequestResponse;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.response.common.IAPResponse;
import com.pelmebex.android.response.common.InvalidSessionResponse;
import com.pelmebex.android.response.common.InvitePlayResponse;
import com.pelmebex.android.response.common.InvitePlayerResponse;
import com.pelmebex.android.response.common.KickPlayerResponse;
import com.pelmebex.android.response.common.NotifyResponse;
import com.pelmebex.android.response.common.PlayerKickedOutResponse;
import com.pelmebex.android.response.common.PlayerLeftResponse;
import com.pelmebex.android.response.common.PlayerReadyResponse;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.response.common.UpdateCashResponse;
import com.pelmebex.android.response.common.UpdateFbResponse;
import com.pelmebex.android.response.leaderboard.GetDetailTopResponse;
import com.pelmebex.android.response.leaderboard.GetTopListResponse;
import com.pelmebex.android.response.leaderboard.TopExpestResponse;
import com.pelmebex.android.response.leaderboard.TopRichestResponse;
import com.pelmebex.android.response.tablelist.FastPlayResponse;
import com.pelmebex.android.response.tablelist.GetTableResponse;
import com.pelmebex.android.response.userhome.AdvertimentResponse;
import com.pelmebex.android.response.userhome.CancelItemOrderRespone;
import com.pelmebex.android.response.userhome.ChangePasswordResponse;
import com.pelmebex.android.response.userhome.ChangePlayerInfoResponse;
import com.pelmebex.android.response.userhome.ChargingCardResponse;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.response.userhome.EnterZoneResponse;
import com.pelmebex.android.response.userhome.EventDetailResponse;
import com.pelmebex.android.response.userhome.EventListResponse;
import com.pelmebex.android.response.userhome.FastLoginResponse;
import com.pelmebex.android.response.userhome.FriendListAddResponse;
import com.pelmebex.android.response.userhome.FriendListResponse;
import com.pelmebex.android.response.userhome.GetAvatarListResponse;
import com.pelmebex.android.response.userhome.GetItemShopReponse;
import com.pelmebex.android.response.userhome.GetOrderHistoryRespone;
import com.pelmebex.android.response.userhome.GetTableListResponse;
import com.pelmebex.android.response.userhome.GiftBoxResponse;
import com.pelmebex.android.response.userhome.GiftCodeResponse;
import com.pelmebex.android.response.userhome.ItemOrderRespone;
import com.pelmebex.android.response.userhome.LoginResponse;
import com.pelmebex.android.response.userhome.MailDetailResponse;
import com.pelmebex.android.response.userhome.MailListResponse;
import com.pelmebex.android.response.userhome.RegisterResponse;
import com.pelmebex.android.response.userhome.UpdatePhoneResponse;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The game's one connection to the game server, a WebSocket ("ws://" + core data's serverIp +
 * ":" + serverPort + "/").
 *
 * <pre>
 * Every message, either way, is one WebSocket text message.
 *
 * What the client sends: the text each request packs into its ValueObject,
 *
 *     code SEPERATOR_N4 payload            e.g. "1105" N4 tableId
 *
 * and, as a ping every core data pingDelay seconds, the bare code "1" (PingRequest).
 *
 * What the server sends:
 *
 *     code SEPERATOR_N4 status SEPERATOR_N4 content
 *
 *   code     the decimal code of the request it answers or of the event it announces ("1105").
 *            It reaches IResponse.parse as messageId and the listeners' captureNotification.
 *   status   "1" for success; anything else is a failure (parse gets false).
 *   content  everything after the second SEPERATOR_N4, as the code's response class reads it in
 *            parse: fields split by SEPERATOR_ELEMENT (1), SEPERATOR_ARRAY (2) and
 *            SEPERATOR_DIFF_ARRAY (3), with '#' and ';' inside some fields. On failure, the
 *            error text. It never holds SEPERATOR_N4 (4); it may be empty.
 *
 * The server answers a ping with the bare code "1" (anything after it is ignored), before the
 * next ping is due: a ping period with nothing at all from the server drops the connection.
 * </pre>
 *
 * Each message is turned into the response class that RESPONSES names for its code, parsed and
 * handed, on the render thread, to the current controller (when its captureNotification takes it)
 * and to the listeners whose captureNotification takes its code. The state of the connection is
 * reported to the current controller through IController's handle* methods.
 */
public class SocketController {

	/**
	 * A UI part that hears responses by code, whatever controller is current.
	 */
	public interface IResponseListener {
		/**
		 * True when the response for this code (the message's code, e.g. "1208") should be handed
		 * to receiveNotification.
		 */
		boolean captureNotification(String code);

		void receiveNotification(IResponse response);
	}

	// ---------------------------------------------------------------------------------------
	// Code -> response class
	// ---------------------------------------------------------------------------------------

	/** The current zone's join class (zone_info.xml "join"). */
	private static final String ZONE_JOIN = "join";
	/** The current zone's class for a player who joined the table ("joined"). */
	private static final String ZONE_JOINED = "joined";
	/** The current zone's create-table class ("create"). */
	private static final String ZONE_CREATE = "create";
	/** The current zone's reconnection class ("reconnection"); with no zone, the lobby's one. */
	private static final String ZONE_RECONNECTION = "reconnection";

	/**
	 * Each code's response class: a class; one of the zone markers above; or a ByZone, the class
	 * for the current zone's id (Phom 4, Tien Len 5, Lieng 9, Ba Cay 11, Xi To 13, Mau Binh 14,
	 * Poker 15, Sam 37), else its class for other zones (none when null). A code that is not here
	 * is dropped.
	 */
	private static final IntMap<Object> RESPONSES = new IntMap<Object>();

	static {
		// Account
		RESPONSES.put(Constant.LOGIN, LoginResponse.class);                               // 1000
		RESPONSES.put(Constant.FAST_LOGIN, FastLoginResponse.class);                      // 100002
		// Facebook and Google sign-in (both requests use 100001) are answered like a fast login:
		// FastLoginResponse is what the login screens take.
		RESPONSES.put(Constant.FB_LOGIN, FastLoginResponse.class);                        // 100001
		RESPONSES.put(Constant.REGISTER_ACCOUNT, RegisterResponse.class);                 // 1115
		RESPONSES.put(Constant.CHANGE_PSW, ChangePasswordResponse.class);                 // 10901
		RESPONSES.put(Constant.CHANGE_PLAYER_INFO, ChangePlayerInfoResponse.class);       // 1123
		RESPONSES.put(Constant.UPDATE_PHONE, UpdatePhoneResponse.class);                  // 400008
		RESPONSES.put(Constant.GET_PLAYER_INFO, GetPlayerInfoResponse.class);             // 121001
		RESPONSES.put(Constant.UPDATE_CASH_AFTER_CHARGED, UpdateCashResponse.class);      // 121002
		RESPONSES.put(Constant.UPDATE_FB_SHARE, UpdateFbResponse.class);                  // 121003
		RESPONSES.put(Constant.GET_AVATAR_LIST, GetAvatarListResponse.class);             // 1202
		RESPONSES.put(Constant.EXPIRE, InvalidSessionResponse.class);                     // 9999
		RESPONSES.put(Constant.WARNING, NotifyResponse.class);                            // 1509
		RESPONSES.put(Constant.RECONNECTION, ZONE_RECONNECTION);                          // 3

		// Lobby: news, events, mail, gifts
		RESPONSES.put(Constant.QUANG_CAO, AdvertimentResponse.class);                     // 51
		RESPONSES.put(Constant.GET_EVENT, EventListResponse.class);                       // 57
		RESPONSES.put(Constant.GET_EVENT_DETAIL, EventDetailResponse.class);              // 58
		RESPONSES.put(Constant.GET_GIFT_CODE, GiftCodeResponse.class);                    // 83
		RESPONSES.put(Constant.GIFT_BOX, GiftBoxResponse.class);                          // 5701
		RESPONSES.put(Constant.GET_MAIL_LIST, MailListResponse.class);                    // 400002
		RESPONSES.put(Constant.GET_MAIL_DETAIL, MailDetailResponse.class);                // 400003

		// Shop and charging
		RESPONSES.put(Constant.NAPTIEN, ChargingCardResponse.class);                      // 4000
		RESPONSES.put(Constant.GET_CHARGING, ChargingSMSListRespone.class);               // 1506
		RESPONSES.put(Constant.IAP, IAPResponse.class);                                   // 400001
		RESPONSES.put(Constant.GET_ITEM_SHOP, GetItemShopReponse.class);                  // 400004
		RESPONSES.put(Constant.ITEM_ORDER, ItemOrderRespone.class);                       // 400005
		RESPONSES.put(Constant.CANCEL_ITEM_ORDER, CancelItemOrderRespone.class);          // 400006
		RESPONSES.put(Constant.GET_ORDER_HISTORY, GetOrderHistoryRespone.class);          // 400007

		// Friends and leader boards
		RESPONSES.put(Constant.ADD_FRIEND_BLOG, AddFriendResponse.class);                 // 7010
		RESPONSES.put(Constant.GET_LIST_REQUEST_FRIEND, FriendListAddResponse.class);     // 7051
		RESPONSES.put(Constant.GET_FRIEND_LIST_BLOG, FriendListResponse.class);           // 7057
		RESPONSES.put(Constant.GET_RICHESTS, TopRichestResponse.class);                   // 1207
		RESPONSES.put(Constant.TOP_EXPEST, TopExpestResponse.class);                      // 1208
		RESPONSES.put(Constant.LIST_ACHIEVEMENT, GetTopListResponse.class);               // 81
		RESPONSES.put(Constant.LIST_DETAIL, GetDetailTopResponse.class);                  // 82

		// Zones, rooms and tables
		RESPONSES.put(Constant.ENTER_ZONE, EnterZoneResponse.class);                      // 1107
		RESPONSES.put(Constant.NEW_ENTER_ZONE, GetTableListResponse.class);               // 110701
		RESPONSES.put(Constant.GET_TABLES, GetTableResponse.class);                       // 1241
		RESPONSES.put(Constant.FAST_PLAY, FastPlayResponse.class);                        // 1246
		RESPONSES.put(Constant.MATCH_NEW, ZONE_CREATE);                                   // 1100
		RESPONSES.put(Constant.MATCH_JOIN, ZONE_JOIN);                                    // 1105
		RESPONSES.put(Constant.GUEST_JOIN, ZONE_JOIN);                                    // 121007
		RESPONSES.put(Constant.MATCH_JOINED, ZONE_JOINED);                                // 1106
		RESPONSES.put(Constant.MATCH_CANCEL, PlayerLeftResponse.class);                   // 1103
		RESPONSES.put(Constant.OUT, PlayerKickedOutResponse.class);                       // 1116
		RESPONSES.put(Constant.KICK_OUT, KickPlayerResponse.class);                       // 1117
		RESPONSES.put(Constant.GET_FREE_USER_LIST, InvitePlayerResponse.class);           // 1212
		RESPONSES.put(Constant.MATCH_INVITED, GetInviteRequestResponse.class);            // 1101
		RESPONSES.put(Constant.MOI_CHOI, InvitePlayResponse.class);                       // 71

		// In game, all games
		RESPONSES.put(Constant.MATCH_READY, PlayerReadyResponse.class);                   // 1110
		RESPONSES.put(Constant.SETTING_GAME, GameSettingResponse.class);                  // 1242
		RESPONSES.put(Constant.CHAT, ChatResponse.class);                                 // 1300
		RESPONSES.put(Constant.MATCH_START, new ByZone(StartGameResponse.class)           // 1108
				.zone(Constant.ZONE_ID_XITO, "xito.StartGameXResponse")
				.zone(Constant.ZONE_ID_POKER, "poker.StartGameXResponse"));
		RESPONSES.put(Constant.GET_POKER, new ByZone(null)                                // 1112
				.zone(Constant.ZONE_ID_PHOM, "phom.GetPockerResponse")
				.zone(Constant.ZONE_ID_TLMN, "demla.GetPockerResponse")
				.zone(Constant.ZONE_ID_LIENG, "lieng.GetPockerResponse")
				.zone(Constant.ZONE_ID_BACAY, "bacay.GetPockerResponse")
				.zone(Constant.ZONE_ID_XITO, "xito.GetPockerResponse")
				.zone(Constant.ZONE_ID_MAUBINH, "maubinh.GetPockerResponse")
				.zone(Constant.ZONE_ID_POKER, "poker.GetPockerResponse")
				.zone(Constant.ZONE_ID_SAM, "demla.GetPockerResponse"));
		RESPONSES.put(Constant.MATCH_END, new ByZone(null)                                // 1114
				.zone(Constant.ZONE_ID_PHOM, "phom.GameEndResponse")
				.zone(Constant.ZONE_ID_TLMN, "demla.GameEndResponse")
				.zone(Constant.ZONE_ID_LIENG, "lieng.GameEndResponse")
				.zone(Constant.ZONE_ID_BACAY, "bacay.GameEndResponse")
				.zone(Constant.ZONE_ID_XITO, "xito.GameEndResponse")
				.zone(Constant.ZONE_ID_MAUBINH, "maubinh.GameEndResponse")
				.zone(Constant.ZONE_ID_POKER, "poker.GameEndResponse")
				.zone(Constant.ZONE_ID_SAM, "demla.GameEndResponse"));
		RESPONSES.put(Constant.MATCH_TURN, new ByZone(null)                               // 1104
				.zone(Constant.ZONE_ID_PHOM, "phom.TurnCardResponse")
				.zone(Constant.ZONE_ID_TLMN, "demla.TurnCardResponse")
				.zone(Constant.ZONE_ID_SAM, "demla.TurnCardResponse"));
		RESPONSES.put(Constant.FINISH_PUT_MONEY, new ByZone(null)                         // 2000
				.zone(Constant.ZONE_ID_LIENG, "lieng.ReallyTurnResponse")
				.zone(Constant.ZONE_ID_BACAY, "bacay.PlayerBetResponse")
				.zone(Constant.ZONE_ID_XITO, "xito.ReallyTurnResponse")
				.zone(Constant.ZONE_ID_POKER, "poker.ReallyTurnResponse"));
		RESPONSES.put(Constant.SORT_DONE, new ByZone(null)                                // 1245
				.zone(Constant.ZONE_ID_LIENG, "lieng.showCardForFun")
				.zone(Constant.ZONE_ID_BACAY, "bacay.PlayerFlipOutResponse")
				.zone(Constant.ZONE_ID_XITO, "xito.showCardForFun")
				.zone(Constant.ZONE_ID_MAUBINH, "maubinh.SortResponse"));
		RESPONSES.put(Constant.UPDATE_WHEN_WITHDRAW_MONEY, new ByZone(null)               // 121010
				.zone(Constant.ZONE_ID_LIENG, "lieng.WithdrawResponse")
				.zone(Constant.ZONE_ID_XITO, "poker.WithdrawResponse")
				.zone(Constant.ZONE_ID_POKER, "poker.WithdrawResponse"));

		// In game, one game
		RESPONSES.put(Constant.BOC_PHOM, new ByZone(null).zone(Constant.ZONE_ID_PHOM, "phom.BocBaiResponse")); // 1125
		RESPONSES.put(Constant.AN_PHOM, new ByZone(null).zone(Constant.ZONE_ID_PHOM, "phom.AnBaiResponse")); // 1126
		RESPONSES.put(Constant.HA_PHOM, new ByZone(null).zone(Constant.ZONE_ID_PHOM, "phom.HaBaiResponse")); // 1127
		RESPONSES.put(Constant.GUI_PHOM, new ByZone(null).zone(Constant.ZONE_ID_PHOM, "phom.GuiBaiResponse")); // 1128
		RESPONSES.put(Constant.BAO_SAM, new ByZone(null).zone(Constant.ZONE_ID_SAM, "sam.BaoSamResponse")); // 1131
		RESPONSES.put(Constant.BAO_MAU_BINH, new ByZone(null).zone(Constant.ZONE_ID_MAUBINH, "maubinh.BaoMauBinhResponse")); // 121005
		RESPONSES.put(Constant.SO_CHI, new ByZone(null).zone(Constant.ZONE_ID_MAUBINH, "maubinh.TurnResponse")); // 121006
		RESPONSES.put(Constant.SO_SAP_HAM, new ByZone(null).zone(Constant.ZONE_ID_MAUBINH, "maubinh.SoSapHamResponse")); // 121009
	}

	/**
	 * A code whose class depends on the current zone's id.
	 */
	private static class ByZone {
		final Class<?> otherZones;
		/** Each zone's class, named as zone_info.xml names them, inside the response package. */
		final IntMap<String> classes = new IntMap<String>();

		ByZone(Class<?> otherZones) {
			this.otherZones = otherZones;
		}

		ByZone zone(int zoneId, String cls) {
			classes.put(zoneId, cls);
			return this;
		}

		Class<?> forZone(Zone zone) {
			String name = zone == null ? null : classes.get(zone.id);
			if (name == null) {
				return otherZones;
			}
			try {
				return Class.forName("com.pelmebex.android.response." + name);
			} catch (ClassNotFoundException e) {
				SmartLogger.getInstance().error(SocketController.class, "No response class " + name);
				return null;
			}
		}
	}

	/**
	 * The response class for code, given the current zone; null when there is none.
	 */
	private static Class<?> responseClass(int code) {
		Object entry = RESPONSES.get(code);
		Zone zone = Tracker.getInstance().zone;
		if (entry instanceof Class) {
			return (Class<?>) entry;
		}
		if (entry instanceof ByZone) {
			return ((ByZone) entry).forZone(zone);
		}
		if (zone == null) {
			// Out of every zone (the lobby), a reconnection is the lobby's.
			return entry == ZONE_RECONNECTION ? com.pelmebex.android.response.userhome.ReconnectionResponse.class : null;
		}
		if (entry == ZONE_JOIN) {
			return zone.joinCls;
		} else if (entry == ZONE_JOINED) {
			return zone.joinedCls;
		} else if (entry == ZONE_CREATE) {
			return zone.createCls;
		} else if (entry == ZONE_RECONNECTION) {
			return zone.reconnCls;
		}
		return null;
	}

	// ---------------------------------------------------------------------------------------
	// Connection
	// ---------------------------------------------------------------------------------------

	/** Ping period when the core data names none, in seconds. */
	private static final float DEFAULT_PING_DELAY = 10f;
	/** A connection not open this many milliseconds after it was asked for has failed. */
	private static final long CONNECT_TIMEOUT = 10000;
	/** A ping answered later than this (milliseconds) means a slow network. */
	private static final long SLOW_PING_TIME = 1000;
	/** Pause before each attempt to reconnect after a drop, in milliseconds. */
	private static final long RECONNECT_DELAY = 2000;
	/** Attempts to reconnect after a drop before the network error is reported. */
	private static final int MAX_RECONNECT_ATTEMPTS = 3;

	private static final String PING_CODE = String.valueOf(Constant.PING);

	private enum State {
		/** No connection, none being made. */
		CLOSED,
		/** Connecting on open(). */
		CONNECTING,
		OPEN,
		/** Connecting again after the open connection dropped. */
		RECONNECTING
	}

	private enum Event {
		NETWORK_ERROR, CONNECTING, CONNECT, DISCONNECT, RECONNECTING, RECONNECTED, FEEDBACK_TIMEOUT,
		SERVER_MAINTAIN, SERVER_NOT_FEEDBACK, DEVICE_OFFLINE, SLOW_NETWORK_SPEED
	}

	private static SocketController instance;

	private State state = State.CLOSED;
	/** Whether a connection was ever open: a later one is reported as reconnected. */
	private boolean everConnected;
	private int reconnectAttempts;
	/** Counts connection attempts, so that a timeout left from an earlier one is ignored. */
	private int attempt;
	private String url;
	private ISocketImpl socket;
	/** Requests sent while a connection is being made, sent once it is open. */
	private final List<String> queue = new ArrayList<String>();
	private final List<IResponseListener> listeners = new ArrayList<IResponseListener>();

	private ScheduledExecutorService timer;
	private ScheduledFuture<?> pingTask;
	/** When the unanswered ping was sent (System.nanoTime), 0 when none is. */
	private long pingSentTime;
	/** Whether any message came since the last ping. */
	private boolean receivedSincePing;
	private volatile boolean networkFast = true;

	private SocketController() {
	}

	public static synchronized SocketController getInstance() {
		if (instance == null) {
			instance = new SocketController();
		}
		return instance;
	}

	/**
	 * Reads the game server's address from the core data; the next connection goes there.
	 */
	public synchronized void updateServerAddress() {
		CoreData coreData = ConfigManager.getInstance().getCoreData();
		if (coreData != null) {
			url = "ws://" + coreData.serverIp + ":" + coreData.serverPort + "/";
		}
	}

	/**
	 * Connects, unless a connection is open or being made. The device being offline, or no
	 * server address, is reported instead.
	 */
	public synchronized void open() {
		if (state != State.CLOSED) {
			return;
		}
		if (isDeviceOffline()) {
			report(Event.DEVICE_OFFLINE);
			return;
		}
		if (url == null) {
			updateServerAddress();
		}
		if (url == null) {
			report(Event.SERVER_MAINTAIN);
			return;
		}
		state = State.CONNECTING;
		report(Event.CONNECTING);
		connect();
	}

	/**
	 * The user asks again after the server could not be reached: the address is read again from
	 * the core data, then the connection is opened.
	 */
	public void reOpenByUser() {
		updateServerAddress();
		open();
	}

	public synchronized boolean isConnected() {
		return state == State.OPEN;
	}

	/**
	 * False once a ping took longer than SLOW_PING_TIME, until one is answered in time.
	 */
	public boolean isNetworkFast() {
		return networkFast;
	}

	/**
	 * Sends the request's text. While a connection is being made it waits and goes once the
	 * connection is open; with no connection it is dropped.
	 */
	public synchronized void send(IRequest request) {
		String text = request.pack().getText();
		if (state == State.OPEN) {
			socket.send(text);
		} else if (state == State.CONNECTING || state == State.RECONNECTING) {
			queue.add(text);
		} else {
			SmartLogger.getInstance().error(this, "Not connected, request dropped: " + text.split(Constant.SEPERATOR_N4)[0]);
		}
	}

	/**
	 * A listener is kept once however often it is added.
	 */
	public void addResponseListener(IResponseListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeResponseListener(IResponseListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Closes the connection and stops its timers. The next getInstance makes a new controller.
	 */
	public void dispose() {
		synchronized (this) {
			state = State.CLOSED;
			if (socket != null) {
				socket.close();
			}
			if (timer != null) {
				timer.shutdownNow();
				timer = null;
			}
			queue.clear();
		}
		listeners.clear();
		synchronized (SocketController.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	// Called by the ISocketImpl ---------------------------------------------------------------

	public synchronized void onSocketOpen() {
		if (state != State.CONNECTING && state != State.RECONNECTING) {
			return;
		}
		// This attempt is over: its timeout no longer counts.
		attempt++;
		boolean again = everConnected;
		everConnected = true;
		state = State.OPEN;
		reconnectAttempts = 0;
		networkFast = true;
		for (String text : queue) {
			socket.send(text);
		}
		queue.clear();
		startPing();
		report(again ? Event.RECONNECTED : Event.CONNECT);
	}

	public void onSocketMessage(final String text) {
		synchronized (this) {
			if (state != State.OPEN) {
				return;
			}
			receivedSincePing = true;
			if (text.equals(PING_CODE) || text.startsWith(PING_CODE + Constant.SEPERATOR_N4)) {
				if (pingSentTime != 0) {
					long millis = (System.nanoTime() - pingSentTime) / 1000000L;
					pingSentTime = 0;
					networkFast = millis < SLOW_PING_TIME;
					if (!networkFast) {
						report(Event.SLOW_NETWORK_SPEED);
					}
				}
				return;
			}
		}
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispatch(text);
			}
		});
	}

	/**
	 * The connection ended, or could not be made; error is what ended it, if known.
	 */
	public synchronized void onSocketClose(Exception error) {
		if (error != null) {
			SmartLogger.getInstance().info(this, "Socket closed: " + error);
		}
		attempt++;
		switch (state) {
			case OPEN:
				connectionLost();
				break;
			case RECONNECTING:
				reconnectFailed();
				break;
			case CONNECTING:
				// The server refused, or was not found: a network error, which the user may retry.
				state = State.CLOSED;
				queue.clear();
				report(Event.NETWORK_ERROR);
				break;
			default:
				// closed on purpose
				break;
		}
	}

	// -----------------------------------------------------------------------------------------

	private ISocketImpl socket() {
		if (socket == null) {
			IDeviceNetworkTracker tracker = GameMain.getInstance() == null ? null
					: GameMain.getInstance().getDeviceNetworkTracker();
			if (tracker != null) {
				socket = tracker.getWebSocket(this);
			}
			if (socket == null) {
				socket = new DefaultWebSocketImpl(this);
			}
		}
		return socket;
	}

	private boolean isDeviceOffline() {
		IDeviceNetworkTracker tracker = GameMain.getInstance() == null ? null
				: GameMain.getInstance().getDeviceNetworkTracker();
		return tracker != null && !tracker.isConnected();
	}

	/**
	 * The open connection dropped: report it and connect again.
	 */
	private void connectionLost() {
		stopPing();
		report(Event.DISCONNECT);
		if (isDeviceOffline()) {
			state = State.CLOSED;
			queue.clear();
			report(Event.DEVICE_OFFLINE);
			return;
		}
		state = State.RECONNECTING;
		reconnectAttempts = 0;
		report(Event.RECONNECTING);
		scheduleReconnect();
	}

	private void scheduleReconnect() {
		timer().schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (SocketController.this) {
					if (state == State.RECONNECTING) {
						connect();
					}
				}
			}
		}, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
	}

	/**
	 * One attempt to reconnect failed: try again, or give up and report the network error.
	 */
	private void reconnectFailed() {
		reconnectAttempts++;
		if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
			scheduleReconnect();
		} else {
			state = State.CLOSED;
			queue.clear();
			report(Event.NETWORK_ERROR);
		}
	}

	/**
	 * Starts one attempt to connect, which fails if not open within CONNECT_TIMEOUT.
	 */
	private void connect() {
		final int thisAttempt = ++attempt;
		socket().connect(url);
		timer().schedule(new Runnable() {
			@Override
			public void run() {
				connectTimedOut(thisAttempt);
			}
		}, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
	}

	private synchronized void connectTimedOut(int timedOutAttempt) {
		if (timedOutAttempt != attempt) {
			return;
		}
		if (state == State.CONNECTING) {
			socket.close();
			state = State.CLOSED;
			queue.clear();
			report(Event.FEEDBACK_TIMEOUT);
		} else if (state == State.RECONNECTING) {
			socket.close();
			reconnectFailed();
		}
	}

	private void startPing() {
		float seconds;
		try {
			seconds = Float.parseFloat(ConfigManager.getInstance().getCoreData().pingDelay.trim());
		} catch (Exception e) {
			seconds = DEFAULT_PING_DELAY;
		}
		long period = (long) (seconds * 1000);
		pingSentTime = 0;
		receivedSincePing = true;
		pingTask = timer().scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				ping();
			}
		}, period, period, TimeUnit.MILLISECONDS);
	}

	private void stopPing() {
		if (pingTask != null) {
			pingTask.cancel(false);
			pingTask = null;
		}
	}

	private synchronized void ping() {
		if (state != State.OPEN) {
			return;
		}
		if (pingSentTime != 0 && !receivedSincePing) {
			// Nothing came back for a whole ping period: the connection is taken as lost.
			report(Event.SERVER_NOT_FEEDBACK);
			socket.close();
			connectionLost();
			return;
		}
		pingSentTime = System.nanoTime();
		receivedSincePing = false;
		socket.send(new PingRequest().pack().getText());
	}

	private ScheduledExecutorService timer() {
		if (timer == null) {
			timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "SocketController");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		return timer;
	}

	/**
	 * Turns one server message into its response and hands it on. Runs on the render thread.
	 */
	private void dispatch(String text) {
		String[] parts = text.split(Constant.SEPERATOR_N4, 3);
		String code = parts[0];
		boolean status = parts.length > 1 && "1".equals(parts[1]);
		String content = parts.length > 2 ? parts[2] : "";

		Class<?> cls = responseClass(Util.toIntegerNotNull(code));
		if (cls == null) {
			SmartLogger.getInstance().error(this, "No response for code " + code);
			return;
		}
		IResponse response;
		try {
			response = ((IResponse) cls.getDeclaredConstructor().newInstance()).parse(code, status, content);
		} catch (Exception e) {
			SmartLogger.getInstance().error(this, "Can't read the message of code " + code + ": " + e);
			return;
		}
		if (response == null) {
			return;
		}
		// Some parse methods leave messageId unset; controllers compare it with codes.
		if (response.messageId == null) {
			response.messageId = code;
		}

		IController controller = ScreenManager.getInstance().getCurrentController();
		if (controller != null && controller.captureNotification(response)) {
			controller.receiveNotification(response);
		}
		for (IResponseListener listener : new ArrayList<IResponseListener>(listeners)) {
			if (listener.captureNotification(code)) {
				listener.receiveNotification(response);
			}
		}
	}

	/**
	 * Tells the current controller, on the render thread.
	 */
	private void report(final Event event) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				IController controller = ScreenManager.getInstance().getCurrentController();
				if (controller == null) {
					return;
				}
				switch (event) {
					case NETWORK_ERROR:
						controller.handleNetworkError();
						break;
					case CONNECTING:
						controller.handleNetworkConnecting();
						break;
					case CONNECT:
						controller.handleNetworkConnect();
						break;
					case DISCONNECT:
						controller.handleNetworkDisconnect();
						break;
					case RECONNECTING:
						controller.handleNetworkReconnecting();
						break;
					case RECONNECTED:
						controller.handleNetworkReconnected();
						break;
					case FEEDBACK_TIMEOUT:
						controller.handleFeedbackTimeout();
						break;
					case SERVER_MAINTAIN:
						controller.handleServerMaintain();
						break;
					case SERVER_NOT_FEEDBACK:
						controller.handleServerNotFeedback();
						break;
					case DEVICE_OFFLINE:
						controller.handleDeviceOffline();
						break;
					case SLOW_NETWORK_SPEED:
						controller.handleSlowNetworkSpeed();
						break;
				}
			}
		});
	}
}
