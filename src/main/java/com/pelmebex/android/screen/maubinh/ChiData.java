/*
 * Pairs a card list, which is null until set, with a hand category that defaults to HIGH_CARD.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;

public class ChiData {
	public Array<Card> list;
	public Chi type;
	
	public ChiData () {
		list = null;
		type = Chi.HIGH_CARD;		
	}
}
