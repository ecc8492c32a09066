/*
 * Loads the lobby background and the table-list atlas, then exposes the atlas through a static
 * field so static helpers can build regions, drawables and images by region name without an
 * instance. load() only enqueues both files and hands the caller's listener to the atlas load.
 * get() must run after loading finishes, and the static helpers work only once get() has stored
 * the atlas. The same atlas file is also queued by TableListAsset, which keeps a separate static
 * field of its own.
 */
package com.pelmebex.android.asset;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class NewTableListAsset extends IAsset{
	
	public Texture background;
	public static TextureAtlas atlas;
	public NewTableListAsset(AssetHelper assetHelper) {
		super(assetHelper);
	}

	@Override
	public void load(final LoadCompleteListener complete) {

		// Attached only to the atlas parameter, so the listener fires when table_list.pack
		// finishes, whether or not the background JPEG is done; a null listener is tolerated.
		AssetLoaderParameters.LoadedCallback callback = new AssetLoaderParameters.LoadedCallback() {
			@Override
			public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
				if (complete != null) {
					complete.complete();
				}
			}
		};

		TextureAtlasLoader.TextureAtlasParameter taParam = new TextureAtlasLoader.TextureAtlasParameter();
		taParam.loadedCallback = callback;

		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "bg_lobby.jpg", Texture.class);
		assetHelper.getAssetManager().load(assetHelper.getTexureRootPath() + "texture/" + "table_list.pack",TextureAtlas.class, taParam);
	}
	
	@Override
	public void get() {
		background = (Texture) assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "bg_lobby.jpg");
		atlas = (TextureAtlas)assetHelper.getAssetManager().get(assetHelper.getTexureRootPath() + "texture/" + "table_list.pack");
	}

	@Override
	public void unload() {

	}
	
	/**
	 * Returns null instead of failing when the region is null or the drawable constructor throws;
	 * the exception is only printed.
	 */
	private TextureRegionDrawable getDrawable(TextureAtlas.AtlasRegion findRegion) {
		TextureRegionDrawable res = null;
		if (findRegion != null) {
			try {
				res = new TextureRegionDrawable(findRegion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	public static TextureRegion getTextureRegion(String regionName){
		TextureRegion res = findRegion(atlas, regionName);
		return res;
	}
	
	public static TextureRegionDrawable getTextureRegionDrawable(String regionName){
		TextureRegion textureRegion = getTextureRegion(regionName);
		TextureRegionDrawable res = new TextureRegionDrawable(textureRegion);
		return res;
	}
	
	public static Image getImage(String regionName){
		TextureRegion textureRegion = getTextureRegion(regionName);
		Image res = new Image(textureRegion);
		return res;
	}

	public static Image getImage(String regionName, float w, float h){
		TextureRegion textureRegion = getTextureRegion(regionName);
		Image res = new Image(textureRegion);
		res.setSize(w, h);
		return res;
	}
}
