/*
 * Lays out one ItemCardTB per ItemInfo side by side in a single row of a ScrollTable.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.response.userhome.ItemInfo;

import java.util.ArrayList;

public class ItemCardsScrollTB extends ScrollTable {
    ArrayList<ItemInfo> itemCards = new ArrayList<ItemInfo>();

    public ItemCardsScrollTB(float tbWidth, float tbHeight, ArrayList<ItemInfo> itemCards) {
        this.itemCards = itemCards;
        init(true, false, tbWidth, tbHeight);
    }

    @Override
    public void initContentTB() {
        contentTB = new Table();
        int count = 0;
        for (ItemInfo itemInfo : itemCards) {
            final ItemCardTB itemCardTB = new ItemCardTB(82, 130, itemInfo);
            // Padding leaves a 20-unit gap between neighbours: the first card pads right, the last
            // pads left and middle ones both; a single card takes only the first branch. Cards
            // built 82x130 sit in 82x140 cells.
            if (count == 0) {
                contentTB.add(itemCardTB).size(82, 140).padRight(10);
            } else if (count == itemCards.size() - 1) {
                contentTB.add(itemCardTB).size(82, 140).padLeft(10);
            } else {
                contentTB.add(itemCardTB).size(82, 140).padRight(10).padLeft(10);
            }
            count++;
        }
    }
}
