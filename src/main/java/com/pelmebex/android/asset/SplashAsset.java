/*
 * Provides the splash screen's background texture and two loading-bar regions from a splash atlas,
 * and frees them once the splash is done. load() enqueues both files, get() reads them after
 * loading completes, and unload() releases them and asks the screen manager to drop the splash
 * controller.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.screen.splash.SplashController;

public class SplashAsset extends IAsset{

	public Texture background;
	public TextureRegion bgLoadingTr;
	public TextureRegion loadingTr;
	
	private boolean unloaded = false;
	
	public SplashAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}
	
	@Override
	public void load(LoadCompleteListener complete) {
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "bgLoading.jpg", Texture.class);
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "splash.pack", TextureAtlas.class);
	}
	
	@Override
	public void get() {
		background = (Texture) assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "bgLoading.jpg");
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		TextureAtlas otherAtlas = (TextureAtlas) assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "splash.pack");
		bgLoadingTr = otherAtlas.findRegion("trayLoading");
		loadingTr = otherAtlas.findRegion("loading");
	}

	@Override
	public void unload() {
		// The flag turns every call after the first into a no-op, so each file is released from
		// the AssetManager once and the splash screen is unloaded once.
		if(!unloaded){
			unloaded = true;
			assetHelper.getAssetManager().unload(assetHelper.getTexureRootPath() + "texture/" + "bgLoading.jpg");
			assetHelper.getAssetManager().unload(assetHelper.getTexureRootPath() + "texture/" + "splash.pack");
			ScreenManager.getInstance().unloadScreen(SplashController.class);
		}
	}

}
