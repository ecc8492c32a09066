package com.pelmebex.android.util;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.pelmebex.android.manager.SmartLogger;

/**
 * Shaders compiled once when the game starts (GameMain.create) and shared by the actors that draw
 * with them.
 */
public class ShaderUtil {

    /**
     * SpriteBatch vertex shader: passes colour and texture coordinates on.
     */
    public static final String VERTEX_SHADER = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n";

    /**
     * Box blur of 3x3 texels. u_texelSize is the size of one texel in texture coordinates
     * (1 / texture width, 1 / texture height); u_radius scales the spread, 0 draws the texture
     * sharp.
     */
    public static final String BLUR_FRAGMENT_SHADER = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform vec2 u_texelSize;\n"
            + "uniform float u_radius;\n"
            + "void main() {\n"
            + "  vec2 d = u_texelSize * u_radius;\n"
            + "  vec4 sum = vec4(0.0);\n"
            + "  for (int x = -1; x <= 1; x++) {\n"
            + "    for (int y = -1; y <= 1; y++) {\n"
            + "      sum += texture2D(u_texture, v_texCoords + vec2(float(x), float(y)) * d);\n"
            + "    }\n"
            + "  }\n"
            + "  gl_FragColor = v_color * (sum / 9.0);\n"
            + "}\n";

    /**
     * The blur shader, or null when the GPU rejected it (the reason is logged).
     */
    public static ShaderProgram blurShader;

    /**
     * Compiles the shared shaders. Uniforms that a driver optimises away are not an error
     * (ShaderProgram.pedantic is turned off).
     */
    public static void init() {
        ShaderProgram.pedantic = false;
        if (blurShader == null) {
            blurShader = compile(VERTEX_SHADER, BLUR_FRAGMENT_SHADER);
        }
    }

    private static ShaderProgram compile(String vertex, String fragment) {
        ShaderProgram program = new ShaderProgram(vertex, fragment);
        if (!program.isCompiled()) {
            SmartLogger.getInstance().error(ShaderUtil.class, "Shader not compiled: " + program.getLog());
            program.dispose();
            return null;
        }
        return program;
    }
}
