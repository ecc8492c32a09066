/*
 * Loads one atlas and keeps its btn_bar region; load() only enqueues the file, and get() must
 * follow once the AssetManager has finished it, using the same path string.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OtherAsset extends IAsset{
	
	public TextureRegion barRg;

	public OtherAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}
	
	@Override
	public void load(LoadCompleteListener complete) {
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "other-pack.pack", TextureAtlas.class);
	}
	
	@Override
	public void get() {
		TextureAtlas otherAtlas = assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "other-pack.pack", TextureAtlas.class);
		barRg = otherAtlas.findRegion("btn_bar");
	}

	@Override
	public void unload() {

	}

}
