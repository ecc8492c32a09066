/*
 * Builds one reusable leaderboard row with three cells: rank, avatar with player name, and a value
 * with a type icon. They take 18%, 50% and 32% of the row width, with 1-pixel separators between
 * them. The constructor lays out the cells once. update refills rank, name and value and toggles
 * the striped background, so the same row can show new data.
 */
package com.pelmebex.android.screen.leaderboard.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.util.Util;

public class TableRow extends Table {
    public TableRow(Drawable typeRank,float rankSize,float maxWidth) {
        setTouchable(Touchable.enabled);

        // The 28-high background is added as a plain actor, not a table cell, so it takes no
        // layout space; adding it before the cells keeps it drawn beneath them.
        bgImg = new Image(AssetHelper.getInstance().leaderBoardAss.tableRowBgNP);
        bgImg.setSize(maxWidth, 28);
        this.addActor(bgImg);
         rankTable = new RankTable();
        this.add(rankTable).width(maxWidth * 0.18f).height(28);
        addSeperator();

         playerTable = new PlayerTable(maxWidth * 0.5f);
        this.add(playerTable).width(maxWidth * 0.5f).height(28);
        addSeperator();

         typeTable = new TypeTable(maxWidth * 0.32f,typeRank,rankSize);
        this.add(typeTable).width(maxWidth * 0.32f).height(28);
    }

    public void update (int rank, String name, String asset) {
        rankTable.update(rank);
        playerTable.update(name);
        typeTable.update(asset);
        // Odd ranks show the background and even ranks hide it, striping the list.
        if (rank % 2 == 0) {
            bgImg.setVisible(false);
        } else {
            bgImg.setVisible(true);
        }
    }
    /**
     * Adds a 1 by 14 vertical line as its own cell between columns.
     */
    private void addSeperator() {
        Image line = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
        line.setSize(1, 14);
        this.add(line).size(1, 14);
    }

    RankTable rankTable;
    PlayerTable playerTable;
    TypeTable typeTable;
    private class PlayerTable extends Table {
        /**
         * Left-aligned cell: a 28 by 28 default avatar over its background, indented 15% of the
         * column width, then the name label.
         */
        PlayerTable(float width) {
            setWidth(width);
            align(Align.center | Align.left);
            Group avatarHolder = new Group();
            Image avatarBgImg = new Image(AssetHelper.getInstance().leaderBoardAss.avatarBgTR);
            avatarBgImg.setSize(28, 28);
            avatarHolder.setSize(avatarBgImg.getWidth(), avatarBgImg.getHeight());
            avatarHolder.addActor(avatarBgImg);
            Image defaultAvatarImg = new Image(AssetHelper.getInstance().leaderBoardAss.defaultAvatarTR);
            defaultAvatarImg.setSize(28, 28);
            avatarHolder.addActor(defaultAvatarImg);
            add(avatarHolder).size(28).padLeft(width*0.15f);

            nameLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
            add(nameLb).spaceLeft(5);
        }
        void update(String name) {
            nameLb.setText(name);
        }
        private Label nameLb;
    }

    private class TypeTable extends Table {
        TypeTable(float width, Drawable assetType, float size) {
            setWidth(width);
            align(Align.center | Align.right);
            assetLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
            add(assetLb).spaceRight(5).align(Align.right);

            Image typeImg = new Image(assetType);
            typeImg.setSize( size, size);
            add(typeImg).size(size).padRight(width * 0.25f).align(Align.right);
            // Width left for the value text after the 25% right padding, 10 pixels of spacing and
            // the icon: width 128 with size 20 gives 128 - 32 - 10 - 20 = 66.
            maxValidWidthText = width - width * 0.25f - 10 - size;
        }

        /**
         * Parses the value with Util.toLongNotNull and has Util.formMoney format it against
         * maxValidWidthText and the label's font.
         */
        void update(String asset) {
            assetLb.setText(Util.formMoney(Util.toLongNotNull(asset), false, maxValidWidthText, assetLb.getStyle().font));
        }

        private Label assetLb;
        private float maxValidWidthText;
    }

    private Image bgImg;
}
