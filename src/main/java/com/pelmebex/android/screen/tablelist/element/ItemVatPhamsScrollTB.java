/*
 * Lays out one ItemVatPhamTB card, 95 by 154, for each item in a ScrollTable, all in a single row.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.response.userhome.ItemInfo;

import java.util.ArrayList;

public class ItemVatPhamsScrollTB extends ScrollTable{
	ArrayList<ItemInfo> itemCards = new ArrayList<>();
	public ItemVatPhamsScrollTB(float width, float height,ArrayList<ItemInfo> itemCards) {
		this.itemCards = itemCards;
		init(true,false, width, height);
	}
	
	@Override
	public void initContentTB() {
		contentTB = new Table();
		// The first card pads only its right side and the last only its left, so neighbouring
		// cards are 20 px apart; a single card gets only the right padding because count 0 is
		// checked first.
		int count = 0;
		for (final ItemInfo itemInfo : itemCards) {
			ItemVatPhamTB itemCardTB = new ItemVatPhamTB(95,154,itemInfo);
			if(count==0){//item dau
				contentTB.add(itemCardTB).size(95,154).padRight(10);
			}else if(count==itemCards.size()-1){//item cuoi
				contentTB.add(itemCardTB).size(95,154).padLeft(10);
			}else{
				contentTB.add(itemCardTB).size(95,154).padRight(10).padLeft(10);
			}
			count++;
		}
	}
}
