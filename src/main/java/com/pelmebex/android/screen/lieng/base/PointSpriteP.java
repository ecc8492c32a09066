package com.pelmebex.android.screen.lieng.base;

/**
 * The kind of a Poker hand. Poker ranks its hands as Xi To does and counts the point the same
 * way (200 a pair, ... 900 a straight flush), so this is PointSpriteX under Poker's name.
 */
public class PointSpriteP extends PointSpriteX {
}
