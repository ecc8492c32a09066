/*
 * Plain mutable holder for one invite's player name and id, table, zone, minimum bet and match
 * ids.
 */
package com.pelmebex.android.screen.invitedialog;

public class GetInviteRequestData {
    public String playerNameInvite;
    public long playerInviteId;
    public long tableID;
    public long zoneID;
    public long minBetCash;
    public long matchID;
}
