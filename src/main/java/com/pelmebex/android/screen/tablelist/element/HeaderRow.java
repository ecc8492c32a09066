/*
 * Builds the sortable header of the table list: three clickable columns sized by CustomTable's
 * fractions of maxWidth, split by vertical lines, over a HeaderBackground. A click on a column
 * flips that column's direction flag on the shared TableListController and sets firstSortPriority
 * to 0, 1 or 2. It then turns the column's sort icon to 0 or 180 degrees and calls
 * updateTableList. The sort icons sit on the group above rootTable, at x positions worked out from
 * the same fractions. dettachLabel, dettachImage and resetSortIcon only change visibility or
 * rotation.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.screen.tablelist.TableListController;

public class HeaderRow extends CustomTable {
    private HeaderBackground bgImg;

    private Table rootTable;

    private TableListController controller;
    private Table orderTable;
    private Image tableIconImg;
    private Label tableLb;
    private Image orderLineImg;

    private Table moneyTable;
    private Image coinIconImg;
    private Label moneyLb;
    private Image playerLineImg;

    private Table playerTable;
    private Image playerIconImg;
    private Label playerLb;

    private Image orderSortIconImg;
    private Image moneySortIconImg;
    private Image playerSortIconImg;

    public HeaderRow(float maxWidth, TableListController controller) {
        super(maxWidth);

        this.controller = controller;
        bgImg = new HeaderBackground(maxWidth);
        addActor(bgImg);
        // The group takes the background's size, so its height is 18; column cells and icon
        // centering use that height.
        setSize(bgImg.getWidth(), bgImg.getHeight());

        rootTable = new Table();
        // rootTable fills the group and lays the columns and separators out in one row.
        rootTable.setFillParent(true);
        rootTable.setPosition(0, 0);
        addActor(rootTable);

        // Order Column
        orderTable = new ClickableTable();
        orderTable.defaults().spaceLeft(1);
        // Each column is a fraction of maxWidth by the header height; for maxWidth 400 this column
        // is 120 by 18.
        rootTable.add(orderTable).size(TABLE_NUM * maxWidth, getHeight());

        tableIconImg = new Image(AssetHelper.getInstance().tableListAss.tableIconTR);
        tableIconImg.setSize(13, 13);
        orderTable.add(tableIconImg).size(13);

        tableLb = new Label("BÀN", AssetHelper.getInstance().commonAss.smallLS);
        orderTable.add(tableLb);

        orderTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The flag is flipped before the rotation is set, so the icon shows the new
                // direction: 0 degrees when the flag is true, 180 when it is false.
                HeaderRow.this.controller.statusIncrement = !HeaderRow.this.controller.statusIncrement;
                // Priority 0 marks this column as the first sort key; the money and player columns
                // use 1 and 2.
                HeaderRow.this.controller.firstSortPriority = 0;
                orderSortIconImg.setRotation(HeaderRow.this.controller.statusIncrement ? 0 : 180);
                HeaderRow.this.controller.updateTableList();
            }
        });

        orderLineImg = new Image(AssetHelper.getInstance().commonAss.verticalLineTR);
        orderLineImg.setSize(1, 14);
        rootTable.add(orderLineImg).size(1, 14);

        // Money Column
        moneyTable = new ClickableTable();
        moneyTable.defaults().spaceLeft(0);
        rootTable.add(moneyTable).size(MONEY * maxWidth, getHeight());

        coinIconImg = new Image();
        coinIconImg.setSize(13, 13);
        moneyTable.add(coinIconImg).size(13);

        moneyLb = new Label("TIỀN CƯỢC", AssetHelper.getInstance().commonAss.smallLS);
        moneyTable.add(moneyLb);

        moneyTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                HeaderRow.this.controller.moneyIncrement = !HeaderRow.this.controller.moneyIncrement;
                HeaderRow.this.controller.firstSortPriority = 1;
                moneySortIconImg.setRotation(HeaderRow.this.controller.moneyIncrement ? 0 : 180);
                HeaderRow.this.controller.updateTableList();
            }
        });

        // Shorten the money label when the column is too narrow
        float expectedTextWidth = 43 + moneyLb.getWidth();
        if(MONEY * maxWidth < expectedTextWidth) {
            moneyLb.setText("CƯỢC");
        }

        playerLineImg = new Image(AssetHelper.getInstance().commonAss.verticalLineTR);
        playerLineImg.setSize(1, 14);
        rootTable.add(playerLineImg).size(1, 14);

        // Player Column
        playerTable = new ClickableTable();
        playerTable.defaults().spaceLeft(1);
        rootTable.add(playerTable).size(NUM_PLAYER * maxWidth, getHeight());

        playerIconImg = new Image(AssetHelper.getInstance().tableListAss.playerIconTR);
        playerIconImg.setSize(13, 13);
        playerTable.add(playerIconImg).size(14);

        playerLb = new Label("NGƯỜI CHƠI", AssetHelper.getInstance().commonAss.smallLS);
        playerTable.add(playerLb);

        playerTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                HeaderRow.this.controller.playerIncrement = !HeaderRow.this.controller.playerIncrement;
                HeaderRow.this.controller.firstSortPriority = 2;
                playerSortIconImg.setRotation(HeaderRow.this.controller.playerIncrement ? 0 : 180);
                HeaderRow.this.controller.updateTableList();
            }
        });

        // Sort Icon
        orderSortIconImg = new Image(AssetHelper.getInstance().tableListAss.sortIconTR);
        // Taps on the icon pass through to the column table under it.
        orderSortIconImg.setTouchable(Touchable.disabled);
        orderSortIconImg.setSize(15, 15);
        // A centred origin makes the 180-degree turn flip the icon in place.
        orderSortIconImg.setOrigin(orderSortIconImg.getWidth() / 2, orderSortIconImg.getHeight() / 2);
        addActor(orderSortIconImg);
        // The icon sits 16 units in from the right edge of its column and is centred vertically
        // (18/2 - 7.5 = 1.5); for maxWidth 400, x is 104.
        orderSortIconImg.setPosition(TABLE_NUM * maxWidth - 16, getHeight() / 2 - orderSortIconImg.getHeight() / 2);

        moneySortIconImg = new Image(AssetHelper.getInstance().tableListAss.sortIconTR);
        moneySortIconImg.setTouchable(Touchable.disabled);
        moneySortIconImg.setSize(15, 15);
        moneySortIconImg.setOrigin(moneySortIconImg.getWidth() / 2, moneySortIconImg.getHeight() / 2);
        addActor(moneySortIconImg);
        // This x is the combined width of the first two columns minus 16, which is 184 for
        // maxWidth 400.
        moneySortIconImg.setPosition(TABLE_NUM * maxWidth + MONEY * maxWidth - 16
                , getHeight() / 2 - moneySortIconImg.getHeight() / 2);

        playerSortIconImg = new Image(AssetHelper.getInstance().tableListAss.sortIconTR);
        playerSortIconImg.setTouchable(Touchable.disabled);
        playerSortIconImg.setSize(15, 15);
        playerSortIconImg.setOrigin(playerSortIconImg.getWidth() / 2, playerSortIconImg.getHeight() / 2);
        addActor(playerSortIconImg);
        // The last column ends at maxWidth, so its icon sits at maxWidth - 16, which is 384 for
        // maxWidth 400.
        playerSortIconImg.setPosition(maxWidth - 16, getHeight() / 2 - playerSortIconImg.getHeight() / 2);

        // Sort icons start visible
        orderSortIconImg.setVisible(true);
        moneySortIconImg.setVisible(true);
        playerSortIconImg.setVisible(true);
    }

    /**
     * Hides the column texts and separators; the column tables stay touchable, so sorting by click
     * still works.
     */
    public void dettachLabel() {
        tableLb.setVisible(false);
        moneyLb.setVisible(false);
        playerLb.setVisible(false);
        orderLineImg.setVisible(false);
        playerLineImg.setVisible(false);
    }

    /**
     * Hides every icon and the background but leaves the labels and separators.
     */
    public void dettachImage() {
        playerSortIconImg.setVisible(false);
        orderSortIconImg.setVisible(false);
        moneySortIconImg.setVisible(false);
        tableIconImg.setVisible(false);
        coinIconImg.setVisible(false);
        playerIconImg.setVisible(false);
        bgImg.setVisible(false);
    }

    public void updateHeaderDrawable(Drawable start, Drawable mid, Drawable end) {
        bgImg.updateDrawable(start, mid, end);
    }

    /**
     * Only the icons are reset; the controller's direction flags stay as they are, so the next
     * click flips from their current values.
     */
    public void resetSortIcon() {
        orderSortIconImg.setRotation(0);
        moneySortIconImg.setRotation(0);
        playerSortIconImg.setRotation(0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Table defaults to children-only touch, so enabling touch here makes the whole column area,
     * not just its icon and label, receive clicks.
     */
    private class ClickableTable extends Table {
        private ClickableTable() {
            setTransform(false);
            setTouchable(Touchable.enabled);
        }
    }
}
