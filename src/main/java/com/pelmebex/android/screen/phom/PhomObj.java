/*
 * Holds a group of cards with its CardListType, an optional taken card, an owning player id and an
 * id.
 */
package com.pelmebex.android.screen.phom;

import java.util.ArrayList;

public class PhomObj {
    private ArrayList<PhomCard> mCardList;
    private CardListType mType;
    private PhomCard mTakenCard;
    private long mPlayerId;
    private int mId;

    public PhomObj(ArrayList<PhomCard> pCardList, CardListType pType) {
        // Keeps the caller's list rather than a copy, so later changes to that list show here.
        mCardList = pCardList;
        mType = pType;
    }

    public PhomObj(PhomObj pPhom) {
        // The copy gets a new list holding the same PhomCard objects, and mTakenCard is not
        // copied, so it starts null.
        mCardList = new ArrayList<>(pPhom.getCardList());
        mType = pPhom.getType();
        mPlayerId = pPhom.getPlayerId();
        mId = pPhom.getId();
    }

    public ArrayList<PhomCard> getCardList() {
        return mCardList;
    }

    public void setCardList(ArrayList<PhomCard> pCardList) {
        mCardList = pCardList;
    }

    /**
     * Returns the first element. On an empty list, get(0) throws IndexOutOfBoundsException, as
     * does getMaxCard().
     */
    public PhomCard getMinCard() {
        return mCardList.get(0);
    }

    public PhomCard getMaxCard() {
        return mCardList.get(mCardList.size() - 1);
    }

    public CardListType getType() {
        return mType;
    }

    public void setType(CardListType type) {
        mType = type;
    }

    public PhomCard getTakenCard() {
        return mTakenCard;
    }

    public void setTakenCard(PhomCard pTakenCard) {
        mTakenCard = pTakenCard;
    }

    public long getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(long playerId) {
        mPlayerId = playerId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
