/*
 * Lifecycle for asset groups: load queues files, get builds objects from them once loaded, unload
 * releases owned resources.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public abstract class IAsset {

    public interface LoadCompleteListener
    {
        void complete();
    }
    public abstract void load(LoadCompleteListener loadCompleteListener);

    public abstract void get();

    public abstract void unload();
    protected AssetHelper assetHelper;
    public IAsset(AssetHelper assetHelper)
    {
        this.assetHelper = assetHelper;
    }

    public void load()
    {
        load(null);
    }


    /**
     * Returns null, printing the stack trace, when the lookup throws, e.g. on a null atlas.
     */
    public static TextureAtlas.AtlasRegion findRegion(TextureAtlas textureAtlas, String name)
    {
        TextureAtlas.AtlasRegion region = null;
        try {
            region = textureAtlas.findRegion(name);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return  region;
    }
}
