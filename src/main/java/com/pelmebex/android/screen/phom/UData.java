/*
 * Pairs a U_TYPE with the card it relates to; both are fixed at construction. Each U_TYPE carries
 * an integer code through getValue.
 */
package com.pelmebex.android.screen.phom;

import com.pelmebex.android.base.datamodel.Card;

public class UData {
    private Card mCard;
    private U_TYPE mUType;
    
    public UData(U_TYPE pUType, Card pCard){
        mUType = pUType;
        mCard = pCard;
    }
    
    public static enum U_TYPE {
        U_KHAN(2),
        U_GUI(3),
        U_DEN(11),
        U_TAI(12),
        /**
         * U_THUONG and U_TRON share code 1, so getValue cannot tell them apart.
         */
        U_THUONG(1),
        U_TRON(1),
        KHONG_U(0);
        private int mValue;
        U_TYPE(int pValue) {
            mValue = pValue;
        }
        public int getValue() {
            return mValue;
        }
    }
    
    public U_TYPE getUType(){
        return mUType;
    }
    
    public Card getCard() {
        return mCard;
    }
}
