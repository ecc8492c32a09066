/*
 * Shows a row's rank. Ranks below 6 use topRanks[rank - 1] sized 36 by 17, so rank 1 maps to index
 * 0. Higher ranks appear as a number label. Each update clears earlier children first.
 */
package com.pelmebex.android.screen.leaderboard.element;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pelmebex.android.asset.AssetHelper;

public class RankTable extends Table {
    public void update(int rank) {
        this.clearChildren();
        if (rank < 6) {
            Image rankImg = new Image(AssetHelper.getInstance().leaderBoardAss.topRanks[rank - 1]);
            add(rankImg).width(36).height(17);
        } else {
            Label lb = new Label("" + rank, AssetHelper.getInstance().commonAss.mediumLS);
            add(lb);
        }
    }
}
