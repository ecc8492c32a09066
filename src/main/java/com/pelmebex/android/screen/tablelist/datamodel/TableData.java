/*
 * Holds one table's entry in the table list: its ids, minimum money, player counts, status and
 * display flags.
 */
package com.pelmebex.android.screen.tablelist.datamodel;

public class TableData {

    public int nameId;
    public long tableId;
    public long minMoney;
    public int currentNumPlayer = 0;
    public int maxNumPlayer;
    public TableStatus status;
    public int index;
    public boolean isShow;

    public static enum TableStatus {
        EMPTY,
        WAIT,
        PLAY,
        FULL
    }

    public TableData() {
    }

    /**
     * Builds a table with index and tableId at -1, status EMPTY and no players.
     */
    public TableData(long minMoney, int maxNumPlayer) {
        index = -1;
        this.minMoney = minMoney;
        this.maxNumPlayer = maxNumPlayer;
        this.status = TableStatus.EMPTY;
        tableId = -1;
    }

    /**
     * This constructor leaves status null and isShow false.
     */
    public TableData(int index, long tableId, long minMoney, int currentNumPlayer, int maxNumPlayer, String fullTableName) {
        this.index = index;
        this.tableId = tableId;
        this.minMoney = minMoney;
        this.currentNumPlayer = currentNumPlayer;
        this.maxNumPlayer = maxNumPlayer;
    }

}
