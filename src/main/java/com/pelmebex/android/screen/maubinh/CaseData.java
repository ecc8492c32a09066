/*
 * Holds a card list paired with a SpecialCase tag, which stays null until assigned.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;

public class CaseData {
	public Array<Card> list;
	public SpecialCase type;
	
	public CaseData () {
		list = new Array<Card>();
		type = null;		
	}
}
