package com.pelmebex.android.screen.demla.element;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.util.ShaderUtil;

/**
 * The "passed" mark beside a seat. Its users make it wiggle (a turn of a few degrees each way);
 * while it is turned it is drawn through the shared blur shader, the more blurred the further it
 * is turned, so the wiggle reads as a quick shake. At rest, or without the shader, it is drawn
 * sharp as a plain Image.
 */
public class FoldImage extends Image {
	/** The turn, in degrees, at which the blur reaches one texel. */
	private static final float FULL_BLUR_ROTATION = 5f;

	private final Texture texture;

	public FoldImage(TextureRegionDrawable drawable) {
		super(drawable);
		texture = drawable.getRegion().getTexture();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		ShaderProgram blur = ShaderUtil.blurShader;
		float radius = Math.abs(getRotation()) / FULL_BLUR_ROTATION;
		if (blur == null || radius <= 0) {
			super.draw(batch, parentAlpha);
			return;
		}
		ShaderProgram previous = batch.getShader();
		batch.setShader(blur);
		blur.setUniformf("u_texelSize", 1f / texture.getWidth(), 1f / texture.getHeight());
		blur.setUniformf("u_radius", radius);
		super.draw(batch, parentAlpha);
		// Setting the shader back flushes this image with the blur still bound.
		batch.setShader(previous);
	}
}
