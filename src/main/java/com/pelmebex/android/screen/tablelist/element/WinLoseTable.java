/*
 * Builds a panel of the player's per-zone win and loss counts: a title image above a framed,
 * vertically scrolling list with one row per entry of the shared
 * GetPlayerInfoResponse.instance.gameStatList. Each row has four cells whose widths come from
 * cols: the zone logo, then total, win and loss counts, each built by getSumStyleTB as a caption
 * over a colored number. The rows reflect whatever that response holds when the scroll table
 * builds its content.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.response.common.GetPlayerInfoResponse;
import com.pelmebex.android.screen.charging.RowTable;
import com.pelmebex.android.screen.playerinfo.GameStatistic;

import java.util.Iterator;

public class WinLoseTable extends Table {
    /**
     * Width fractions for each row's four cells, summing to 1.0: 40% for the zone logo and 20%
     * each for the three counts.
     */
    final float[] cols = new float[]{0.4F, 0.2F, 0.2F, 0.2F};

    public WinLoseTable(float width, float height) {
        this.setSize(width, height);
        Image title = new Image(AssetHelper.getInstance().userHomeAss.ico_tilethangthua);
        // The scroll area is 20 shorter than the panel, which leaves room for the title image
        // drawn at half its size above it.
        ScrollTable scrollTB = new ScrollTable(false, true, this.getWidth(), this.getHeight() - 20.0F) {
            public void initContentTB() {
                this.contentTB = new Table();
                this.contentTB.top();
                this.contentTB.setSize(this.getWidth(), this.getHeight());
                // A null statistics list leaves the content table with no rows instead of failing.
                if (GetPlayerInfoResponse.instance.gameStatList != null) {
                    Iterator<GameStatistic> statIterator = GetPlayerInfoResponse.instance.gameStatList.iterator();

                    while (statIterator.hasNext()) {
                        GameStatistic stat = statIterator.next();
                        this.addRowToContentTB(stat);
                    }
                }

            }

            private void addRowToContentTB(GameStatistic stat) {
                Zone zone = AssetHelper.getInstance().getZone(stat.zoneId);
                // Row height is (content height - 10) / 5, so about five rows are visible at once;
                // for example, a content height of 210 gives rows 40 high.
                RowTable row = new RowTable(WinLoseTable.this.cols, this.getWidth(), (this.getHeight() - 10.0F) / 5.0F);
                // A zone id with no known zone still gets an empty image, which keeps the
                // four-column layout aligned.
                if (zone != null) {
                    Image image = new Image(zone.logoTR);
                    Table temp = new Table();
                    // The logo cell has a fixed size whatever the texture's own size; the next
                    // line only prints the texture size divided by 3.5 to standard output.
                    temp.add(image).size(66.57143F, 18.285715F);
                    System.out.println(image.getWidth() / 3.5F + "  " + image.getHeight() / 3.5F);
                    row.addCellToRow(temp);
                } else {
                    row.addCellToRow(new Image());
                }

                row.addCellToRow(WinLoseTable.this.getSumStyleTB("Tổng", stat.winTotal + stat.loseTotal, Color.CYAN));
                row.addCellToRow(WinLoseTable.this.getSumStyleTB("Thắng", stat.winTotal, Color.YELLOW));
                row.addCellToRow(WinLoseTable.this.getSumStyleTB("Thua", stat.loseTotal, Color.GREEN));
                this.contentTB.add(row).size(row.getWidth(), row.getHeight()).padLeft(7.0F);
                this.contentTB.row();
            }
        };
        scrollTB.setBackground(new NinePatchDrawable(AssetHelper.getInstance().userHomeAss.box));
        this.add(title).size(title.getWidth() / 2.0F, title.getHeight() / 2.0F).padBottom(5.0F);
        this.row();
        this.add(scrollTB).size(scrollTB.getWidth(), scrollTB.getHeight()).padBottom(20.0F);
    }

    /**
     * Stacks the caption above its value and tints only the value; each cell is sized to its
     * label's preferred size, so the two-line block stays centered in the row cell.
     */
    public Table getSumStyleTB(String name, int value, Color color) {
        Table table = new Table();
        table.center();
        Label nameLB = new Label(name, AssetHelper.getInstance().commonAss.smallLS);
        Label valueLB = new Label("" + value, AssetHelper.getInstance().commonAss.smallLS);
        valueLB.setColor(color);
        table.add(nameLB).size(nameLB.getWidth(), nameLB.getHeight());
        table.row();
        table.add(valueLB).size(valueLB.getWidth(), valueLB.getHeight());
        return table;
    }
}
