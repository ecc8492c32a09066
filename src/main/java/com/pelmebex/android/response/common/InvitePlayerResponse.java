/*
 * Parses the list of players who can be invited into a fresh response, each entry holding an id, a
 * name and money. The list is always created, so a failed reply or null content yields an empty
 * list rather than null.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.screen.invitedialog.InvitePlayerData;
import com.pelmebex.android.util.Constant;

import java.util.ArrayList;

public class InvitePlayerResponse extends IResponse {
    public ArrayList<InvitePlayerData> inviteList;
    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        InvitePlayerResponse result=new InvitePlayerResponse();
        result.messageId = msgId;
        result.statusCode = status;
        result.inviteList=new ArrayList<InvitePlayerData>();
        if(status){
            if(content!=null) {
                String[] listRequest = content.split(Constant.SEPERATOR_ARRAY);
                for (String requestInvite : listRequest) {
                    InvitePlayerData playerdata = new InvitePlayerData();
                    String[] param = requestInvite.split(Constant.SEPERATOR_ELEMENT);
                    // Long.parseLong throws NumberFormatException on a non-numeric id or money
                    // value, which aborts the whole parse.
                    playerdata.playerId = Long.parseLong(param[0]);
                    playerdata.playerName = param[1];
                    playerdata.playerMoney = Long.parseLong(param[2]);
                    // Each name is logged as it is read.
                    SmartLogger.getInstance().error(this,"playerName: "+param[1]);
                    result.inviteList.add(playerdata);
                }
            }

        }
        return result;
    }
}
