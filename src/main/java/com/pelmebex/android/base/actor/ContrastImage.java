/*
 * Draws an Image through a custom fragment shader that scales each colour channel's distance from
 * mid grey by the contrast. One shader, compiled lazily, is shared by every instance. draw swaps
 * it into the batch only around this image's own draw and then puts the batch's previous shader
 * back, so other actors are unaffected. When contrast is 1 or the shader could not compile, the
 * plain Image draw is used.
 */
package com.pelmebex.android.base.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelmebex.android.util.ShaderUtil;

/**
 * An Image drawn with its contrast changed: 1 draws it as it is, 0 flattens it to mid grey,
 * values between fade toward that grey and values above 1 strengthen it.
 */
public class ContrastImage extends Image {

    /**
     * Keeps alpha and moves each channel toward or away from 0.5: a channel of 0.8 at contrast 0.5
     * becomes (0.8 - 0.5) * 0.5 + 0.5 = 0.65.
     */
    private static final String FRAGMENT_SHADER = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_contrast;\n"
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  gl_FragColor = vec4((c.rgb - 0.5) * u_contrast + 0.5, c.a);\n"
            + "}\n";

    private static ShaderProgram shader;
    /**
     * Set once compilation fails, so getShader never retries it on later frames and keeps
     * returning null.
     */
    private static boolean shaderFailed;

    private float contrast = 1;

    public ContrastImage(TextureRegion region) {
        super(region);
    }

    public ContrastImage(Drawable drawable) {
        super(drawable);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram program = getShader();
        if (contrast == 1 || program == null) {
            super.draw(batch, parentAlpha);
            return;
        }
        // Restored afterwards so the actors drawn next use the batch's own shader again.
        ShaderProgram previous = batch.getShader();
        batch.setShader(program);
        program.setUniformf("u_contrast", contrast);
        super.draw(batch, parentAlpha);
        batch.setShader(previous);
    }

    /** Compiled on first use and shared; null if the GPU rejects it. */
    private static ShaderProgram getShader() {
        if (shader == null && !shaderFailed) {
            ShaderProgram program = new ShaderProgram(ShaderUtil.VERTEX_SHADER, FRAGMENT_SHADER);
            if (program.isCompiled()) {
                shader = program;
            } else {
                program.dispose();
                shaderFailed = true;
            }
        }
        return shader;
    }
}
