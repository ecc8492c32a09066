package com.pelmebex.android.base.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A circular progress: the part of the region swept clockwise from twelve o'clock by the current
 * percent, drawn as a triangle fan with a PolygonSpriteBatch. The batch draws in screen pixels, so
 * position and size are given in pixels (the stage's own transform does not apply). The fan has at
 * most seven vertices, within what a small batch holds.
 */
public class TPProgressCircle extends Actor {

    private final TextureRegion region;
    private final PolygonSpriteBatch polygonBatch;
    private float percent = 1;
    private PolygonRegion polygonRegion;
    private float regionPercent = -1;

    public TPProgressCircle(TextureRegion region, PolygonSpriteBatch polygonBatch) {
        this.region = region;
        this.polygonBatch = polygonBatch;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public TPProgressCircle(TextureRegionDrawable drawable, PolygonSpriteBatch polygonBatch) {
        this(drawable.getRegion(), polygonBatch);
    }

    /** @param percent share of the circle shown, 0 (nothing) to 1 (whole). */
    public void setPercent(float percent) {
        this.percent = MathUtils.clamp(percent, 0, 1);
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (percent <= 0) return;
        if (polygonRegion == null || regionPercent != percent) {
            polygonRegion = buildSector(percent);
            regionPercent = percent;
        }
        Color color = getColor();
        if (batch == polygonBatch) {
            drawSector(color, parentAlpha);
            return;
        }
        batch.end();
        polygonBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        polygonBatch.begin();
        drawSector(color, parentAlpha);
        polygonBatch.end();
        batch.begin();
    }

    private void drawSector(Color color, float parentAlpha) {
        polygonBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        polygonBatch.draw(polygonRegion, getX(), getY(), getWidth(), getHeight());
        polygonBatch.setColor(Color.WHITE);
    }

    /** Fan from the centre: top middle, the corners passed, and the end point of the sweep. */
    private PolygonRegion buildSector(float percent) {
        float hw = region.getRegionWidth() / 2f, hh = region.getRegionHeight() / 2f;
        float sweep = percent * 360f;
        float[] vertices = new float[14];
        int n = 0;
        vertices[n++] = hw;
        vertices[n++] = hh;
        n = addEdgePoint(vertices, n, hw, hh, 0);
        float[][] corners = {{hw, hh}, {hw, -hh}, {-hw, -hh}, {-hw, hh}};
        for (float[] corner : corners) {
            float offset = clockwiseFromTop((float) Math.toDegrees(Math.atan2(corner[1], corner[0])));
            if (offset < sweep) {
                vertices[n++] = hw + corner[0];
                vertices[n++] = hh + corner[1];
            }
        }
        n = addEdgePoint(vertices, n, hw, hh, sweep);
        int count = n / 2;
        float[] used = new float[n];
        System.arraycopy(vertices, 0, used, 0, n);
        short[] triangles = new short[(count - 2) * 3];
        for (int i = 1, t = 0; i < count - 1; i++) {
            triangles[t++] = 0;
            triangles[t++] = (short) i;
            triangles[t++] = (short) (i + 1);
        }
        return new PolygonRegion(region, used, triangles);
    }

    /** Adds where the ray at the given clockwise angle from twelve o'clock meets the border. */
    private int addEdgePoint(float[] vertices, int n, float hw, float hh, float clockwiseDegrees) {
        double angle = Math.toRadians(90f - clockwiseDegrees);
        float dx = (float) Math.cos(angle), dy = (float) Math.sin(angle);
        float tx = Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : hw / Math.abs(dx);
        float ty = Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : hh / Math.abs(dy);
        float t = Math.min(tx, ty);
        vertices[n++] = hw + dx * t;
        vertices[n++] = hh + dy * t;
        return n;
    }

    private static float clockwiseFromTop(float degrees) {
        float offset = 90f - degrees;
        while (offset < 0) offset += 360f;
        while (offset >= 360f) offset -= 360f;
        return offset;
    }
}
