/*
 * Scripted scenarios for the MauBinh screen built from hand-filled responses. testJoin sets
 * Tracker's zone and self player and shows MauBinhController with two ready robots. The other
 * methods cast the current controller to MauBinhController and pass it a deal or a turn response
 * directly on the calling thread, so testJoin must have shown that screen first or the cast fails.
 * Each turn response lists players with their cards, an isBinhLung flag and amounts in resultChi
 * keyed by other player ids.
 */
package com.pelmebex.android.unittest;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.maubinh.GetPockerResponse;
import com.pelmebex.android.response.maubinh.JoinTableResponse;
import com.pelmebex.android.response.maubinh.TurnResponse;
import com.pelmebex.android.screen.maubinh.MBPlayerExtra;
import com.pelmebex.android.screen.maubinh.MauBinhController;

public class TestMauBinh {
    public static void testJoin() {
        // Zone and self id go into Tracker before show, and self id 100 is the robot built at i =
        // 0, the only master.
        Tracker.getInstance().zone = AssetHelper.getInstance().getZone(14);
        Tracker.getInstance().self.id = 100L;
        Tracker.getInstance().self.isMaster = true;
        JoinTableResponse r = new JoinTableResponse();
        r.tableId = 1000L;
        r.minMoney = 100;
        r.isPlaying = false;
        r.playerList = new Array<Player>();
        for (int i = 0; i < 2; i++) {
            Player p = new Player();
            MBPlayerExtra e = new MBPlayerExtra();
            p.setExtras(e);
            // The two robots get ids 100 and 101 with money 1000 and 2000.
            p.id = i + 100;
            p.name = "robot" + i;
            p.money = (i + 1) * 1000;
            if (i == 0) {
                p.isMaster = true;
            } else {
                p.isMaster = false;
            }
            p.state = Player.State.READY;
            r.playerList.add(p);
        }
        ScreenManager.getInstance().show(MauBinhController.class, ScreenTransitionFade.init(0.2f), r);
    }

    public static void testGetPocker() {
        // Thirteen cards are added, the last through the two-argument Card constructor, and the
        // notification is sent at once instead of being posted to a later frame.
        GetPockerResponse r = new GetPockerResponse();
        r.timeout = 70;
        r.cardDataList = new Array<Card>();
        r.cardDataList.add(new Card(39));
        r.cardDataList.add(new Card(42));
        r.cardDataList.add(new Card(38));
        r.cardDataList.add(new Card(47));
        r.cardDataList.add(new Card(18));
        r.cardDataList.add(new Card(37));
        r.cardDataList.add(new Card(36));
        r.cardDataList.add(new Card(20));
        r.cardDataList.add(new Card(31));
        r.cardDataList.add(new Card(3));
        r.cardDataList.add(new Card(35));
        r.cardDataList.add(new Card(12));
        r.cardDataList.add(new Card(2, 2));
        // The cast throws ClassCastException if the current controller is not a MauBinhController.
        MauBinhController controller = (MauBinhController) ScreenManager.getInstance().getCurrentController();
        controller.receiveNotification(r);
    }

    /**
     * Builds a turn response with two players, 101 then 100, each given the same five cards and
     * neither flagged isBinhLung.
     */
    public static void testSoChi1(){
        TurnResponse r= new TurnResponse();
        r.playerList= new Array<Player>();
        Player pd = new Player();
        r.playerList.add(pd);
        MBPlayerExtra ed =new MBPlayerExtra();
        pd.setExtras(ed);
        pd.id= 101L;
        ed.cardDataList.add(new Card(39));
        ed.cardDataList.add(new Card(42));
        ed.cardDataList.add(new Card(38));
        ed.cardDataList.add(new Card(47));
        ed.cardDataList.add(new Card(18));
        ed.isBinhLung = false;
        // Player 101 holds 5000 against 100 and 102 and -5000 against 103.
        ed.resultChi.put(100L,5000L);
        ed.resultChi.put(102L,5000L);
        ed.resultChi.put(103L,-5000L);

        Player pd1= new Player();
        r.playerList.add(pd1);
        MBPlayerExtra ed1 =new MBPlayerExtra();
        pd1.setExtras(ed1);
        pd1.id= 100L;
        ed1.cardDataList.add(new Card(39));
        ed1.cardDataList.add(new Card(42));
        ed1.cardDataList.add(new Card(38));
        ed1.cardDataList.add(new Card(47));
        ed1.cardDataList.add(new Card(18));
        ed1.isBinhLung = false;
        // Player 100 mirrors 101: it holds 5000 against 101 and 102 and -5000 against 103.
        ed1.resultChi.put(101L,5000L);
        ed1.resultChi.put(102L,5000L);
        ed1.resultChi.put(103L,-5000L);

        MauBinhController controller = (MauBinhController) ScreenManager.getInstance().getCurrentController();
        controller.receiveNotification(r);


    }
    /**
     * Builds the same two-player turn response as testSoChi1, with the same ids, cards and
     * resultChi amounts, and sends it the same way.
     */
    public static void testSoChi2(){
        TurnResponse r= new TurnResponse();
        r.playerList= new Array<Player>();
        Player pd = new Player();
        r.playerList.add(pd);
        MBPlayerExtra ed =new MBPlayerExtra();
        pd.setExtras(ed);
        pd.id= 101L;
        ed.cardDataList.add(new Card(39));
        ed.cardDataList.add(new Card(42));
        ed.cardDataList.add(new Card(38));
        ed.cardDataList.add(new Card(47));
        ed.cardDataList.add(new Card(18));
        ed.isBinhLung = false;
        ed.resultChi.put(100L,5000L);
        ed.resultChi.put(102L,5000L);
        ed.resultChi.put(103L,-5000L);

        Player pd1= new Player();
        r.playerList.add(pd1);
        MBPlayerExtra ed1 =new MBPlayerExtra();
        pd1.setExtras(ed1);
        pd1.id= 100L;
        ed1.cardDataList.add(new Card(39));
        ed1.cardDataList.add(new Card(42));
        ed1.cardDataList.add(new Card(38));
        ed1.cardDataList.add(new Card(47));
        ed1.cardDataList.add(new Card(18));
        ed1.isBinhLung = false;
        ed1.resultChi.put(101L,5000L);
        ed1.resultChi.put(102L,5000L);
        ed1.resultChi.put(103L,-5000L);
        MauBinhController controller = (MauBinhController) ScreenManager.getInstance().getCurrentController();
        controller.receiveNotification(r);


    }

    /**
     * Three-player variant: players 101, 100 and 102 each hold three cards, and each resultChi
     * gives 5000 against the other two listed players and -5000 against 103.
     */
    public static void testSoChi3(){
    TurnResponse r= new TurnResponse();
    r.playerList= new Array<Player>();
    Player pd = new Player();
    r.playerList.add(pd);
    MBPlayerExtra ed =new MBPlayerExtra();
    pd.setExtras(ed);
    pd.id= 101L;
    ed.cardDataList.add(new Card(39));
    ed.cardDataList.add(new Card(42));
    ed.cardDataList.add(new Card(38));
    ed.isBinhLung = false;
    ed.resultChi.put(100L,5000L);
    ed.resultChi.put(102L,5000L);
    ed.resultChi.put(103L,-5000L);

    Player pd1= new Player();
    r.playerList.add(pd1);
    MBPlayerExtra ed1 =new MBPlayerExtra();
    pd1.setExtras(ed1);
    pd1.id= 100L;
    ed1.cardDataList.add(new Card(39));
    ed1.cardDataList.add(new Card(42));
    ed1.cardDataList.add(new Card(38));
    ed1.isBinhLung = false;
    ed1.resultChi.put(101L,5000L);
    ed1.resultChi.put(102L,5000L);
    ed1.resultChi.put(103L,-5000L);

    Player pd2= new Player();
    r.playerList.add(pd2);
    MBPlayerExtra ed2 =new MBPlayerExtra();
    pd2.setExtras(ed2);
    // The int literal 102 widens to long, so this is the same id as 102L.
    pd2.id= 102;
    ed2.cardDataList.add(new Card(39));
    ed2.cardDataList.add(new Card(42));
    ed2.cardDataList.add(new Card(38));
    ed2.isBinhLung = false;
    ed2.resultChi.put(101L,5000L);
    ed2.resultChi.put(100L,5000L);
    ed2.resultChi.put(103L,-5000L);
    // This is sent synchronously like the other MauBinh scenarios, so the MauBinh screen must
    // already be current.
    MauBinhController controller = (MauBinhController) ScreenManager.getInstance().getCurrentController();
    controller.receiveNotification(r);


}

    public static void testGameEnd(){

}
}
