package com.pelmebex.android.base.datamodel;

import com.pelmebex.android.base.element.RankSprite;

/**
 * Miêu tả những thông tin riêng biệt của một player trong tác vụ đánh bài hoặc các tác vụ có tính năng tương tự
 *
 */
public class CardPlayerExtra implements IExtraData {
    ////////////////////////////////////////
    /////////IEXTRA DATA FUNCTIONS/////////
    ////////////////////////////////////////
    private RankSprite rankSprite;

    @Override
    public void hideAllSprite() {
        // Requires initSprite to have run first, since rankSprite is null until then.
        rankSprite.hide();
    }

    @Override
    public void updatePosition() {
    }

    @Override
    public void initSprite(Player commonPlayerModel) {
        rankSprite = new RankSprite();
        // The rank sprite is anchored 17 and 26 units offset from the player's position, using the
        // player's location.
        rankSprite.setAnchorPosition(commonPlayerModel.position.x + 17, commonPlayerModel.position.y + 26, commonPlayerModel.location);
    }

    @Override
    public void initData() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void update(IExtraData orginData) {

    }

    /**
     * Always returns null, so callers get no copy.
     */
    @Override
    public IExtraData copy() {
        return null;
    }

    ////////////////////////////////////////
    /////////TOOL FUNCTIONS////////////////
    ////////////////////////////////////////
    public RankSprite getRankSprite() {
        return rankSprite;
    }
}
