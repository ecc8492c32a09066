/*
 * Classifies a card list as SERIAL, VALUE or INVALID, as stored in PhomObj.
 */
package com.pelmebex.android.screen.phom;

public enum CardListType {
    SERIAL,
    VALUE,
    INVALID,
}
