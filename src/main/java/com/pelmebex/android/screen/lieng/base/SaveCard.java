package com.pelmebex.android.screen.lieng.base;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;

/**
 * The cards one player kept at the end of a Poker game, as the game end response lists them.
 */
public class SaveCard {
    public long idPlayer;
    public Array<Card> listC;
}
