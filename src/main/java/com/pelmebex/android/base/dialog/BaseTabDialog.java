package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Tab dialog whose tabs are described by TabItems. The frame, close button, tab strip and focus
 * colouring come from NewBaseTabDialog; this class builds one tab button per item in that strip.
 * Each button carries its TabItem as user object. Tabs added with isPersitent false are dropped
 * again when the dialog hides.
 */
public class BaseTabDialog extends NewBaseTabDialog {

	/**
	 * tabBtn is filled in when the tab is built. contentContainer is whatever the subclass shows
	 * for the tab.
	 */
	public static class TabItem {
		public TextButton tabBtn;
		public String name;
		public TextButton.TextButtonStyle textButtonStyle;
		public Group contentContainer;
		public boolean isPersitent = true;

		public TabItem(String name, TextButton.TextButtonStyle textButtonStyle, boolean isPersitent) {
			this.name = name;
			this.textButtonStyle = textButtonStyle;
			this.isPersitent = isPersitent;
		}

		public TabItem(String name, TextButton.TextButtonStyle textButtonStyle) {
			this(name, textButtonStyle, true);
		}
	}

	private Array<TabItem> tabItems = new Array<TabItem>();

	/**
	 * Builds nothing, like NewBaseTabDialog's empty constructor.
	 */
	public BaseTabDialog() {
	}

	public BaseTabDialog(NinePatch dialogBgNP) {
		super(dialogBgNP);
	}

	/**
	 * Replaces every tab with one button per item and focuses the first.
	 */
	public void setTabItems(TabItem[] items) {
		tabItems.clear();
		tabBtnArray.clear();
		curFocusTabBtn = null;
		for (TabItem item : items) {
			tabItems.add(item);
			tabBtnArray.add(createTabBtn(item));
		}
		rebuildTabStrip();
		if (tabBtnArray.size > 0) {
			focusTab(tabBtnArray.first());
		}
	}

	public Array<TabItem> getTabItems() {
		return tabItems;
	}

	/**
	 * Appends one tab after the existing ones. It fades in after delay seconds, so several tabs
	 * added with growing delays appear one after another.
	 */
	public void addTab(TabItem tabItem, float delay) {
		tabItems.add(tabItem);
		TextButton tabBtn = createTabBtn(tabItem);
		tabBtnArray.add(tabBtn);
		rebuildTabStrip();
		tabBtn.getColor().a = 0;
		tabBtn.addAction(Actions.delay(delay, Actions.fadeIn(0.4f)));
		// The new tab is grey like every tab that is not focused.
		if (curFocusTabBtn != null) {
			focusTab(curFocusTabBtn);
		}
	}

	/**
	 * The index picks the tab that is focused when the dialog opens; an index out of range leaves
	 * the focus as it was.
	 */
	@Override
	public void show(Stage stage, TabDialogTransition transition, int focusTabIndex) {
		super.show(stage, transition, focusTabIndex);
		if (focusTabIndex >= 0 && focusTabIndex < tabBtnArray.size) {
			curFocusTabBtn = tabBtnArray.get(focusTabIndex);
			focusTab(curFocusTabBtn);
		}
	}

	/**
	 * Non-persistent tabs are removed before the dialog leaves the stage.
	 */
	@Override
	public void hide() {
		Array<TabItem> removed = new Array<TabItem>();
		for (TabItem item : tabItems) {
			if (!item.isPersitent) {
				removed.add(item);
				tabBtnArray.removeValue(item.tabBtn, true);
				if (curFocusTabBtn == item.tabBtn) {
					curFocusTabBtn = null;
				}
			}
		}
		if (removed.size > 0) {
			tabItems.removeAll(removed, true);
			rebuildTabStrip();
		}
		super.hide();
	}

	private TextButton createTabBtn(TabItem item) {
		final TextButton tabBtn = new TextButton(item.name, item.textButtonStyle);
		tabBtn.getLabel().setAlignment(Align.center);
		tabBtn.setUserObject(item);
		item.tabBtn = tabBtn;
		tabBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onTabClicked(tabBtn);
			}
		});
		return tabBtn;
	}

	/**
	 * The strip is refilled from tabBtnArray, so removed tabs leave no empty cell behind.
	 */
	private void rebuildTabStrip() {
		Table tabStack = (Table) getTabScroller().getActor();
		tabStack.clearChildren();
		for (TextButton tabBtn : tabBtnArray) {
			tabStack.add(tabBtn).size(70, 24);
		}
		tabStack.pack();
	}
}
