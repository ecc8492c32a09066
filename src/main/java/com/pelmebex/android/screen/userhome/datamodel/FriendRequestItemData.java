/*
 * Holds one friend-request entry as public mutable fields: numeric player ID, display name, avatar
 * ID string and an online flag. The constructor takes the name before the avatar ID.
 */
package com.pelmebex.android.screen.userhome.datamodel;

public class FriendRequestItemData {
    public long playerId;
    public String avatarID;
    public String playerName;
    public boolean isOnline;

    public FriendRequestItemData(long playerId, String playerName, String avatarID, boolean isOnline) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.avatarID = avatarID;
        this.isOnline = isOnline;
    }
}
