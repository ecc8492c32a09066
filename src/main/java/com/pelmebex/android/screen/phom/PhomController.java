package com.pelmebex.android.screen.phom;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.GameSettingDialog;
import com.pelmebex.android.base.element.ICardSprite;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.request.IRequest;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.phom.AnBaiRequest;
import com.pelmebex.android.request.phom.BocBaiRequest;
import com.pelmebex.android.request.phom.GuiBaiRequest;
import com.pelmebex.android.request.phom.HaPhomRequest;
import com.pelmebex.android.request.phom.PhomSettingRequest;
import com.pelmebex.android.request.phom.TurnCardRequest;
import com.pelmebex.android.request.phom.UKhanRequest;
import com.pelmebex.android.response.common.GameSettingResponse;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.response.phom.AnBaiResponse;
import com.pelmebex.android.response.phom.BocBaiResponse;
import com.pelmebex.android.response.phom.GameEndResponse;
import com.pelmebex.android.response.phom.GetPockerResponse;
import com.pelmebex.android.response.phom.GuiBaiResponse;
import com.pelmebex.android.response.phom.HaBaiResponse;
import com.pelmebex.android.response.phom.JoinTableResponse;
import com.pelmebex.android.response.phom.ReconnectionResponse;
import com.pelmebex.android.response.phom.TurnCardResponse;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The Phỏm table (zone 4). The match runs as the server announces it: the deal (GetPockerResponse)
 * names who begins, and that player holds ten cards and only discards. Then each player in turn
 * draws from the deck (BocBaiRequest) or takes the card just discarded when it makes a phỏm with
 * the hand (AnBaiRequest), and discards (TurnCardRequest). The draw of the last round asks the
 * player to lay the phỏms down (HaPhomRequest) before discarding; after that the player may send
 * cards onto the other players' phỏms (GuiBaiRequest). A hand whose phỏms hold all its cards but
 * one is declared Ù (HaPhomRequest with a U type), and a dealt hand without a pair or a near run
 * Ù khan (UKhanRequest). The game end gives each player's points, cards and money.
 * <p>
 * Only the rules the buttons need are kept here: which phỏms a set of cards makes, whether the
 * card just discarded may be taken, which cards must stay in hand (isLock) so that every taken
 * card keeps a phỏm of its own, and which phỏm a card may be sent onto. Everything else is the
 * server's.
 * <p>
 * Every player's game data lives in the PhomPlayerExtra of its entry in playerList; the seats of
 * holderList keep their own PhomPlayerExtra for the sprites, which the screen draws from the data.
 */
public class PhomController extends BaseGameController<PhomScreen> implements ICardSprite.CardSpriteListener {

    /** Seconds of the turn bar on the seat whose turn it is. */
    public static final float TURN_TIME = 20f;
    /** Cards of each player after the deal; the player who begins holds one more. */
    public static final int HAND_SIZE = 9;
    private static final int DECK_SIZE = 52;

    /**
     * Where self is in its own turn: DRAW (draw or take), DISCARD (discard, and lay down or send
     * when it is time), WAIT_SERVER (a request of the turn is out), NONE (not self's turn).
     */
    public enum TurnStep {
        NONE, DRAW, DISCARD, WAIT_SERVER
    }

    // Set in onCreate, which runs inside the base constructor: no initializers here.
    /** Whose turn it is; -1 when none. */
    public long currentPlayerId;
    /** Cards left in the deck. */
    public int leftCard;
    /** Table rule "ăn tiền" (money on each taken card). */
    public boolean isAn;
    /** Table rule "tái gửi ù đền". */
    public boolean isTaiGui;
    public int dutyType;
    /** The card discarded last, which the next player may take; null when there is none. */
    public PhomCard lastTurnedCard;
    /** Who discarded lastTurnedCard; -1 when unknown. */
    public long lastTurnPlayerId;
    public TurnStep turnStep;
    /** Self may declare Ù khan: the dealt hand has no pair and no near run, and self has not acted. */
    public boolean canUKhan;
    public long winPlayerId;
    /** The U type that ended the match (UData.U_TYPE values); 0 for a normal end. */
    public int winUType;
    public boolean isDutyComplete;
    private TurnStep stepBeforeRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        screen = new PhomScreen(this);
        checkStartGameType = CheckStartGameType.ALL_READY;
        resetMatch();
    }

    private void resetMatch() {
        currentPlayerId = -1;
        leftCard = 0;
        lastTurnedCard = null;
        lastTurnPlayerId = -1;
        turnStep = TurnStep.NONE;
        stepBeforeRequest = TurnStep.NONE;
        canUKhan = false;
        winPlayerId = -1;
        winUType = UData.U_TYPE.KHONG_U.getValue();
        isDutyComplete = false;
    }

    @Override
    protected void onInitExtraSpriteOfPlayer() {
        for (Player ps : holderList) {
            PhomPlayerExtra es = new PhomPlayerExtra();
            ps.setExtras(es);
            ps.initExtraSprite();
            ps.getPlayerSprite().setupTurnTime(TURN_TIME);
        }
        // The layers take the seats' sprites, so every seat needs its extras first.
        screen.initLayer();
    }

    // ----------------------------------------------------------------
    // Joining and reconnecting
    // ----------------------------------------------------------------

    @Override
    public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
        super.updateWhenJoinTable(joinCallBack);
        applyJoin((JoinTableResponse) userObject);
        joinCallBack.onComplete();
    }

    /**
     * The table state is taken before the base seats the players and renders, so the render finds
     * it.
     */
    @Override
    protected void excuteJoinResponse(IResponse response) {
        if (response.statusCode) {
            applyJoin((JoinTableResponse) response);
        }
        super.excuteJoinResponse(response);
    }

    private void applyJoin(JoinTableResponse r) {
        resetMatch();
        isAn = r.isAn;
        isTaiGui = r.isTaiGui;
        dutyType = r.dutyType;
        if (!r.isPlaying) {
            return;
        }
        currentPlayerId = r.currentPlayerId;
        leftCard = r.leftCard;
        for (Player pd : r.playerList) {
            preparePhoms(pd);
        }
        // The join does not say which card was discarded last: it is the last discard of the
        // player before the one whose turn it is.
        Player prev = findPreviousPlaying(currentPlayerId, r.playerList);
        if (prev != null) {
            ArrayList<PhomCard> turned = extra(prev).turnedCardList;
            if (!turned.isEmpty()) {
                lastTurnedCard = turned.get(turned.size() - 1);
                lastTurnPlayerId = prev.id;
            }
        }
    }

    @Override
    protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
        if (!super.excuteReconectionResponse(r, renderingFromScratchCallBack)) {
            return false;
        }
        ReconnectionResponse resp = (ReconnectionResponse) r;
        resetMatch();
        isAn = resp.isAn;
        isTaiGui = resp.isTaiGui;
        dutyType = resp.dutyType;
        if (resp.isPlaying) {
            currentPlayerId = resp.currentPlayerId;
            leftCard = resp.leftCard;
            for (Player pd : playerList) {
                preparePhoms(pd);
            }
            if (resp.turnedCard != null) {
                lastTurnedCard = resp.turnedCard;
                for (Player pd : playerList) {
                    ArrayList<PhomCard> turned = extra(pd).turnedCardList;
                    if (!turned.isEmpty() && turned.get(turned.size() - 1).serverValue == resp.turnedCard.serverValue) {
                        lastTurnPlayerId = pd.id;
                    }
                }
            }
            if (isSelfPlaying()) {
                PhomPlayerExtra ed = extra(selfPlayerData);
                ed.cardOnHandList.clear();
                if (resp.selfCardList != null) {
                    ed.cardOnHandList.addAll(resp.selfCardList);
                }
                for (PhomCard c : ed.cardOnHandList) {
                    c.isTakenCard = indexOf(ed.takenCardList, c) > -1;
                }
                if (currentPlayerId == selfPlayerData.id) {
                    // Before laying down every card of self is in the hand: ten of them once self
                    // has drawn or taken. A player who has laid down is past the draw.
                    if (ed.isHaPhom || ed.cardOnHandList.size() > HAND_SIZE) {
                        turnStep = TurnStep.DISCARD;
                        ed.needHaPhom = !ed.isHaPhom && ed.turnedCardList.size() >= 3;
                    } else {
                        turnStep = TurnStep.DRAW;
                    }
                }
                refreshSelfHand(ed);
            }
        }
        renderingFromScratchCallBack.render();
        return true;
    }

    // ----------------------------------------------------------------
    // Server events
    // ----------------------------------------------------------------

    @Override
    public boolean captureNotification(IResponse response) {
        boolean cap = super.captureNotification(response);
        Class<?> cl = response.getClass();
        if (cl == StartGameResponse.class || cl == GetPockerResponse.class || cl == BocBaiResponse.class
                || cl == AnBaiResponse.class || cl == TurnCardResponse.class || cl == HaBaiResponse.class
                || cl == GuiBaiResponse.class || cl == GameEndResponse.class) {
            cap = true;
        }
        return cap;
    }

    @Override
    public boolean receiveNotification(IResponse response) {
        boolean recv = super.receiveNotification(response);
        Class<?> cl = response.getClass();
        if (cl == GameSettingResponse.class) {
            excutePhomSetting((GameSettingResponse) response);
        } else if (cl == StartGameResponse.class) {
            excuteStartGame(response);
            recv = true;
        } else if (cl == GetPockerResponse.class) {
            excuteGetPocker((GetPockerResponse) response);
            recv = true;
        } else if (cl == BocBaiResponse.class) {
            excuteBocBai((BocBaiResponse) response);
            recv = true;
        } else if (cl == AnBaiResponse.class) {
            excuteAnBai((AnBaiResponse) response);
            recv = true;
        } else if (cl == TurnCardResponse.class) {
            excuteTurnCard((TurnCardResponse) response);
            recv = true;
        } else if (cl == HaBaiResponse.class) {
            excuteHaBai((HaBaiResponse) response);
            recv = true;
        } else if (cl == GuiBaiResponse.class) {
            excuteGuiBai((GuiBaiResponse) response);
            recv = true;
        } else if (cl == GameEndResponse.class) {
            excuteGameEnd((IGameEndResponse) response, gameEndCallBack);
            recv = true;
        }
        return recv;
    }

    /**
     * The base applies stake and capacity; the Phỏm rules follow them in the order the setting
     * request sends: isAn, a fixed value, then tái gửi.
     */
    private void excutePhomSetting(GameSettingResponse r) {
        if (r.statusCode && r.rawSetting != null && r.rawSetting.length > 4) {
            isAn = Util.toBooleanNotNull(r.rawSetting[2]);
            isTaiGui = Util.toBooleanNotNull(r.rawSetting[4]);
        }
    }

    @Override
    public void excuteStartGame(IResponse response) {
        super.excuteStartGame(response);
        if (!response.statusCode) {
            screen.showInfoDialog(response.error);
            return;
        }
        startMatch();
    }

    /**
     * Every seated player plays the new match. A result still on the table is cleared first.
     */
    private void startMatch() {
        if (GameMain.extendAction != null) {
            GameMain.extendAction.screenGameStatic("Phom");
        }
        if (state == State.RESULT) {
            Tracker.getInstance().stopDelayResultTask();
            fireDelayResultExpire();
        }
        Tracker.getInstance().stopStartGameTask();
        state = State.PLAY;
        resetMatch();
        for (Player pd : playerList) {
            if (pd.id > 0) {
                pd.state = Player.State.PLAY;
                extra(pd).reset();
            }
        }
        for (Player ps : holderList) {
            if (ps.id > 0) {
                ps.state = Player.State.PLAY;
            }
            ps.getPlayerSprite().setReady(false);
        }
        if (screen.startGameSprite != null) {
            screen.startGameSprite.hide();
        }
        screen.resetTable();
    }

    /**
     * The deal. It starts the match itself when no start came before it.
     */
    private void excuteGetPocker(GetPockerResponse r) {
        screen.hideLoading();
        if (!r.statusCode) {
            ToastView.text(r.error).duration(2f).show(screen.stage);
            return;
        }
        if (state != State.PLAY) {
            startMatch();
        }
        currentPlayerId = r.beginPlayerId;
        dutyType = r.dutyType;
        int playing = 0;
        for (Player pd : playerList) {
            if (pd.id > 0 && pd.state == Player.State.PLAY) {
                playing++;
            }
        }
        // The one who begins holds one card more than the others.
        leftCard = Math.max(0, DECK_SIZE - HAND_SIZE * playing - 1);
        turnStep = TurnStep.NONE;
        if (isSelfPlaying() && r.selfCardList != null) {
            PhomPlayerExtra ed = extra(selfPlayerData);
            ed.cardOnHandList.clear();
            ed.cardOnHandList.addAll(r.selfCardList);
            refreshSelfHand(ed);
            canUKhan = isKhan(ed.cardOnHandList);
            if (currentPlayerId == selfPlayerData.id) {
                turnStep = TurnStep.DISCARD;
            }
        }
        screen.showGetPocker();
    }

    /**
     * Someone drew from the deck: the drawer is the player whose turn it is, and only self's own
     * draw carries the card.
     */
    private void excuteBocBai(BocBaiResponse r) {
        if (!r.statusCode) {
            failRequest(r);
            return;
        }
        long drawerId = r.card != null ? Tracker.getInstance().self.id : currentPlayerId;
        if (leftCard > 0) {
            leftCard--;
        }
        Player pd = getPlayer(drawerId, playerList);
        if (pd != null) {
            PhomPlayerExtra ed = extra(pd);
            ed.takenCardCount++;
            ed.needHaPhom = r.isHaBai;
            if (r.card != null) {
                ed.cardOnHandList.add(r.card);
                refreshSelfHand(ed);
                turnStep = TurnStep.DISCARD;
                canUKhan = false;
            }
        }
        SoundManager.getInstance().phomSfx.playBocBai();
        screen.showBocBai(drawerId, r.card);
    }

    /**
     * Someone took the card discarded last: it leaves its owner's discards for the taker's taken
     * cards (and self's hand, marked as taken). The taker wins winMoney and the owner loses
     * lostMoney (negative).
     */
    private void excuteAnBai(AnBaiResponse r) {
        if (!r.statusCode) {
            failRequest(r);
            return;
        }
        long sourceId = lastTurnPlayerId;
        PhomCard card = lastTurnedCard;
        if (card == null) {
            Player prev = findPreviousPlaying(r.anPlayerId, playerList);
            if (prev != null && !extra(prev).turnedCardList.isEmpty()) {
                ArrayList<PhomCard> turned = extra(prev).turnedCardList;
                sourceId = prev.id;
                card = turned.get(turned.size() - 1);
            }
        }
        Player source = getPlayer(sourceId, playerList);
        Player taker = getPlayer(r.anPlayerId, playerList);
        if (card != null) {
            if (source != null) {
                removeCard(extra(source).turnedCardList, card);
            }
            if (taker != null) {
                PhomCard taken = new PhomCard(card);
                taken.isTakenCard = true;
                PhomPlayerExtra ed = extra(taker);
                ed.takenCardList.add(taken);
                ed.takenCardCount++;
                if (taker == selfPlayerData) {
                    ed.cardOnHandList.add(taken);
                    // A take in the last round asks for the lay-down as a draw would: self has
                    // discarded three times by then.
                    ed.needHaPhom = ed.turnedCardList.size() >= 3;
                    refreshSelfHand(ed);
                    turnStep = TurnStep.DISCARD;
                    canUKhan = false;
                }
            }
        }
        lastTurnedCard = null;
        lastTurnPlayerId = -1;
        if (taker != null) {
            addMoney(taker, r.winMoney);
        }
        if (source != null) {
            addMoney(source, r.lostMoney);
        }
        screen.showAnBai(r.anPlayerId, sourceId, card, r.isChot, r.winMoney, r.lostMoney);
    }

    /**
     * The player whose turn it was discarded card; the turn passes to nextPlayerId.
     */
    private void excuteTurnCard(TurnCardResponse r) {
        if (!r.statusCode) {
            failRequest(r);
            return;
        }
        long discarderId = currentPlayerId;
        Player pd = getPlayer(discarderId, playerList);
        if (pd != null) {
            PhomPlayerExtra ed = extra(pd);
            ed.turnedCardList.add(r.card);
            ed.needHaPhom = false;
            if (pd == selfPlayerData) {
                removeCard(ed.cardOnHandList, r.card);
                refreshSelfHand(ed);
                canUKhan = false;
            }
        }
        lastTurnedCard = r.card;
        lastTurnPlayerId = discarderId;
        currentPlayerId = r.nextPlayerId;
        turnStep = isSelfPlaying() && currentPlayerId == selfPlayerData.id ? TurnStep.DRAW : TurnStep.NONE;
        SoundManager.getInstance().phomSfx.playTurn();
        screen.showTurnCard(discarderId, r.card);
    }

    /**
     * A player laid the phỏms down. None at all, without a U, is "móm".
     */
    private void excuteHaBai(HaBaiResponse r) {
        if (!r.statusCode) {
            failRequest(r);
            return;
        }
        Player pd = getPlayer(r.haPlayerId, playerList);
        if (pd != null) {
            PhomPlayerExtra ed = extra(pd);
            for (PhomObj phom : r.cardList) {
                addPhom(pd, phom);
            }
            ed.isHaPhom = true;
            ed.needHaPhom = false;
            if (r.cardList.isEmpty() && r.uType == UData.U_TYPE.KHONG_U.getValue()) {
                ed.isMom = true;
            }
            if (r.uType == UData.U_TYPE.U_TAI.getValue()) {
                ed.isTai = true;
            }
            if (pd == selfPlayerData) {
                for (PhomObj phom : r.cardList) {
                    for (PhomCard c : phom.getCardList()) {
                        removeCard(ed.cardOnHandList, c);
                    }
                }
                refreshSelfHand(ed);
                canUKhan = false;
                if (r.uType != UData.U_TYPE.KHONG_U.getValue()) {
                    // A U ends the match: the game end follows.
                    turnStep = TurnStep.NONE;
                } else if (turnStep == TurnStep.WAIT_SERVER) {
                    turnStep = TurnStep.DISCARD;
                }
            }
        }
        screen.showHaBai(r.haPlayerId);
    }

    /**
     * The player whose turn it is sent card onto phỏm phomId of receivePlayerId.
     */
    private void excuteGuiBai(GuiBaiResponse r) {
        if (!r.statusCode) {
            failRequest(r);
            return;
        }
        long senderId = currentPlayerId;
        Player receiver = getPlayer(r.receivePlayerId, playerList);
        if (receiver != null) {
            for (PhomObj phom : extra(receiver).phomList) {
                if (phom.getId() == r.phomId) {
                    phom.getCardList().add(r.card);
                    sortCards(phom.getCardList());
                    break;
                }
            }
        }
        Player sender = getPlayer(senderId, playerList);
        if (sender != null && sender == selfPlayerData) {
            PhomPlayerExtra ed = extra(sender);
            removeCard(ed.cardOnHandList, r.card);
            refreshSelfHand(ed);
            if (turnStep == TurnStep.WAIT_SERVER) {
                turnStep = TurnStep.DISCARD;
            }
        }
        screen.showGuiBai(senderId, r.receivePlayerId);
    }

    /**
     * The result: each player's points, remaining cards and money, ranked for display (the winner
     * first, then by points, móm last), then kept on the table for DELAY_RESULT_TIME.
     */
    @Override
    protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
        super.excuteGameEnd(r, callBack);
        GameEndResponse resp = (GameEndResponse) r;
        winPlayerId = resp.winPlayerId;
        winUType = resp.uType;
        isDutyComplete = resp.isDutyComplete;
        turnStep = TurnStep.NONE;
        canUKhan = false;
        currentPlayerId = -1;
        lastTurnedCard = null;
        lastTurnPlayerId = -1;

        ArrayList<Player> ranked = new ArrayList<Player>();
        for (Player rd : resp.playerList) {
            Player pd = getPlayer(rd.id, playerList);
            if (pd == null) {
                continue;
            }
            PhomPlayerExtra re = extra(rd);
            PhomPlayerExtra ed = extra(pd);
            pd.resultMoney = rd.resultMoney;
            pd.money = rd.money;
            pd.isOut = rd.isOut;
            pd.isBankrupt = rd.isBankrupt;
            ed.point = re.point;
            ed.isWin = rd.id == resp.winPlayerId;
            ed.cardOnHandList.clear();
            if (re.cardOnHandList != null) {
                ed.cardOnHandList.addAll(re.cardOnHandList);
            }
            sortCards(ed.cardOnHandList);
            Player ps = getPlayer(rd.id, holderList);
            if (ps != null) {
                ps.money = pd.money;
                ps.getPlayerSprite().update();
            }
            ranked.add(pd);
        }
        Collections.sort(ranked, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                PhomPlayerExtra ea = extra(a);
                PhomPlayerExtra eb = extra(b);
                if (ea.isWin != eb.isWin) {
                    return ea.isWin ? -1 : 1;
                }
                if (ea.isMom != eb.isMom) {
                    return ea.isMom ? 1 : -1;
                }
                return ea.point - eb.point;
            }
        });
        for (int i = 0; i < ranked.size(); i++) {
            extra(ranked.get(i)).rank = i + 1;
        }
        printPlayerList(playerList, "------------DATA-------------");
        screen.showGameEnd();
        callBack.updateDataComplete(resp);
    }

    @Override
    public void prepareForNewMatch() {
        super.prepareForNewMatch();
        resetMatch();
        for (Player pd : playerList) {
            extra(pd).reset();
        }
        for (Player ps : holderList) {
            ps.getExtras().hideAllSprite();
            ps.getExtras().updatePosition();
        }
        screen.resetTable();
    }

    @Override
    protected void clearWhenExit() {
        resetMatch();
        for (Player ps : holderList) {
            ps.getExtras().hideAllSprite();
        }
        screen.resetTable();
        super.clearWhenExit();
    }

    @Override
    public void settingChanged(GameSettingDialog dialog, Map<String, Object> bundle) {
        long minMoney = ((Number) bundle.get(GameSettingDialog.CUR_MONEY)).longValue();
        int capacity = ((Number) bundle.get(GameSettingDialog.PLAYER)).intValue();
        boolean an = (Boolean) bundle.get(PhomSettingDialog.AN_TIEN);
        boolean taiGui = (Boolean) bundle.get(PhomSettingDialog.TAI_GUI);
        SocketController.getInstance().send(new PhomSettingRequest(Tracker.getInstance().zone.currentTable.tableId,
                minMoney, capacity, an, taiGui));
    }

    // ----------------------------------------------------------------
    // Self's actions (the screen's buttons, deck and cards)
    // ----------------------------------------------------------------

    @Override
    public void cardSpritePressed(ICardSprite cardSprite) {
        PhomCardSprite cs = (PhomCardSprite) cardSprite;
        if (screen.isEatCard(cs)) {
            cs.setClick(false);
            anBaiPressed();
        } else {
            screen.selectHandCard(cs);
        }
    }

    public void bocBaiPressed() {
        if (turnStep != TurnStep.DRAW || leftCard < 1) {
            return;
        }
        sendTurnRequest(new BocBaiRequest(Tracker.getInstance().zone.currentTable.tableId));
    }

    public void anBaiPressed() {
        if (!canTakeTurnedCard()) {
            return;
        }
        sendTurnRequest(new AnBaiRequest(Tracker.getInstance().zone.currentTable.tableId));
    }

    public void danhBaiPressed() {
        if (turnStep != TurnStep.DISCARD) {
            return;
        }
        PhomCard card = screen.getSelectedCard();
        if (card == null) {
            toast("Hãy chọn một lá bài để đánh");
            return;
        }
        if (card.isLock || card.isTakenCard) {
            toast("Lá bài này nằm trong phỏm đã ăn, không đánh được");
            return;
        }
        sendTurnRequest(new TurnCardRequest(Tracker.getInstance().zone.currentTable.tableId, card));
    }

    /**
     * Lays down the phỏms the hand makes best, each taken card in its own; none at all is móm.
     */
    public void haPhomPressed() {
        if (turnStep != TurnStep.DISCARD || !isSelfPlaying()) {
            return;
        }
        PhomPlayerExtra ed = extra(selfPlayerData);
        ArrayList<ArrayList<PhomCard>> arrangement = findBestArrangement(ed.cardOnHandList);
        sendTurnRequest(new HaPhomRequest(Tracker.getInstance().zone.currentTable.tableId, toPhomList(arrangement),
                null, UData.U_TYPE.KHONG_U));
    }

    /**
     * Sends the chosen card onto the first phỏm of another player that it extends.
     */
    public void guiBaiPressed() {
        if (turnStep != TurnStep.DISCARD) {
            return;
        }
        PhomCard card = screen.getSelectedCard();
        if (card == null) {
            toast("Hãy chọn một lá bài để gửi");
            return;
        }
        PhomObj target = findSendTarget(card);
        if (target == null) {
            toast("Lá bài này không gửi được");
            return;
        }
        sendTurnRequest(new GuiBaiRequest(Tracker.getInstance().zone.currentTable.tableId, target.getPlayerId(),
                target.getId(), card));
    }

    /**
     * Ù khan while the dealt hand allows it; otherwise Ù with the phỏms of the hand, naming the one
     * card left over (none for a hand of phỏms only).
     */
    public void uPressed() {
        if (!isSelfPlaying() || turnStep == TurnStep.WAIT_SERVER) {
            return;
        }
        PhomPlayerExtra ed = extra(selfPlayerData);
        if (canUKhan) {
            canUKhan = false;
            sendTurnRequest(new UKhanRequest(Tracker.getInstance().zone.currentTable.tableId, ed.cardOnHandList));
            return;
        }
        if (turnStep != TurnStep.DISCARD || !canU()) {
            return;
        }
        ArrayList<ArrayList<PhomCard>> arrangement = findBestArrangement(ed.cardOnHandList);
        PhomCard left = null;
        for (PhomCard c : ed.cardOnHandList) {
            if (!isInArrangement(arrangement, c)) {
                left = c;
            }
        }
        sendTurnRequest(new HaPhomRequest(Tracker.getInstance().zone.currentTable.tableId, toPhomList(arrangement),
                left, left == null ? UData.U_TYPE.U_TRON : UData.U_TYPE.U_THUONG));
    }

    /**
     * One request of the turn at a time: the controls wait for its answer, and a failed answer
     * gives them back.
     */
    private void sendTurnRequest(IRequest request) {
        stepBeforeRequest = turnStep;
        turnStep = TurnStep.WAIT_SERVER;
        SocketController.getInstance().send(request);
        screen.updateControls();
    }

    private void failRequest(IResponse r) {
        if (turnStep == TurnStep.WAIT_SERVER) {
            turnStep = stepBeforeRequest;
        }
        toast(r.error != null && r.error.length() > 0 ? r.error : "Thao tác thất bại");
        screen.updateControls();
    }

    private void toast(String text) {
        ToastView.text(text).duration(2f).show(screen.stage);
    }

    // ----------------------------------------------------------------
    // What the controls may offer
    // ----------------------------------------------------------------

    public boolean isSelfPlaying() {
        return state == State.PLAY && selfPlayerData != null && selfPlayerData.state == Player.State.PLAY;
    }

    /** Self's own data, or null when self does not play. */
    public PhomPlayerExtra getSelfExtra() {
        return isSelfPlaying() ? extra(selfPlayerData) : null;
    }

    /**
     * Self is to draw or take, and the card discarded last makes a phỏm with the hand while every
     * card taken before keeps a phỏm of its own.
     */
    public boolean canTakeTurnedCard() {
        if (turnStep != TurnStep.DRAW || lastTurnedCard == null || !isSelfPlaying()) {
            return false;
        }
        PhomPlayerExtra ed = extra(selfPlayerData);
        if (ed.isHaPhom) {
            return false;
        }
        ArrayList<PhomCard> cards = new ArrayList<PhomCard>(ed.cardOnHandList);
        PhomCard card = new PhomCard(lastTurnedCard);
        card.isTakenCard = true;
        cards.add(card);
        return findBestArrangement(cards) != null;
    }

    /** Self has drawn or taken, has not laid down, and the phỏms of the hand leave at most one card. */
    public boolean canU() {
        PhomPlayerExtra ed = getSelfExtra();
        if (ed == null || ed.isHaPhom || ed.cardOnHandList.size() <= HAND_SIZE) {
            return false;
        }
        ArrayList<ArrayList<PhomCard>> arrangement = findBestArrangement(ed.cardOnHandList);
        if (arrangement == null) {
            return false;
        }
        int covered = 0;
        for (ArrayList<PhomCard> phom : arrangement) {
            covered += phom.size();
        }
        return covered >= ed.cardOnHandList.size() - 1;
    }

    /** Self has laid down and some card of the hand extends a phỏm of another player. */
    public boolean canSendAny() {
        PhomPlayerExtra ed = getSelfExtra();
        if (ed == null || !ed.isHaPhom) {
            return false;
        }
        for (PhomCard c : ed.cardOnHandList) {
            if (findSendTarget(c) != null) {
                return true;
            }
        }
        return false;
    }

    private PhomObj findSendTarget(PhomCard card) {
        for (Player pd : playerList) {
            if (pd == selfPlayerData || pd.state != Player.State.PLAY) {
                continue;
            }
            for (PhomObj phom : extra(pd).phomList) {
                ArrayList<PhomCard> cards = new ArrayList<PhomCard>(phom.getCardList());
                cards.add(card);
                if (getPhomType(cards) != CardListType.INVALID) {
                    return phom;
                }
            }
        }
        return null;
    }

    // ----------------------------------------------------------------
    // Data helpers
    // ----------------------------------------------------------------

    public PhomPlayerExtra extra(Player p) {
        return (PhomPlayerExtra) p.getExtras();
    }

    /**
     * Sorts self's hand and marks the cards that must stay: the taken ones, and any card without
     * which the taken cards could no longer each keep a phỏm.
     */
    private void refreshSelfHand(PhomPlayerExtra ed) {
        sortCards(ed.cardOnHandList);
        boolean hasTaken = false;
        for (PhomCard c : ed.cardOnHandList) {
            hasTaken |= c.isTakenCard;
        }
        for (PhomCard c : ed.cardOnHandList) {
            if (c.isTakenCard) {
                c.isLock = true;
            } else if (!hasTaken) {
                c.isLock = false;
            } else {
                ArrayList<PhomCard> rest = new ArrayList<PhomCard>(ed.cardOnHandList);
                rest.remove(c);
                c.isLock = findBestArrangement(rest) == null;
            }
        }
    }

    /** Gives the phỏms of a join or reconnection their ids and owner, and marks their taken cards. */
    private void preparePhoms(Player pd) {
        PhomPlayerExtra ed = extra(pd);
        ArrayList<PhomObj> list = new ArrayList<PhomObj>(ed.phomList);
        ed.phomList.clear();
        for (PhomObj phom : list) {
            addPhom(pd, phom);
        }
        if (!ed.phomList.isEmpty()) {
            ed.isHaPhom = true;
        }
    }

    /**
     * A phỏm's id is its place in its owner's list, the id that a card sent onto it names.
     */
    private void addPhom(Player pd, PhomObj phom) {
        PhomPlayerExtra ed = extra(pd);
        sortCards(phom.getCardList());
        phom.setPlayerId(pd.id);
        phom.setId(ed.phomList.size());
        phom.setType(getPhomType(phom.getCardList()));
        for (PhomCard c : phom.getCardList()) {
            if (indexOf(ed.takenCardList, c) > -1) {
                c.isTakenCard = true;
                phom.setTakenCard(c);
            }
        }
        ed.phomList.add(phom);
    }

    private void addMoney(Player pd, long money) {
        if (money == 0) {
            return;
        }
        pd.money += money;
        Player ps = getPlayer(pd.id, holderList);
        if (ps != null) {
            ps.money = pd.money;
            ps.getPlayerSprite().update();
        }
    }

    /** The playing player before the one of the given id in list order (the turn order), or null. */
    private Player findPreviousPlaying(long id, Array<Player> list) {
        int index = -1;
        for (int i = 0; i < list.size; i++) {
            if (list.get(i).id == id) {
                index = i;
            }
        }
        if (index < 0) {
            return null;
        }
        for (int k = 1; k < list.size; k++) {
            Player p = list.get((index - k + list.size) % list.size);
            if (p.id > 0 && p.state == Player.State.PLAY) {
                return p;
            }
        }
        return null;
    }

    private static int indexOf(List<PhomCard> list, PhomCard card) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serverValue == card.serverValue) {
                return i;
            }
        }
        return -1;
    }

    private static void removeCard(List<PhomCard> list, PhomCard card) {
        int index = indexOf(list, card);
        if (index > -1) {
            list.remove(index);
        }
    }

    /** By rank (the ace low), then by suit. */
    public static void sortCards(List<PhomCard> cards) {
        Collections.sort(cards, new Comparator<PhomCard>() {
            @Override
            public int compare(PhomCard a, PhomCard b) {
                if (a.rank != b.rank) {
                    return a.rank - b.rank;
                }
                return a.type - b.type;
            }
        });
    }

    private static ArrayList<PhomObj> toPhomList(ArrayList<ArrayList<PhomCard>> arrangement) {
        ArrayList<PhomObj> result = new ArrayList<PhomObj>();
        if (arrangement != null) {
            for (ArrayList<PhomCard> cards : arrangement) {
                result.add(new PhomObj(cards, getPhomType(cards)));
            }
        }
        return result;
    }

    private static boolean isInArrangement(ArrayList<ArrayList<PhomCard>> arrangement, PhomCard card) {
        for (ArrayList<PhomCard> phom : arrangement) {
            if (indexOf(phom, card) > -1) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------
    // Phỏm rules the controls need
    // ----------------------------------------------------------------

    /**
     * VALUE: three or four cards of one rank. SERIAL: three or more cards of one suit in sequence,
     * the ace low (A-2-3 runs, Q-K-A does not). INVALID otherwise.
     */
    public static CardListType getPhomType(List<PhomCard> cards) {
        if (cards.size() < 3) {
            return CardListType.INVALID;
        }
        boolean sameRank = true;
        boolean sameType = true;
        PhomCard first = cards.get(0);
        for (PhomCard c : cards) {
            sameRank &= c.rank == first.rank;
            sameType &= c.type == first.type;
        }
        if (sameRank) {
            return cards.size() <= 4 ? CardListType.VALUE : CardListType.INVALID;
        }
        if (!sameType) {
            return CardListType.INVALID;
        }
        ArrayList<PhomCard> sorted = new ArrayList<PhomCard>(cards);
        sortCards(sorted);
        for (int i = 1; i < sorted.size(); i++) {
            if (sorted.get(i).rank != sorted.get(i - 1).rank + 1) {
                return CardListType.INVALID;
            }
        }
        return CardListType.SERIAL;
    }

    /**
     * A dealt hand for Ù khan: no two cards of one rank, and no two of one suit less than three
     * ranks apart.
     */
    public static boolean isKhan(List<PhomCard> cards) {
        if (cards.size() < HAND_SIZE) {
            return false;
        }
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                PhomCard a = cards.get(i);
                PhomCard b = cards.get(j);
                if (a.rank == b.rank || (a.type == b.type && Math.abs(a.rank - b.rank) <= 2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The best set of separate phỏms in cards, each holding at most one taken card (isTakenCard)
     * and every taken card in one: the most cards, then the fewest points (rank) left over. Null
     * when the taken cards cannot all be placed. Each phỏm comes sorted.
     */
    public static ArrayList<ArrayList<PhomCard>> findBestArrangement(List<PhomCard> cards) {
        int takenMask = 0;
        int[] points = new int[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).isTakenCard) {
                takenMask |= 1 << i;
            }
            points[i] = cards.get(i).rank;
        }
        ArrayList<Integer> candidates = new ArrayList<Integer>();
        for (int mask : findPhomMasks(cards)) {
            if (Integer.bitCount(mask & takenMask) <= 1) {
                candidates.add(mask);
            }
        }
        int[] masks = new int[candidates.size()];
        for (int i = 0; i < masks.length; i++) {
            masks[i] = candidates.get(i);
        }
        Arrangement best = new Arrangement();
        search(masks, 0, 0, takenMask, points, new ArrayList<Integer>(), best);
        if (best.masks == null) {
            return null;
        }
        ArrayList<ArrayList<PhomCard>> result = new ArrayList<ArrayList<PhomCard>>();
        for (int mask : best.masks) {
            ArrayList<PhomCard> phom = new ArrayList<PhomCard>();
            for (int i = 0; i < cards.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    phom.add(cards.get(i));
                }
            }
            sortCards(phom);
            result.add(phom);
        }
        return result;
    }

    private static class Arrangement {
        ArrayList<Integer> masks;
        int covered = -1;
        int leftPoints;
    }

    private static void search(int[] masks, int start, int used, int takenMask, int[] points,
            ArrayList<Integer> chosen, Arrangement best) {
        if ((used & takenMask) == takenMask) {
            int covered = Integer.bitCount(used);
            int left = 0;
            for (int i = 0; i < points.length; i++) {
                if ((used & (1 << i)) == 0) {
                    left += points[i];
                }
            }
            if (covered > best.covered || (covered == best.covered && left < best.leftPoints)) {
                best.masks = new ArrayList<Integer>(chosen);
                best.covered = covered;
                best.leftPoints = left;
            }
        }
        for (int i = start; i < masks.length; i++) {
            if ((masks[i] & used) == 0) {
                chosen.add(masks[i]);
                search(masks, i + 1, used | masks[i], takenMask, points, chosen, best);
                chosen.remove(chosen.size() - 1);
            }
        }
    }

    /** Every phỏm the cards can make, as bit masks over their indexes. */
    private static ArrayList<Integer> findPhomMasks(List<PhomCard> cards) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        int n = cards.size();
        for (int rank = 1; rank <= 13; rank++) {
            int mask = 0;
            for (int i = 0; i < n; i++) {
                if (cards.get(i).rank == rank) {
                    mask |= 1 << i;
                }
            }
            int count = Integer.bitCount(mask);
            if (count >= 3) {
                result.add(mask);
                if (count == 4) {
                    for (int i = 0; i < n; i++) {
                        if ((mask & (1 << i)) != 0) {
                            result.add(mask & ~(1 << i));
                        }
                    }
                }
            }
        }
        for (int i = 0; i < n; i++) {
            int mask = 1 << i;
            int length = 1;
            PhomCard last = cards.get(i);
            while (true) {
                int next = -1;
                for (int j = 0; j < n; j++) {
                    if (cards.get(j).type == last.type && cards.get(j).rank == last.rank + 1) {
                        next = j;
                    }
                }
                if (next < 0) {
                    break;
                }
                mask |= 1 << next;
                length++;
                last = cards.get(next);
                if (length >= 3) {
                    result.add(mask);
                }
            }
        }
        return result;
    }
}
