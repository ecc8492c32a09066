/*
 * Builds a leaderboard row for text entries: a rank cell, an avatar with a text label, and a
 * number with a cup icon. It uses the same 18/50/32 split and 28-pixel height as the other row
 * types. update splits a content string into the two label texts and stripes the background by
 * rank parity.
 */
package com.pelmebex.android.screen.leaderboard.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;

public class TopTableRow extends Table {
    public TopTableRow(float maxWidth) {
        setTouchable(Touchable.enabled);
        // Background added as a plain actor before the cells, so it draws beneath them and takes
        // no layout space.
        bgImg = new Image(AssetHelper.getInstance().leaderBoardAss.tableRowBgNP);
        bgImg.setSize(maxWidth, 28);
        this.addActor(bgImg);
        rankTable = new RankTable();
        this.add(rankTable).width(maxWidth * 0.18f).height(28);
        addSeperator();

        playerTable = new PlayerTable(maxWidth * 0.5f);
        this.add(playerTable).width(maxWidth * 0.5f).height(28);
        addSeperator();

        typeTable = new TypeTable(maxWidth * 0.32f);
        this.add(typeTable).width(maxWidth * 0.32f).height(28);
    }

    /**
     * content must contain "-". The part before it fills the player column, and the part after,
     * cut at the first "lần", fills the number column; "A-3lần" shows "A" and "3". Without "lần",
     * the whole remainder is used.
     */
    public void update (int rank, String content) {
        String[] contentArr = content.split("-");
        String losesStr = contentArr[0];
        String[] splitNumberWins = contentArr[1].split("lần");
        String winsStr = splitNumberWins[0];
        rankTable.update(rank);
        contentLb.setText(losesStr);
        numberLb.setText(winsStr);

        if (rank % 2 == 0) {
            bgImg.setVisible(false);
        } else {
            bgImg.setVisible(true);
        }
    }
    private void addSeperator() {
        Image line = new Image(AssetHelper.getInstance().tableListAss.verticalSeperatorTR);
        line.setSize(1, 14);
        this.add(line).size(1, 14);
    }

    PlayerTable playerTable;
    TypeTable typeTable;
    private class PlayerTable extends Table {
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

            contentLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
            add(contentLb).spaceLeft(5);
        }
    }

    private class TypeTable extends Table {
        TypeTable(float width) {
            setWidth(width);
            align(Align.center | Align.right);
            numberLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
            add(numberLb).spaceRight(5).align(Align.right);

            Image typeImg = new Image(AssetHelper.getInstance().leaderBoardAss.cupIconRg);
            // Cup icon fixed at 25 by 14, right-aligned with padding of 25% of the column width.
            add(typeImg).size(25, 14).padRight(width*0.25f).align(Align.right);
            maxValidWidthText = width - width * 0.25f - 10 - 14;
        }

        private float maxValidWidthText;
    }

    private Image bgImg;
    private RankTable rankTable;
    /**
     * These outer-row labels are created inside the PlayerTable and TypeTable constructors, so
     * update works only after the row constructor has built those tables.
     */
    private Label contentLb, numberLb;
}
