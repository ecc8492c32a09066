package com.pelmebex.android.screen.invitedialog;

/**
 * Mutable record of one invitable player's name, money and id, which InviteDialog passes into each
 * InviteRow.
 */
public class InvitePlayerData {
    public String playerName;
    public long playerMoney;
    public long playerId;
    
}
