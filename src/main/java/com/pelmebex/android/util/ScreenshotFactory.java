package com.pelmebex.android.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.extend.IDeviceInfo;
import com.pelmebex.android.manager.SmartLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a picture of the screen as a PNG file in the "Pictures" folder of the external storage
 * (the user's home on desktop, the shared storage on Android).
 */
public class ScreenshotFactory {

    public interface ScreenshotHandler {
        /**
         * Called once the file is written, on the thread that wrote it.
         *
         * @param location absolute path of the folder that holds the picture
         */
        void onComplete(String location);
    }

    public static final String FOLDER = "Pictures";

    /**
     * Reads the frame buffer (so it must run on the render thread), then writes
     * "Pictures/&lt;name&gt;_&lt;yyyyMMdd_HHmmss&gt;.png" on a background thread, asks the device
     * to refresh its gallery and calls the handler. If the file cannot be written the error is
     * logged and the handler is not called.
     */
    public static void saveScreenshot(String name, final ScreenshotHandler handler) {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        // Flipped, so the first row is the top of the screen as PNG expects.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        // The screens clear with alpha 0; the picture must be opaque.
        for (int i = 3; i < pixels.length; i += 4) {
            pixels[i] = (byte) 255;
        }
        final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);

        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final FileHandle file = Gdx.files.external(FOLDER + "/" + name + "_" + time + ".png");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PixmapIO.writePNG(file, pixmap);
                } catch (Exception e) {
                    SmartLogger.getInstance().error(ScreenshotFactory.class,
                            "Screenshot not saved to " + file.path() + ": " + e.getMessage());
                    return;
                } finally {
                    pixmap.dispose();
                }
                GameMain game = GameMain.getInstance();
                IDeviceInfo deviceInfo = game == null ? null : game.getDeviceInfo();
                if (deviceInfo != null) {
                    deviceInfo.notifyRefreshGallery();
                }
                handler.onComplete(file.parent().file().getAbsolutePath());
            }
        }, "screenshot").start();
    }
}
