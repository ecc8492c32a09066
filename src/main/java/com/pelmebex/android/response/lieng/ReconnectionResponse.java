/*
 * Rebuilds table state after a reconnect from SEPERATOR_DIFF_ARRAY sections: table info, then
 * SEPERATOR_ARRAY player records. While a game runs, the table info also carries currPlayerId, sum
 * and a card string parsed into mylist. In that case each record also adds a PlayerInfoL with
 * point, bet and cards to johnlist. tiendetheo starts at 0 and is taken from the local player's
 * record. On failure the error is cut at the first SEPERATOR_ELEMENT, unlike JoinTableResponse,
 * which cuts at SEPERATOR_DIFF_ARRAY.
 */
package com.pelmebex.android.response.lieng;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.LiengPlayerExtra;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class ReconnectionResponse extends IReconnectionResponse {
    public Array<PlayerInfoL> johnlist;
	public Array<Card> mylist;
	public long sum;
	public long tiendetheo;

    @Override
    public IResponse parse(String messageId, boolean statusCode, String data) {
        // dd is resized to the player list once that list is read. johnlist
        // receives the same objects.
        PlayerInfoL[] dd=new PlayerInfoL[9];
        int k=0;
		ReconnectionResponse r = new ReconnectionResponse();
		r.tiendetheo = 0;
        r.messageId = messageId;
        r.statusCode = statusCode;
        if(statusCode) {
            r.playerList = new Array<Player>();
            r.mylist = new Array<Card>();
			r.johnlist  = new Array<PlayerInfoL>();
            String[] values = data.split(Constant.SEPERATOR_DIFF_ARRAY);

            String[] gameinfo = values[0].split(Constant.SEPERATOR_ELEMENT);

            r.minMoney = Util.toLongNotNull(gameinfo[0]);
            r.tableId = Util.toLongNotNull(gameinfo[1]);
            r.index = Util.toIntegerNotNull(gameinfo[2]);
            r.capacity = Util.toIntegerNotNull(gameinfo[3]);
            r.isPlaying = Util.toBooleanNotNull(gameinfo[4]);
			// Fields 5 to 7 are read only while playing. Otherwise currPlayerId and sum keep their
			// defaults and mylist stays the empty array created above.
			if (r.isPlaying){
				r.currPlayerId = Util.toLongNotNull(gameinfo[5]);
				r.sum = Util.toLongNotNull(gameinfo[6]);
                r.mylist = Util.parseCard(gameinfo[7]);
			}

            String[] playerinfo = values[1].split(Constant.SEPERATOR_ARRAY);
            dd = new PlayerInfoL[playerinfo.length];
            for(String s : playerinfo) {
                String[] PlayerDT = s.split(Constant.SEPERATOR_ELEMENT);
                Player player = new Player();
                player.id = Util.toLongNotNull(PlayerDT[0]);
                player.name = PlayerDT[1];
                player.money = Util.toLongNotNull(PlayerDT[2]);
                // Field 4 is "1" for an observer, who waits. A non-observer plays only during a
                // game and otherwise keeps the default state. Unlike JoinTableResponse, the local
                // player is not forced to WAIT.
                boolean isObsever = "1".equalsIgnoreCase(PlayerDT[4]);
                if (isObsever){
                    player.state = Player.State.WAIT;
                }else if (r.isPlaying){
                    player.state = Player.State.PLAY;
                }
                player.isMaster = false;
                if (r.isPlaying){
                    // While playing, the first record is marked master, so record order decides
                    // the master. When not playing, nobody is master.
                    if (k == 0){
                        player.isMaster = true;
                    }
                    
                    int diem=Util.toIntegerNotNull(PlayerDT[5]);
                    long cuoc=Util.toLongNotNull(PlayerDT[6]);
                    Array<Card> cdata = new Array<Card>();
                    cdata = Util.parseCard(PlayerDT[7]);
                    dd[k]= new PlayerInfoL(player.id,cuoc,diem,cdata);

                    r.johnlist.add(dd[k]);
                    k++;
                }
				// Field 8 is read for the local player even outside play, so that record needs at
				// least nine fields.
				if (player.id == Tracker.getInstance().self.id){
					r.tiendetheo = Util.toLongNotNull(PlayerDT[8]);
				}
				
				LiengPlayerExtra extra = new LiengPlayerExtra();

				// Field 7 is parsed again for the extra whenever the record has it, even when the
				// table is not playing.
				if (PlayerDT.length > 7){
                    extra.cardDataList = Util.parseCard(PlayerDT[7]);
				}
				player.setExtras(extra);
                r.playerList.add(player);
            }
        } else {
            r.error = data.split(Constant.SEPERATOR_ELEMENT)[0];
        }
        return r;
    }
}
