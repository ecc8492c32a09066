/*
 * Parses a card-deal reply. The first group gives player_first and a "#"-separated amount list,
 * turned into PlayerInfoL entries in healList; unlike the end-of-game parse, none are filtered. An
 * optional second group holds one record per player with id and cards, each in a new Player with a
 * XitoPlayerExtra. A point on the user's own record sets myPoint.
 */
package com.pelmebex.android.response.xito;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.lieng.base.PlayerInfoL;
import com.pelmebex.android.screen.xito.XitoPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse{
    public long player_first;
	public Array<PlayerInfoL> healList;
	public Array<Player> PlayerList;
    public int myPoint;
	
	@Override
	public IResponse parse(String messageId, boolean statusCode, String content) {
        GetPockerResponse r = new GetPockerResponse();
        if(statusCode){
            r.healList = new Array<PlayerInfoL>();
            r.PlayerList = new Array<Player>();

            String[] str = content.split(Constant.SEPERATOR_DIFF_ARRAY);

            String[] gameinfo = str[0].split(Constant.SEPERATOR_ELEMENT);
            
            r.player_first = Util.toLongNotNull(gameinfo[0]);
            
            String[] listT = gameinfo[1].split("#");
            for (String sT : listT) {
                // Long.parseLong throws on an empty or non-numeric element, so the amount list
                // must not be blank.
                PlayerInfoL piL = new PlayerInfoL(1,Long.parseLong(sT),-3);
                r.healList.add(piL);
            }
            // Without a second group, PlayerList stays empty and myPoint keeps the field default
            // 0, not -1.
            if(str.length > 1)
            {
                // myPoint is the point on the user's own record, or -1 when that record has none.
                r.myPoint = -1;
                String[] pack = str[1].split(Constant.SEPERATOR_ARRAY);
                for (String s : pack) {
                    String[] Playerdd = s.split(Constant.SEPERATOR_ELEMENT);
                    Player px = new Player();
                    XitoPlayerExtra ex = new XitoPlayerExtra();
                    px.setExtras(ex);

                    px.id = Util.toLongNotNull(Playerdd[0]);
                    ex.cardDataList = Util.parseCard(Playerdd[1]);
                    // A record is matched to the user by comparing its id with the Tracker's self
                    // id.
                    if(Playerdd.length > 2 && px.id == Tracker.getInstance().self.id)
                    	r.myPoint = Util.toIntegerNotNull(Playerdd[2]);
                    r.PlayerList.add(px);
                }
            }

        }
		return r;
	}

}
