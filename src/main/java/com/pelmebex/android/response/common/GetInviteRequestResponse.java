/*
 * Parses one incoming game invitation into a fresh response whose list holds a single entry.
 * Fields are read by position from one separated line: inviter id, match, table, inviter name,
 * minimum bet, and zone at index six, so the reply needs at least seven elements. The same values
 * are also written onto the receiver's own fields.
 */
package com.pelmebex.android.response.common;

import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.invitedialog.GetInviteRequestData;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;

public class GetInviteRequestResponse extends IResponse{

    public ArrayList<GetInviteRequestData> inviteReqList;
    public long playerInviteId;
    public long minBetCash;
    public long matchID;
    public long tableID;
    public long zoneID;
    public String playerNameInvite;

    @Override
    public IResponse parse(String msgId, boolean status, String content) {
        GetInviteRequestResponse result= new GetInviteRequestResponse();
        result.messageId = msgId;
        result.statusCode = status;
        if (status) {
            String[] values = content.split(Constant.SEPERATOR_ELEMENT);
            GetInviteRequestData playerdata = new GetInviteRequestData();
            // The list is created only on success, so a failed response has a null list.
            result.inviteReqList = new ArrayList<GetInviteRequestData>();
            playerdata.playerInviteId = Util.toLongNotNull(values[0]);

            playerdata.matchID = Util.toLongNotNull(values[1]);
            playerdata.tableID = Util.toLongNotNull(values[2]);
            playerdata.playerNameInvite=values[3];
            playerdata.minBetCash=Util.toLongNotNull(values[4]);
            // Index five is skipped.
            playerdata.zoneID=Util.toLongNotNull(values[6]);

            result.inviteReqList.add(playerdata);

            playerInviteId=Util.toLongNotNull(values[0]);
            matchID=Util.toLongNotNull(values[1]);
            tableID=Util.toLongNotNull(values[2]);
            playerNameInvite=values[3];
            minBetCash=Util.toLongNotNull(values[4]);
            zoneID=Util.toLongNotNull(values[6]);

        } else {
            // On failure the whole content, unsplit, becomes the error.
            result.error = content;
        }


        return result;
    }

}
