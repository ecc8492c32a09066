/*
 * Builds the header for TopTableRow lists: rank and player header images plus a fixed 65 by 12 win
 * header image. The columns take 18%, 50% and 32% of maxWidth, matching the row cells, and pack()
 * sizes the table to its cells.
 */
package com.pelmebex.android.screen.leaderboard.element;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;

public class TopHeaderRow extends Table {

    public  TopHeaderRow(float maxWidth) {
       this.setWidth(maxWidth);
        Table rank = new Table();
        Image rankImg = new Image(AssetHelper.getInstance().leaderBoardAss.topHeaderTR);
        rankImg.setSize(25, 12);
        rank.add(rankImg).size(25, 12);
        this.add(rank).size(maxWidth * 0.18f, 12);

        Table player = new Table();
        Image playerImg = new Image(AssetHelper.getInstance().leaderBoardAss.playerHeaderTR);
        playerImg.setSize(65, 12);
        player.add(playerImg).size(65,12);
        this.add(player).size(maxWidth*0.5f,12);

        Table type = new Table();
        Image winImg = new Image(AssetHelper.getInstance().leaderBoardAss.winHeaderRg);
        winImg.setSize( 65, 12);
        type.add( winImg).size (65 , 12 );
        this.add (type).size(maxWidth*0.32f,12);
        this.pack();
    }
}
