/*
 * Builds a fixed 12-pixel-high leaderboard header with three cells: a rank header image, a player
 * header image and a caller-supplied type image of width typeWidth. The cells take 18%, 50% and
 * 32% of maxWidth, the same split TableRow uses, so headers line up with rows. pack() then sizes
 * the table to those cells.
 */
package com.pelmebex.android.screen.leaderboard.element;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.asset.AssetHelper;

public class HeaderRow extends Table {
    public  HeaderRow(Drawable rankType, float typeWidth, float maxWidth) {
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
        Image typeImg = new Image(rankType);
        typeImg.setSize( typeWidth, 12);
        type.add( typeImg).size (typeWidth , 12 );
        this.add (type).size(maxWidth*0.32f,12);
        this.pack();
    }

}
