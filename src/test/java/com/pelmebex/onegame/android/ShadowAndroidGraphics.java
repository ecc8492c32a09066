package com.pelmebex.onegame.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX's check for OpenGL ES 2.0, which a JVM can't answer (it has no EGL), answered yes, so that
 * the launcher starts libGDX under Robolectric as on a device. No GL surface is made here, so the
 * game's render thread does not run: GameMain is built and handed its classes, but not created.
 * Tests that start the launcher name this shadow and instrument libGDX's Android backend.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
