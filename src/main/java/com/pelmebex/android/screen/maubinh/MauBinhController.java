package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IGameEndResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.maubinh.BaoMauBinhRequest;
import com.pelmebex.android.request.maubinh.SortRequest;
import com.pelmebex.android.response.common.StartGameResponse;
import com.pelmebex.android.response.maubinh.BaoMauBinhResponse;
import com.pelmebex.android.response.maubinh.GameEndResponse;
import com.pelmebex.android.response.maubinh.GetPockerResponse;
import com.pelmebex.android.response.maubinh.JoinTableResponse;
import com.pelmebex.android.response.maubinh.ReconnectionResponse;
import com.pelmebex.android.response.maubinh.SoSapHamResponse;
import com.pelmebex.android.response.maubinh.SortResponse;
import com.pelmebex.android.response.maubinh.TurnResponse;
import com.pelmebex.android.socket.SocketController;

/**
 * Mau Binh (zone 14). Each player gets thirteen cards and, while the arranging time runs, sorts
 * them into three chi: chi 1 the five cards of the bottom row, chi 2 the five of the middle row,
 * chi 3 the three of the top row. Each chi must be at least as strong as the chi above it, else
 * the hand is binh lung. Every hand list is in that order: indexes 0 to 4 chi 1, 5 to 9 chi 2,
 * 10 to 12 chi 3.
 *
 * <pre>
 * A match, as the server runs it:
 *   StartGameResponse   the match starts; everyone seated plays.
 *   GetPockerResponse   self's thirteen cards and the arranging time in seconds.
 *   SortRequest         self's arrangement (self has sorted); without cards, self arranges again.
 *   SortResponse        a player's sorting state (id, 1 sorted or 0 sorting), or the hand that
 *                       stands for a player (id, case type, cards).
 *   BaoMauBinhRequest   self declares a special hand, with its arrangement.
 *   BaoMauBinhResponse  a player declared a special hand (id, case type).
 *   TurnResponse        one chi compared, chi 1 first, then chi 2 and chi 3: per player its case
 *                       type, the kind of that chi (chiType, read by toChi), the cards of that chi
 *                       (all thirteen for a special hand or binh lung) and, per opponent id, the
 *                       money won (+) or lost (-) against that opponent in that chi.
 *   SoSapHamResponse    sap ham: per player its sap type and, per opponent id, the chi won (+)
 *                       or lost (-) against that opponent by sap ham and by sap lang.
 *   GameEndResponse     the totals: money, chi, case type and the thirteen cards of each player.
 * </pre>
 * Case type: -1 binh lung, 0 an ordinary hand, above 0 a special hand ({@link SpecialCase}). Sap
 * type: 0 none, 1 won by sap ham (all three chi against an opponent), 2 won by sap lang (all three
 * chi against every opponent), -1 lost by sap ham, -2 lost by sap lang. One chi is worth the
 * table's stake, so a chi's money divided by the stake is its number of chi.
 * <p>
 * The comparison responses (chi, sap ham, game end) may arrive together: each one stays on the
 * table for STEP_TIME seconds before the next one is shown.
 * <p>
 * A seated player sees the results from his side: on an opponent's seat what that opponent won
 * or lost against self, on his own seat his whole result. A spectator sees each player's whole
 * result.
 */
public class MauBinhController extends BaseGameController<MauBinhScreen> implements TimerSprite.TimerSpriteListener {

    /** Seconds one comparison step (a chi, the sap ham) stays on the table. */
    public static final float STEP_TIME = 3f;

    // Assigned in onCreate, which runs inside the base constructor: no initializers here.
    /** Self's thirteen cards in their arranged order; empty when self holds no cards. */
    public Array<Card> sortCardList;
    /** The arranging time of the match, in seconds. */
    public int sortTimeout;
    /** True while the arranging time runs, before the first chi is compared. */
    public boolean isSortTime;
    public boolean isSelfSortDone;
    public boolean isSelfBaoBinh;
    /** The chi compared last: 0 before the comparison, then 1 to 3. */
    public int fightedChiIndex;

    private Array<IResponse> stepList;
    private boolean isStepRunning;

    // ----------------------------------------------------------------
    // Controller
    // ----------------------------------------------------------------
    @Override
    public void onCreate() {
        super.onCreate();
        sortCardList = new Array<Card>();
        stepList = new Array<IResponse>();
        screen = new MauBinhScreen(this);
        checkStartGameType = CheckStartGameType.TWO_OR_MORE_PLAYER;
    }

    @Override
    protected void onInitExtraSpriteOfPlayer() {
        for (Player ps : holderList) {
            ps.setExtras(new MBPlayerExtra());
            ps.initExtraSprite();
        }
        // The seats' cards and labels go on the screen once every seat has its extras.
        screen.initLayer();
    }

    /** Self is seated and plays the match. */
    public boolean isSelfPlaying() {
        return selfPlayerData != null && selfPlayerData.state == Player.State.PLAY;
    }

    // ----------------------------------------------------------------
    // Join and reconnection
    // ----------------------------------------------------------------
    @Override
    public void updateWhenJoinTable(UpdateWhenJoinCallBack joinCallBack) {
        super.updateWhenJoinTable(joinCallBack);
        readJoin((JoinTableResponse) userObject);
        joinCallBack.onComplete();
        screen.showRunningMatch();
    }

    @Override
    protected void excuteJoinResponse(IResponse response) {
        super.excuteJoinResponse(response);
        if (response.statusCode) {
            readJoin((JoinTableResponse) response);
            screen.showRunningMatch();
        }
    }

    /** Self joins as a watcher: a running match goes on without self. */
    private void readJoin(JoinTableResponse r) {
        clearSteps();
        fightedChiIndex = r.isPlaying ? r.fightedChiIndex : 0;
        sortTimeout = r.remainTime;
        isSortTime = state == State.PLAY && fightedChiIndex == 0 && sortTimeout > 0;
        isSelfSortDone = false;
        isSelfBaoBinh = false;
        sortCardList.clear();
    }

    /**
     * The reconnection's status tells how far the comparison went, as fightedChiIndex (0 while
     * the players arrange); its cards are self's hand.
     */
    @Override
    protected boolean excuteReconectionResponse(IReconnectionResponse r, RenderCallBack renderingFromScratchCallBack) {
        clearSteps();
        if (!super.excuteReconectionResponse(r, renderingFromScratchCallBack)) {
            return false;
        }
        ReconnectionResponse resp = (ReconnectionResponse) r;
        fightedChiIndex = Math.max(0, Math.min(3, resp.binhStatus));
        sortTimeout = resp.timeRemain;
        isSelfBaoBinh = resp.isbaobinh;
        sortCardList.clear();
        isSelfSortDone = false;
        if (isSelfPlaying()) {
            MBPlayerExtra ed = dataOf(selfPlayerData);
            if (resp.cardDataList != null && resp.cardDataList.size == 13) {
                sortCardList.addAll(resp.cardDataList);
                if (ed.cardDataList.size != 13) {
                    ed.cardDataList.clear();
                    ed.cardDataList.addAll(resp.cardDataList);
                }
            }
            isSelfSortDone = ed.isSortDone || isSelfBaoBinh;
        }
        isSortTime = state == State.PLAY && fightedChiIndex == 0 && sortTimeout > 0;
        renderingFromScratchCallBack.render();
        return true;
    }

    // ----------------------------------------------------------------
    // Event processing - Server
    // ----------------------------------------------------------------
    @Override
    public boolean captureNotification(IResponse response) {
        boolean cap = super.captureNotification(response);
        Class<?> cl = response.getClass();
        if (cl == StartGameResponse.class || cl == GetPockerResponse.class || cl == SortResponse.class
                || cl == BaoMauBinhResponse.class || cl == TurnResponse.class || cl == SoSapHamResponse.class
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
        } else if (cl == SortResponse.class) {
            excuteSort((SortResponse) response);
        } else if (cl == BaoMauBinhResponse.class) {
            excuteBaoMauBinh((BaoMauBinhResponse) response);
        } else if (cl == TurnResponse.class) {
            // A failed comparison response carries no players.
            if (((TurnResponse) response).playerList != null) {
                queueStep(response);
            }
        } else if (cl == SoSapHamResponse.class) {
            if (((SoSapHamResponse) response).playerList != null) {
                queueStep(response);
            }
        } else if (cl == GameEndResponse.class) {
            if (((GameEndResponse) response).playerList != null) {
                queueStep(response);
            }
        } else {
            recv = false;
        }
        return recv;
    }

    @Override
    public void excuteStartGame(IResponse response) {
        super.excuteStartGame(response);
        if (!response.statusCode) {
            if (response.error != null) {
                screen.showInfoDialog(response.error);
            }
            return;
        }
        if (GameMain.extendAction != null) GameMain.extendAction.screenGameStatic("MauBinh");
        // A result still on the table is cut short before the new match.
        if (state == State.RESULT) {
            Tracker.getInstance().stopDelayResultTask();
            fireDelayResultExpire();
            if (isEmptyTable()) {
                return;
            }
        }
        startMatch();
    }

    /** Everyone seated plays; the table is cleared for the deal. */
    private void startMatch() {
        clearSteps();
        Tracker.getInstance().stopStartGameTask();
        state = State.PLAY;
        fightedChiIndex = 0;
        isSortTime = false;
        isSelfSortDone = false;
        isSelfBaoBinh = false;
        sortCardList.clear();
        for (Player p : playerList) {
            if (p.id > 0) {
                p.state = Player.State.PLAY;
                p.resultMoney = 0;
                dataOf(p).reset();
            }
        }
        screen.showStartMatch();
    }

    private void excuteGetPocker(GetPockerResponse r) {
        // A failed deal carries no cards.
        if (r.cardDataList == null) {
            if (r.error != null) {
                ToastView.text(r.error).duration(2f).show(screen.stage);
            }
            return;
        }
        // The deal also starts a match that no start response announced.
        if (state != State.PLAY) {
            startMatch();
        }
        sortTimeout = r.timeout;
        isSortTime = true;
        if (isSelfPlaying()) {
            MBPlayerExtra ed = dataOf(selfPlayerData);
            ed.cardDataList.clear();
            ed.cardDataList.addAll(r.cardDataList);
            ed.isSortDone = false;
            sortCardList.clear();
            sortCardList.addAll(r.cardDataList);
            MauBinhRule.sortByRank(sortCardList);
            isSelfSortDone = false;
            isSelfBaoBinh = false;
        }
        screen.showGetPocker();
    }

    /**
     * A player's sorting state, or the hand that stands for a player (a case type or cards came
     * with it, and the player counts as sorted).
     */
    private void excuteSort(SortResponse r) {
        if (!r.statusCode) {
            if (r.error != null) {
                ToastView.text(r.error).duration(2f).show(screen.stage);
            }
            return;
        }
        Player pd = getPlayer(r.playerId, playerList);
        if (pd == null) {
            return;
        }
        MBPlayerExtra ed = dataOf(pd);
        boolean isSelf = pd == selfPlayerData;
        if (r.cardDataList != null || r.binhType != 0) {
            ed.isSortDone = true;
            ed.caseType = r.binhType;
            ed.isBinhLung = r.binhType == -1;
            if (r.cardDataList != null && r.cardDataList.size > 0) {
                ed.cardDataList.clear();
                ed.cardDataList.addAll(r.cardDataList);
                if (isSelf && r.cardDataList.size == 13) {
                    sortCardList.clear();
                    sortCardList.addAll(r.cardDataList);
                }
            }
        } else {
            ed.isSortDone = r.isSortDone;
        }
        if (isSelf && ed.isSortDone && !isSelfSortDone) {
            isSelfSortDone = true;
            screen.hideSortLayer();
        }
        screen.showPlayerSortState(pd);
    }

    private void excuteBaoMauBinh(BaoMauBinhResponse r) {
        if (!r.statusCode) {
            if (r.error != null) {
                ToastView.text(r.error).duration(2f).show(screen.stage);
            }
            return;
        }
        Player pd = getPlayer(r.playerId, playerList);
        if (pd == null) {
            return;
        }
        MBPlayerExtra ed = dataOf(pd);
        ed.caseType = r.caseType;
        ed.isBinhLung = r.caseType == -1;
        ed.isSortDone = true;
        if (pd == selfPlayerData) {
            isSelfBaoBinh = true;
            isSelfSortDone = true;
            if (sortCardList.size == 13) {
                ed.cardDataList.clear();
                ed.cardDataList.addAll(sortCardList);
            }
            screen.hideSortLayer();
        }
        screen.showBaoBinh(pd);
    }

    // ----------------------------------------------------------------
    // Comparison steps
    // ----------------------------------------------------------------
    private void queueStep(IResponse response) {
        stepList.add(response);
        if (!isStepRunning) {
            nextStep();
        }
    }

    private void nextStep() {
        if (stepList.size == 0) {
            isStepRunning = false;
            return;
        }
        isStepRunning = true;
        IResponse r = stepList.removeIndex(0);
        Class<?> cl = r.getClass();
        if (cl == TurnResponse.class) {
            excuteSoChi((TurnResponse) r);
        } else if (cl == SoSapHamResponse.class) {
            excuteSoSapHam((SoSapHamResponse) r);
        } else if (cl == GameEndResponse.class) {
            excuteGameEnd((IGameEndResponse) r, gameEndCallBack);
        }
        screen.delayStep(STEP_TIME, new Runnable() {
            @Override
            public void run() {
                nextStep();
            }
        });
    }

    /** Drops the steps still to show. */
    private void clearSteps() {
        stepList.clear();
        isStepRunning = false;
        screen.cancelStep();
    }

    /** One chi compared: the chi after the one compared last. */
    private void excuteSoChi(TurnResponse r) {
        if (r.playerList == null) {
            return;
        }
        isSortTime = false;
        if (fightedChiIndex < 3) {
            fightedChiIndex++;
        }
        if (fightedChiIndex == 1) {
            screen.startCompare();
        }
        long minMoney = Tracker.getInstance().zone.currentTable.minMoney;
        Player selfRd = Tracker.findSelf(r.playerList);
        screen.beginStep();
        for (Player rd : r.playerList) {
            MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
            Player pd = getPlayer(rd.id, playerList);
            if (pd != null) {
                MBPlayerExtra ed = dataOf(pd);
                ed.caseType = re.caseType;
                ed.isBinhLung = re.isBinhLung;
                ed.chiType = re.chiType;
                ed.resultChi.clear();
                ed.resultChi.putAll(re.resultChi);
                if (re.cardDataList.size == 13) {
                    ed.cardDataList.clear();
                    ed.cardDataList.addAll(re.cardDataList);
                }
            }
            long money = moneyOf(rd, selfRd);
            int chi = minMoney > 0 ? (int) (money / minMoney) : 0;
            screen.showSoChi(rd, fightedChiIndex, money, chi);
        }
    }

    /**
     * The money of one chi shown on rd's seat: rd's whole result, or, when self is compared too
     * and rd is someone else, what rd won or lost against self.
     */
    private long moneyOf(Player rd, Player selfRd) {
        MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
        if (selfRd == null || selfRd == rd) {
            long sum = 0;
            for (Long v : re.resultChi.values()) {
                sum += v;
            }
            return sum;
        }
        Long v = re.resultChi.get(selfRd.id);
        if (v != null) {
            return v;
        }
        Long w = ((MBPlayerExtra) selfRd.getExtras()).resultChi.get(rd.id);
        return w != null ? -w : 0;
    }

    private void excuteSoSapHam(SoSapHamResponse r) {
        if (r.playerList == null) {
            return;
        }
        isSortTime = false;
        long minMoney = Tracker.getInstance().zone.currentTable.minMoney;
        Player selfRd = Tracker.findSelf(r.playerList);
        screen.beginStep();
        for (Player rd : r.playerList) {
            MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
            Player pd = getPlayer(rd.id, playerList);
            if (pd != null) {
                MBPlayerExtra ed = dataOf(pd);
                ed.sapType = re.sapType;
                ed.sapResultMap.clear();
                ed.sapResultMap.putAll(re.sapResultMap);
            }
            int chi = sapChiOf(rd, selfRd);
            screen.showSoSapHam(rd, re.sapType, chi, chi * minMoney);
        }
    }

    /** The chi of sap ham and sap lang shown on rd's seat, seen as in moneyOf. */
    private int sapChiOf(Player rd, Player selfRd) {
        MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
        if (selfRd == null || selfRd == rd) {
            int sum = 0;
            for (MBPlayerExtra e : re.sapResultMap.values()) {
                sum += e.chiSapHamCount + e.chiSapLangCount;
            }
            return sum;
        }
        MBPlayerExtra e = re.sapResultMap.get(selfRd.id);
        if (e != null) {
            return e.chiSapHamCount + e.chiSapLangCount;
        }
        e = ((MBPlayerExtra) selfRd.getExtras()).sapResultMap.get(rd.id);
        return e != null ? -(e.chiSapHamCount + e.chiSapLangCount) : 0;
    }

    @Override
    protected void excuteGameEnd(IGameEndResponse r, GameEndCallBack callBack) {
        super.excuteGameEnd(r, callBack);
        isSortTime = false;
        GameEndResponse resp = (GameEndResponse) r;
        for (Player rd : resp.playerList) {
            Player pd = getPlayer(rd.id, playerList);
            if (pd != null) {
                MBPlayerExtra re = (MBPlayerExtra) rd.getExtras();
                MBPlayerExtra ed = dataOf(pd);
                pd.money = rd.money;
                pd.resultMoney = rd.resultMoney;
                pd.isOut = rd.isOut;
                pd.isBankrupt = rd.isBankrupt;
                ed.chiTotalCount = re.chiTotalCount;
                ed.sapHamCount = re.sapHamCount;
                ed.caseType = re.caseType;
                ed.isBinhLung = re.isBinhLung;
                if (re.cardDataList != null && re.cardDataList.size > 0) {
                    ed.cardDataList.clear();
                    ed.cardDataList.addAll(re.cardDataList);
                }
            }
        }
        printPlayerList(playerList, "------------DATA-------------");
        screen.showGameEnd();
        callBack.updateDataComplete(resp);
    }

    @Override
    public void prepareForNewMatch() {
        super.prepareForNewMatch();
        clearSteps();
        fightedChiIndex = 0;
        isSortTime = false;
        isSelfSortDone = false;
        isSelfBaoBinh = false;
        sortCardList.clear();
        for (Player pd : playerList) {
            if (pd.getExtras() != null) {
                pd.getExtras().reset();
            }
        }
        screen.clearTable();
    }

    @Override
    protected void clearWhenExit() {
        clearSteps();
        fightedChiIndex = 0;
        isSortTime = false;
        isSelfSortDone = false;
        isSelfBaoBinh = false;
        sortCardList.clear();
        screen.clearTable();
        super.clearWhenExit();
    }

    // ----------------------------------------------------------------
    // Self's arranging
    // ----------------------------------------------------------------

    /** Swaps two cards of self's hand. */
    public void swapSortCard(int first, int second) {
        if (first == second || first < 0 || second < 0 || first >= sortCardList.size || second >= sortCardList.size) {
            return;
        }
        sortCardList.swap(first, second);
        screen.updateSortLayer();
    }

    public void sortDoneBtnPressed() {
        if (!isSelfPlaying() || isSelfSortDone || sortCardList.size != 13) {
            return;
        }
        sendSortDone();
    }

    private void sendSortDone() {
        SocketController.getInstance().send(new SortRequest(Tracker.getInstance().zone.currentTable.tableId, new Array<Card>(sortCardList)));
        isSelfSortDone = true;
        MBPlayerExtra ed = dataOf(selfPlayerData);
        ed.isSortDone = true;
        ed.cardDataList.clear();
        ed.cardDataList.addAll(sortCardList);
        screen.hideSortLayer();
        screen.showSelfHand();
    }

    /** Self's own cards were tapped after sorting: while the time runs, self arranges again. */
    public void reSortPressed() {
        if (!isSelfPlaying() || !isSelfSortDone || isSelfBaoBinh || !isSortTime || state != State.PLAY) {
            return;
        }
        SocketController.getInstance().send(new SortRequest(Tracker.getInstance().zone.currentTable.tableId, null));
        isSelfSortDone = false;
        dataOf(selfPlayerData).isSortDone = false;
        screen.showSortLayer();
    }

    /** Declares the special hand that self's arrangement makes. */
    public void baoBinhBtnPressed() {
        if (!isSelfPlaying() || isSelfBaoBinh || sortCardList.size != 13) {
            return;
        }
        if (MauBinhRule.checkSpecialCase(sortCardList).type == null) {
            return;
        }
        SocketController.getInstance().send(new BaoMauBinhRequest(Tracker.getInstance().zone.currentTable.tableId, true, new Array<Card>(sortCardList)));
    }

    /** The arranging time is over: self's arrangement as it stands is sent. */
    @Override
    public void onTimeExpire(TimerSprite timerSprite) {
        isSortTime = false;
        timerSprite.setVisible(false);
        if (isSelfPlaying() && !isSelfSortDone && fightedChiIndex == 0 && sortCardList.size == 13) {
            sendSortDone();
        }
    }

    private MBPlayerExtra dataOf(Player pd) {
        if (!(pd.getExtras() instanceof MBPlayerExtra)) {
            pd.setExtras(new MBPlayerExtra());
        }
        return (MBPlayerExtra) pd.getExtras();
    }
}
