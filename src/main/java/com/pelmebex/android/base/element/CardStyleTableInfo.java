/*
 * Fills a two-line, non-touchable label group from the shared Tracker state. update reads the
 * zone's current table and writes the top label from the table number and name, or the zone name
 * alone, and the bottom label from the stake next to a fixed coin icon. reset blanks both labels
 * but leaves the icon showing, and nothing refreshes until update is called again.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.util.Util;

/**
 * The current table in two lines: its number and name, then its stake with the coin icon.
 */
public class CardStyleTableInfo extends ITableInfo {
    private static final float WIDTH = 110;
    private static final float LINE_HEIGHT = 12;
    private static final float ICON_SIZE = 10;

    private Label tableLb;
    private Label moneyLb;

    public CardStyleTableInfo() {
        // Without its own transform the group draws its children straight into the batch, which is
        // cheaper for a static widget like this.
        setTransform(false);
        setTouchable(Touchable.disabled);
        // Two lines of 12 give a height of 24; scene2d's y axis grows upward, so the name line
        // sits at y 12 and the money line at y 0.
        setSize(WIDTH, 2 * LINE_HEIGHT);

        tableLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        tableLb.setAlignment(Align.left);
        // Long names are cut with an ellipsis so they stay within the 110 width.
        tableLb.setEllipsis(true);
        tableLb.setSize(WIDTH, LINE_HEIGHT);
        tableLb.setPosition(0, LINE_HEIGHT);
        addActor(tableLb);

        Image coinImg = new Image(AssetHelper.getInstance().commonAss.coinIconTR);
        coinImg.setSize(ICON_SIZE, ICON_SIZE);
        // Centres the 10-high icon in the 12-high bottom line: (12 - 10) / 2 = 1.
        coinImg.setPosition(0, (LINE_HEIGHT - ICON_SIZE) / 2);
        addActor(coinImg);

        moneyLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
        moneyLb.setAlignment(Align.left);
        // The money text starts 2 units right of the icon, at x 12, and is 110 - 10 - 2 = 98 wide.
        moneyLb.setSize(WIDTH - ICON_SIZE - 2, LINE_HEIGHT);
        moneyLb.setPosition(ICON_SIZE + 2, 0);
        addActor(moneyLb);
    }

    /**
     * Reads the zone's current table. A table without number (not yet created) shows the zone
     * name alone.
     */
    @Override
    public void update() {
        Zone zone = Tracker.getInstance().zone;
        TableData table = zone.currentTable;
        // A null zone name is shown as an empty line.
        String name = zone.name == null ? "" : zone.name;
        if (table.index > 0) {
            // With no name data the suffix is dropped; otherwise the lookup passes getDefault() as
            // the fallback for the table's nameId.
            String tableName = zone.tableNameData == null ? null
                    : zone.tableNameData.nameMap.get(table.nameId, zone.tableNameData.getDefault());
            // For example, index 3 with name "VIP" gives the prefix, then "3 - VIP"; a null name
            // gives only the prefix and "3".
            name = "B\u00e0n " + table.index + (tableName == null ? "" : " - " + tableName);
        }
        tableLb.setText(name);
        // A stake of zero or less leaves the money line empty.
        moneyLb.setText(table.minMoney > 0 ? Util.formMoney(table.minMoney, false) : "");
    }

    @Override
    public void reset() {
        tableLb.setText("");
        moneyLb.setText("");
    }
}
