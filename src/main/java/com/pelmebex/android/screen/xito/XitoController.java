/*
 * Drives one card-game table: it turns server notifications (game start, dealt cards, bets, card
 * reveals, withdrawals, game end, join and reconnection snapshots) into updates of player data in
 * playerList and of the matching seat entries in holderList, whose sprites XitoScreen draws. It
 * also sends requests when a money dialog is confirmed or a card is pressed. Round counters such
 * as luotb, sttCoc, miss, sMoney and firstP are reset by Atstart, joinGame or reconnection and
 * then advanced by later notifications. sttCoc counts heap entries already drawn, so each response
 * only animates entries added since the previous one. captureNotification claims the six response
 * types that receiveNotification dispatches.
 */
package com.pelmebex.android.screen.xito;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.ForDialog;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.lieng.WithdrawMoneyRequest;
import com.pelmebex.android.request.poker.PutMoneyRequest;
import com.pelmebex.android.request.xito.ShowCardRequest;
import com.pelmebex.android.response.poker.WithdrawResponse;
import com.pelmebex.android.response.xito.GameEndResponse;
import com.pelmebex.android.response.xito.GetPockerResponse;
import com.pelmebex.android.response.xito.JoinTableResponse;
import com.pelmebex.android.response.xito.ReallyTurnResponse;
import com.pelmebex.android.response.xito.ReconnectionResponse;
import com.pelmebex.android.response.xito.StartGameXResponse;
import com.pelmebex.android.response.xito.showCardForFun;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

public class XitoController extends BaseGameController<XitoScreen> implements ICardSprite.CardSpriteListener, ForDialog.TakenMoneyDialogListener {
	/**
	 * Own cards in the order they were dealt; positions in this list are the indexes used for sttL
	 * and for LightPocker.
	 */
	public Array<Card> mycard;
	/**
	 * Set to 1 at game end when own money is below the table minimum; prepareForNewMatch then
	 * opens the withdraw dialog and sets it back to 0.
	 */
	public int out = 0;
	/**
	 * cardSpritePressed acts only while this is 1, and sets it to 0 once a card has been sent.
	 */
	public int dilogAoe;
	/**
	 * Index in mycard of the card last pressed; Atstart resets it to -1.
	 */
	public int sttL = -1;
	/**
	 * player_first from the latest GetPockerResponse.
	 */
	public long nextMan;
	/**
	 * Set to 1 at game end when own money is at least the table minimum; prepareForNewMatch shows
	 * ruttienBM only while it is above 0.
	 */
	public int withdraw = 0;
	/**
	 * Round counter: each GetPockerResponse adds one; Atstart, joinGame and reconnection reset it
	 * or derive it from card counts.
	 */
	public int luotb;
	/**
	 * Highest tongtien seen since Atstart; copied into screen.mymoneyatk on every turn.
	 */
	public long sMoney = 0;
	public int sodua;
	/**
	 * Point shown to the local player after a reveal: 200 when the two opening cards share a rank,
	 * otherwise myPoint from a deal, with -1 meaning nothing to show.
	 */
	public int firstP;
	/**
	 * myMoney from the last game end; used as the total in the withdraw dialog.
	 */
	public long realMoney;
	/**
	 * Set to 1 when a join or reconnection snapshot has a playing seat with no card data; from
	 * then on excuteGetPocker gives each listed player a fresh extra instead of appending to the
	 * old card list.
	 */
	public int miss = 0;
	/**
	 * Number of heap entries already drawn by screen.sc; loops start here, so entries that were
	 * already shown are skipped.
	 */
	public int sttCoc = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// The screen must exist before any handler below touches it.
		screen = new XitoScreen(this);
		checkStartGameType = CheckStartGameType.TWO_OR_MORE_PLAYER;
		// Allocated here because excuteStartGameX clears and refills it.
		mycard = new Array<Card>();
	}

	/**
	 * Shows the table minimum with code -2 in each playing seat's bet display and zeroes its anhtc
	 * memory; runs when a reveal names the next player. Each player is looked up again in
	 * holderList because that list's entries carry the sprites.
	 */
	private void AtGetCard() {
		screen.cuocchung.setVisible(true);
		screen.latbaiDialog.setVisible(false);
		for (Player p : playerList) {
			if (p.state == Player.State.PLAY) {
				Player px = getPlayer(p.id, holderList);
				XitoPlayerExtra ex = (XitoPlayerExtra) px.getExtras();
				ex.anhtc.memory = 0;
				ex.hienHU(Tracker.getInstance().zone.currentTable.minMoney, -2);
			}
		}
	}

	/**
	 * t is the turn time in the caller's units; sprites get t - 2, so the value 20 passed by
	 * excuteStartGameX gives 18.
	 */
	private void Atstart(long t) {

		sttL = -1;
		luotb = 0;
		sttCoc = 0;
		miss = 0;
		sMoney = 0;
		screen.mymoneyatk = Tracker.getInstance().zone.currentTable.minMoney;
		screen.minmoney = 0;
		screen.memoryTextcc = 0;
		sodua = playerList.size;
		for (Player p : holderList) {
			p.getPlayerSprite().setupTurnTime(t - 2);
			((XitoPlayerExtra) p.getExtras()).LightPocker(0, 27);
		}
	}

	@Override
	public void clickedPlayerSprite(Player player) {
		super.clickedPlayerSprite(player);
		if (!isEmptyTable()) {
			// A spectator (no selfPlayerData) pressing an empty seat (null or negative id) gets
			// the take-money dialog; every other press opens player info.
			if (selfPlayerData == null && (player == null || player.id < 0)) {
				screen.tm.show(screen.stage);
			} else {
				screen.showPlayerInfoDialog(player);
			}
		}
	}

	@Override
	public void clickDongY(ForDialog dialog, long takenMoney) {
		super.clickDongY(dialog, takenMoney);
		// Dialogs are told apart by reference: tm sends a put-money request and wm a withdraw
		// request, both with the current table id and the amount entered; any other dialog sends
		// nothing.
		if (dialog == screen.tm) {
			PutMoneyRequest req = new PutMoneyRequest(Tracker.getInstance().zone.currentTable.tableId, takenMoney);
			SocketController.getInstance().send(req);
		} else if (dialog == screen.wm) {
			WithdrawMoneyRequest req = new WithdrawMoneyRequest(Tracker.getInstance().zone.currentTable.tableId, takenMoney);
			SocketController.getInstance().send(req);
		}
	}

	@Override
	protected void excuteJoinResponse(IResponse response) {
		super.excuteJoinResponse(response);
		JoinTableResponse res = (JoinTableResponse) response;
		// The join response and the stored userObject in updateWhenJoinTable both go through
		// joinGame, so the two paths rebuild the table the same way.
		joinGame(res);
	}

	@Override
	public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
		super.updateWhenJoinTable(joinCallBack);
		screen.tm.setMinMoney(Tracker.getInstance().zone.currentTable.minMoney);
		JoinTableResponse res = (JoinTableResponse) userObject;
		joinGame(res);
		// Signalled only after joinGame has finished drawing.
		joinCallBack.onComplete();
	}

	@Override
	public void cardSpritePressed(ICardSprite cardSprite) {
		if (dilogAoe == 1) {
			SoundManager.getInstance().LiengSfx.select();
			// The loop keeps the last matching index; if no card in mycard matches, sttL keeps its
			// earlier value.
			int k = 0;
			for (Card cd : mycard) {
				if (cd.serverValue == cardSprite.getData().serverValue) {
					sttL = k;
				}
				k++;
			}
			ShowCardRequest req = new ShowCardRequest(Tracker.getInstance().zone.currentTable.tableId, cardSprite.getData().serverValue);
			SocketController.getInstance().send(req);
			Player ps = getPlayer(selfPlayerData.id, holderList);
			XitoPlayerExtra extras = (XitoPlayerExtra) ps.getExtras();
			screen.latbaiDialog.setVisible(false);
			dilogAoe = 0;
		}
		// Runs on every press, including presses ignored because dilogAoe is not 1.
		Tracker.findSelf(holderList);
	}

	@Override
	public boolean captureNotification(IResponse response) {
		boolean cap = super.captureNotification(response);
		Class<?> cl = response.getClass();

		// Exact class comparison, so subclasses of these responses are not claimed here.
		if (cl == StartGameXResponse.class || cl == ReallyTurnResponse.class || cl == GetPockerResponse.class || cl == WithdrawResponse.class || cl == showCardForFun.class
			|| cl == GameEndResponse.class) {
			cap = true;
		}

		return cap;
	}

	@Override
	public boolean receiveNotification(IResponse response) {
		// The base result is not used; the return value reports only the types handled below.
		super.receiveNotification(response);
		boolean recv = true;
		Class<?> cl = response.getClass();

		if (cl == GetPockerResponse.class) {
			excuteGetPocker(response);
		} else if (cl == StartGameXResponse.class) {
			excuteStartGameX(response);
		} else if (cl == ReallyTurnResponse.class) {
			excuteReallyTurn(response);
		} else if (cl == showCardForFun.class) {
			excuteshowCardForFun(response);
		} else if (cl == WithdrawResponse.class) {
			excuteWithdraw(response);
		} else if (cl == GameEndResponse.class) {
			excuteGameEnd((IGameEndResponse) response, gameEndCallBack);
		} else {
			// Unknown types leave recv false so callers know this controller did not handle them.
			recv = false;
		}

		return recv;
	}

	@Override
	protected void updateWhenCreateTable() {
		super.updateWhenCreateTable();
	}

	@Override
	protected void clearWhenExit() {

		// Table widgets and every seat's extra sprites are hidden before the base class clears its
		// own state.
		screen.tatbatnut(4);
		withdraw = 0;
		screen.thanhto.setVisible(false);
		screen.cuocchung.setVisible(false);
		screen.latbaiDialog.setVisible(false);
		screen.sc.clean();
		for (Player p : holderList) {
			XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
			ex.hideAllSprite();
		}
		screen.wm.hideDiaLog();
		super.clearWhenExit();
	}

	@Override
	public void prepareForNewMatch() {
		for (Player player : holderList) {
			player.getExtras().hideAllSprite();
		}
		screen.commonLayer.addAction(Actions.delay(1f, Actions.run(new Runnable() {
			@Override
			public void run() {
			}

		})));
		screen.sc.clean();
		super.prepareForNewMatch();
		// out was set by excuteGameEnd, so a player who fell below the minimum is offered the
		// withdraw dialog once, with realMoney as the total.
		if (out == 1) {
			screen.wm.setMinMoney(Tracker.getInstance().zone.currentTable.minMoney);
			screen.wm.setTotalMoney(realMoney);
			screen.wm.show(screen.stage);
			out = 0;
		}
		if (withdraw > 0) {
			screen.ruttienBM.setVisible(true);
		} else {
			screen.ruttienBM.setVisible(false);
		}
		// Cleared so a point from the last match is not shown in the next one.
		firstP = -1;

	}

	@Override
	protected void excutePlayerLeft(IResponse response) {

		super.excutePlayerLeft(response);
		if (state == State.WAIT) {
			boolean isMaster = Tracker.getInstance().self.isMaster;

		}

	}

	@Override
	protected void onInitExtraSpriteOfPlayer() {

		for (Player p : holderList) {
			// Every seat gets a fresh extra before initExtraSprite, which builds sprites on it.
			XitoPlayerExtra extras = new XitoPlayerExtra();
			p.setExtras(extras);
			p.initExtraSprite();
		}

		// Only the card sprites of the first holder get this listener, so only that seat's cards
		// reach cardSpritePressed.
		XitoPlayerExtra extras = (XitoPlayerExtra) holderList.get(0).getExtras();
		for (CardSprite cs : extras.cardSpriteList) {
			cs.setListener(this);
		}

		// Called last because the layers use the extras created above.
		screen.initLayer();
	}

	private void excuteWithdraw(IResponse response) {
		WithdrawResponse rep = (WithdrawResponse) response;
		Player pd = getPlayer(rep.withdrawId, playerList);
		// Applied only when the withdrawing player is in playerList; the holder entry is then used
		// without a null check.
		if (pd != null) {
			pd.money = rep.money;
			Tracker.getInstance().self.setMoney(rep.money);
			Player px = getPlayer(rep.withdrawId, holderList);
			px.money = rep.money;
			px.getPlayerSprite().update();

		}

	}

	private void excuteStartGameX(IResponse response) {
		StartGameXResponse rep = (StartGameXResponse) response;
		// A failed start changes nothing, not even the counters reset by Atstart.
		if (rep.statusCode == false) {
			return;
		}

		if (GameMain.extendAction != null) {
			GameMain.extendAction.screenGameStatic("XiTo");
		}
		int ss = 0;
		Atstart(20);

		// if previous state is result of last game, we has to clear result before play new game.
		if (state == State.RESULT) {
			Tracker.getInstance().stopDelayResultTask();
			fireDelayResultExpire();
		}

		// reset state to play
		Tracker.getInstance().stopStartGameTask();
		state = State.PLAY;
		screen.countdownStartSprite.hide();

		// Every seated player with a positive id is marked playing and counted.
		for (Player p : playerList) {
			if (p.id > 0) {

				p.state = Player.State.PLAY;
				ss++;
			}
		}

		// Opening pot is seats times minimum: three players at minMoney 100 show 300.
		screen.showTextcc(ss * Tracker.getInstance().zone.currentTable.minMoney);

		if (selfPlayerData != null) {

			Player pd = selfPlayerData;
			XitoPlayerExtra ed = (XitoPlayerExtra) pd.getExtras();
			if (ed != null) {
				if (ed.cardDataList != null) {
					ed.cardDataList.clear();

				} else {
					// A null card list is replaced with a new extra, whose list receives the cards
					// below.
					ed = new XitoPlayerExtra();
					pd.setExtras(ed);
				}
			}

			mycard.clear();
			// The first two dealt cards go both to the seat's card data and to mycard.
			for (int i = 0; i < 2; i++) {
				ed.cardDataList.add(rep.selfCardList.get(i));
				mycard.add(rep.selfCardList.get(i));
			}
			Util.printCardList(ed.cardDataList);
		}

		// notify new game
		screen.showStartGame();

		if (selfPlayerData != null) {

			Player pd = getPlayer(selfPlayerData.id, playerList);
			if (pd.state == Player.State.PLAY) {
				XitoPlayerExtra extras = (XitoPlayerExtra) pd.getExtras();
				// A pair in the opening two cards sets firstP to 200 for the next reveal.
				if (rep.selfCardList.get(0).rank == rep.selfCardList.get(1).rank) {

					firstP = 200;
				} else {

					firstP = -1;
				}
			}
		}

	}

	private void excuteGetPocker(IResponse response) {

		// One more card round has started.
		luotb++;
		GetPockerResponse rep = (GetPockerResponse) response;
		nextMan = rep.player_first;
		for (Player p : rep.PlayerList) {

			Player pd = getPlayer(p.id, playerList);
			XitoPlayerExtra e = (XitoPlayerExtra) p.getExtras();
			XitoPlayerExtra ed = (XitoPlayerExtra) pd.getExtras();
			// Each player in the response carries one new card at index 0; it is appended to that
			// player's data list unless miss is set or the list is null, in which case a new extra
			// starts the list with just that card.
			if (miss == 0 && ed.cardDataList != null) {

				ed.cardDataList.add(e.cardDataList.get(0));
			} else {

				XitoPlayerExtra ed1 = new XitoPlayerExtra();
				pd.setExtras(ed1);

				ed1.cardDataList.add(e.cardDataList.get(0));
			}
		}

		// The last heap entry is dropped before drawing.
		rep.healList.removeIndex(rep.healList.size - 1);
		// Only entries from sttCoc on are drawn, each with a coin flying from every seat: with
		// sttCoc 2 and four entries left, indexes 2 and 3 are drawn and sttCoc ends at 4.
		for (int i = sttCoc; i < rep.healList.size; i++) {
			screen.sc.show(rep.healList.get(i).moneyatk, Tracker.getInstance().zone.currentTable.minMoney);

			for (Player p : playerList) {
				Player xoay = getPlayer(p.id, holderList);
				XitoPlayerExtra ex = (XitoPlayerExtra) xoay.getExtras();
				screen.sc.CoinFly(ex.anhtc.getX() + 2.5f, ex.anhtc.getY() - 5f);

			}
			sttCoc++;
		}

		if (selfPlayerData != null) {
			Player xoay = getPlayer(selfPlayerData.id, holderList);
			XitoPlayerExtra ex = (XitoPlayerExtra) xoay.getExtras();
			// myPoint is kept only when it is non-negative and the own seat's isUp is not 1;
			// otherwise firstP becomes -1.
			if (rep.myPoint >= 0 && ex.isUp != 1) {
			
				firstP = rep.myPoint;
			}
			else {
				firstP = -1;
			}

		}

		screen.showGetPocker();
	}

	private void excuteshowCardForFun(IResponse response) {

		showCardForFun rep = (showCardForFun) response;
		// Another player's reveal appends a null slot followed by the revealed card to that seat's
		// list before showing it.
		if (rep.idkelat != Tracker.getInstance().self.id && rep.latCard != null) {

			Player ps = getPlayer(rep.idkelat, holderList);
			XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();
			es.cardDataList.add(null);
			es.cardDataList.add(rep.latCard.get(0));
			es.showbailat(rep.latCard.get(0), 1);

		} else if (rep.latCard != null) {

			int k = 0;
			int stt = 0;
			Player ps = getPlayer(selfPlayerData.id, holderList);
			XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();
			// For an own reveal, the revealed card's index in mycard picks which card to light;
			// stt stays 0 if no card matches.
			for (Card c : mycard) {
				if (c.serverValue == rep.latCard.first().serverValue) {
					stt = k;
				}
				k++;
			}

			es.LightPocker(1, stt);
		}

		// A positive nextplayer means betting continues: bet displays reset, the next player's
		// timer starts and the action buttons are set for whether it is the local player's turn.
		if (rep.nextplayer > 0) {
			AtGetCard();
			if (getPlayer(rep.nextplayer, holderList) != null) {

				Player xoay = getPlayer(rep.nextplayer, holderList);
				xoay.getPlayerSprite().startTimer();

			}

			if (Tracker.getInstance().self.id == rep.nextplayer) {
				screen.tatbatnut(1);
			} else {
				screen.tatbatnut(0);
			}
			
			// The point is shown at once, shown again after 1.9 seconds and hidden after 3.9
			// seconds; both delayed tasks look up the own seat again when they run, so
			// selfPlayerData must still be set then.
			if( firstP > 0 && selfPlayerData != null) {
				Player p = getPlayer(selfPlayerData.id, holderList);
				XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
				ex.pointSprite.addAction(Actions.delay( 1.9f, Actions.run( new Runnable() {

					@Override
					public void run() {
						Player p = getPlayer(selfPlayerData.id, holderList);
						XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
						ex.showPoint( firstP);
					}
					
				})));
				
				ex.showPoint( firstP);
				
				
				ex.pointSprite.addAction(Actions.delay(3.9f, Actions.run(new Runnable() {

					@Override
					public void run() {
						Player p = getPlayer(selfPlayerData.id, holderList);
						XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
						ex.pointSprite.setVisible(false);
					}

				})));
				
			}

		}

	}

	private void excuteReallyTurn(IResponse response) {
		SoundManager.getInstance().phomSfx.playTurn();
		ReallyTurnResponse rep = (ReallyTurnResponse) response;

		// tongtienall is the pot total shown on the table.
		screen.showTextcc(rep.tongtienall);
		if (getPlayer(rep.nextplayer, holderList) != null) {
			Player xoay = getPlayer(rep.nextplayer, holderList);
			xoay.getPlayerSprite().startTimer();

		}

		if (getPlayer(rep.playerAction, holderList) != null) {
			Player xoay = getPlayer(rep.playerAction, holderList);
			xoay.getPlayerSprite().stopTimer();
			new XitoPlayerExtra();
			XitoPlayerExtra ex = (XitoPlayerExtra) xoay.getExtras();
			// A bet equal to the table minimum with choice 1 is shown with code 0; every other bet
			// keeps its own choice code.
			if ((rep.tongtien == Tracker.getInstance().zone.currentTable.minMoney && rep.luachon == 1)) {

				ex.hienHU(rep.tongtien, 0);

			} else {
				ex.hienHU(rep.tongtien, rep.luachon);
			}

		}

		// sMoney only grows within a round: after bets of 200 then 100 it stays 200.
		if (sMoney < rep.tongtien)
			sMoney = rep.tongtien;
		screen.mymoneyatk = sMoney;
		screen.minmoney = rep.tiendetheo;
		if (rep.luachon > -1) {
			screen.showtextht(rep.tothem);
		}
		// On the local player's turn, thanhto is hidden when own money is at or below mymoneyatk.
		if (Tracker.getInstance().self.id == rep.nextplayer) {
			screen.tatbatnut(1);
			if (selfPlayerData.money <= screen.mymoneyatk) {
				screen.thanhto.setVisible(false);
			}
		} else {
			screen.tatbatnut(0);
		}

	}

	@Override
	protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
		super.excuteGameEnd(r, callBack);

		GameEndResponse rep = (GameEndResponse) r;

		XitoPlayerExtra extras = (XitoPlayerExtra) rep.playerList.get(0).getExtras();

		// copy data of all players to playerList member
		for (Player rd : rep.playerList) {
			Player pd = getPlayer(rd.id, playerList);

			if (pd != null) {
				XitoPlayerExtra re = (XitoPlayerExtra) rd.getExtras();
				XitoPlayerExtra ed = (XitoPlayerExtra) pd.getExtras();

				// The card list is cleared and refilled from the response, so after this it holds
				// exactly the server's final cards.
				if (ed.cardDataList != null) {
					ed.cardDataList.clear();
				}

				pd.resultMoney = rd.resultMoney;
				pd.isOut = rd.isOut;
				pd.isBankrupt = rd.isBankrupt;

				if (re.cardDataList != null) {
					if (ed.cardDataList != null) {
						ed.cardDataList.addAll(re.cardDataList);
					}
				}

				ed.point = re.point;
				pd.money = rd.money;

				if (pd.id == Tracker.getInstance().self.id) {
					realMoney = rep.myMoney;

					// With minMoney 100, ending with 80 sets out; ending with 100 or more sets
					// withdraw.
					if (pd.money < Tracker.getInstance().zone.currentTable.minMoney) {
						out = 1;

					} else {
						withdraw = 1;
					}
				}
			}
		}

		// Unlike healList, heaplist is not trimmed, so every entry from sttCoc on is drawn.
		for (int i = sttCoc; i < rep.heaplist.size; i++) {
			screen.sc.show(rep.heaplist.get(i).moneyatk, Tracker.getInstance().zone.currentTable.minMoney);

			for (Player p : playerList) {
				Player xoay = getPlayer(p.id, holderList);
				XitoPlayerExtra ex = (XitoPlayerExtra) xoay.getExtras();
				screen.sc.CoinFly(ex.anhtc.getX() + 2.5f, ex.anhtc.getY() - 5f);

			}
			sttCoc++;
		}

		// Each heap entry then plays its end animation at its owner's seat position; entries whose
		// owner is not seated are skipped.
		for (PlayerInfoL piL : rep.heaplist) {
			Player xoay = getPlayer(piL.idplayerL, holderList);
			if (xoay != null) {
				XitoPlayerExtra ex = (XitoPlayerExtra) xoay.getExtras();
				screen.sc.End(ex.mPlayer.position.x, ex.mPlayer.position.y);
			}
		}

		printPlayerList(playerList, "------------DATA-------------");
		printPlayerList(holderList, "------------SPRITE-------------");

		screen.showGameEnd();
		// The callback runs only after the screen has shown the result.
		callBack.updateDataComplete(rep);

	}

	private void joinGame(JoinTableResponse res) {

		screen.tm.setMinMoney(Tracker.getInstance().zone.currentTable.minMoney);

		// A join during a running game rebuilds bets, cards and the pot from the snapshot;
		// otherwise only the minimum and the start task are touched.
		if (res.isPlaying == true) {
			screen.cuocchung.setVisible(true);
			// bãc
			long s = 0;
			luotb = 0;
			sttCoc = 0;
			for (Player p : holderList) {
				if (p.state == Player.State.PLAY) {
					new XitoPlayerExtra();
					XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
					ex.playerbg.setVisible(true);

					// s sums every playing seat's bet from johnlist to rebuild the pot.
					for (PlayerInfoL pi : res.johnlist) {
						if (pi.idplayerL == p.id) {
							ex.hienHU(pi.moneyatk, pi.typeL);
							s += pi.moneyatk;
							p.getPlayerSprite().setupTurnTime(16);
						}
					}

					for (Player ps : res.playerList) {
						if (ps.id == p.id) {
							XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();

							// Both back cards are drawn before the face-up cards from the
							// snapshot.
							ex.showBackCardList(0);
							ex.showBackCardList(1);

							if (es.cardDataList == null) {
								luotb = 0;
								miss = 1;
							} else {
								ex.showCardList(es.cardDataList, 1);

								// luotb becomes the largest face-up count minus one: a seat with
								// three cards sets it to 2.
								if (luotb < es.cardDataList.size - 1) {
									luotb = es.cardDataList.size - 1;

								}
							}
						}

					}
				}
				((XitoPlayerExtra) p.getExtras()).LightPocker(0, 27);
			}

			screen.showTextcc(s);

			// As in excuteGetPocker, the last heap entry is dropped and the rest are drawn without
			// coin animation.
			res.healList.removeIndex(res.healList.size - 1);

			for (int i = sttCoc; i < res.healList.size; i++) {
				screen.sc.show(res.healList.get(i).moneyatk, Tracker.getInstance().zone.currentTable.minMoney);
				sttCoc++;
			}

		}

		// Runs whether or not a game is in progress.
		Tracker.getInstance().stopStartGameTask();

	}

	// MARK: - EXTEND - RECONECTION
	@Override
	protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
		super.excuteReconectionResponse(r, renderingFromScratchCallBack);

		ReconnectionResponse rep = (ReconnectionResponse) r;

		screen.tm.setMinMoney(Tracker.getInstance().zone.currentTable.minMoney);

		// A reconnection during a running game rebuilds the table like joinGame, also restoring
		// whose turn it is.
		if (rep.isPlaying) {
			screen.cuocchung.setVisible(true);
			long s = 0;
			luotb = 0;
			sttCoc = 0;

			for (Player p : holderList) {
				if (p.state == Player.State.PLAY) {
					new XitoPlayerExtra();
					XitoPlayerExtra ex = (XitoPlayerExtra) p.getExtras();
					ex.playerbg.setVisible(true);
					// hu

					for (PlayerInfoL pi : rep.johnlist) {
						if (pi.idplayerL == p.id) {
							ex.hienHU(pi.moneyatk, pi.typeL);
							s += pi.moneyatk;
							// Turn time is zeroed here and set to 19 for all seats by the task
							// scheduled after 0.6 seconds, which runs only while the local player
							// is seated.
							p.getPlayerSprite().setupTurnTime(0);
						}

					}

					if (rep.currPlayerId == p.id) {
						p.getPlayerSprite().startTimer();
					} else {
						p.getPlayerSprite().stopTimer();
					}

					// luotb comes from the own card list: five cards give 3, and a value of 3
					// draws the extra back card at slot 4 for other seats.
					if (luotb < rep.mylist.size - 2) {
						luotb = rep.mylist.size - 2;
					}
					// the bai

					for (Player ps : rep.playerList) {

						if (ps.id == p.id) {
							XitoPlayerExtra es = (XitoPlayerExtra) ps.getExtras();

							ex.showBackCardList(0);
							ex.showBackCardList(1);
							// The own seat shows mylist; other seats show their data list or, when
							// it is null, set miss.
							if (ps.id == Tracker.getInstance().self.id) {
								ex.showCardList(rep.mylist);
							} else {
								if (es.cardDataList == null) {
									luotb = 0;
									miss = 1;
								} else {
									ex.showCardList(es.cardDataList, 1);

								}
								if (luotb == 3) {
									ex.showBackCardList(4);
								}

							}
						}
					}
				}
			}
			
			TPTimer.schedule( new TPTimer.Task() {
				
				@Override
				public void run() {
					if( selfPlayerData != null){
						for( Player ps : holderList){
							ps.getPlayerSprite().setupTurnTime( 19);
						}
					}else{
						return;
					}
				}
			},0.6f);

			screen.showTextcc(s);

			// bac

			rep.healList.removeIndex(rep.healList.size - 1);

			for (int i = sttCoc; i < rep.healList.size; i++) {
				screen.sc.show(rep.healList.get(i).moneyatk, Tracker.getInstance().zone.currentTable.minMoney);
				sttCoc++;
			}
			// bac me minh
			for (PlayerInfoL p : rep.johnlist) {
				// Own bet plus the amount needed to follow: 200 + 100 gives mymoneyatk 300.
				if (p.idplayerL == Tracker.getInstance().self.id) {
					screen.mymoneyatk = p.moneyatk + rep.tiendetheo;
				}
			}

			// Action buttons follow the restored turn, with thanhto hidden when own money cannot
			// exceed mymoneyatk.
			if (rep.currPlayerId == Tracker.getInstance().self.id) {
				screen.tatbatnut(1);
				if ((selfPlayerData.money <= screen.mymoneyatk)) {
					screen.thanhto.setVisible(false);
				}

			} else {
				screen.tatbatnut(0);
			}

		}

		// Rendering runs whether or not a game was in progress, and the method always returns
		// true.
		renderingFromScratchCallBack.render();
		return true;
	}
}
