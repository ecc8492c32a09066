package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;

/**
 * One stake on the table, as the Lieng, Xi To and Poker responses list them: a playing player's
 * stake (its id, the money put in and its last action, as trangthai shows it) or a heap of the
 * pot (money, with the id of the player who takes it once the game ends; the parsers create
 * heaps with id 1 and type -3).
 */
public class PlayerInfoL {
    public long idplayerL;
    public long moneyatk;
    public int typeL;
    /**
     * The player's cards, when the response gives them with the stake; otherwise null.
     */
    public Array<Card> cardList;

    public PlayerInfoL(long idplayerL, long moneyatk, int typeL) {
        this.idplayerL = idplayerL;
        this.moneyatk = moneyatk;
        this.typeL = typeL;
    }

    public PlayerInfoL(long idplayerL, long moneyatk, int typeL, Array<Card> cardList) {
        this(idplayerL, moneyatk, typeL);
        this.cardList = cardList;
    }
}
