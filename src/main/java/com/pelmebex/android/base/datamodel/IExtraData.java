/*
 * Game-specific per-player data attached to a Player: sprite setup and hiding, data init and
 * reset, update and copy.
 */
package com.pelmebex.android.base.datamodel;

public interface IExtraData {
    public void hideAllSprite();

    public void updatePosition();
    public void initSprite(Player commonPlayerModel);
    public void initData();
    public void reset();
    public void update(IExtraData orginData);
    public IExtraData copy();
}
