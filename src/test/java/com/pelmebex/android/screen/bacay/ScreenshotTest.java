/*
 * Checks the capture button. It counts the pictures named "Ba Cây_…" in the external
 * ScreenshotFactory.FOLDER, taps the button, waits for the message naming the folder's absolute
 * path, and expects exactly one more such file.
 */
package com.pelmebex.android.screen.bacay;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.pelmebex.android.GameHarness;
import com.pelmebex.android.util.ScreenshotFactory;

import org.junit.After;
import org.junit.Test;

public class ScreenshotTest {
    GameHarness h = new GameHarness().withServer();

    @After
    public void stop() {
        h.stop();
    }

    @Test
    public void theCaptureButtonSavesAPictureOfTheTable() {
        BaCayController game = BaCay.join(h, "player1");
        FileHandle folder = Gdx.files.external(ScreenshotFactory.FOLDER);
        // The test counts before tapping instead of expecting an empty folder, so pictures left
        // from earlier runs do not break it.
        int before = folder.list((dir, name) -> name.startsWith("Ba Cây_")).length;
        h.tap(((BaCayScreen) game.getScreen()).functionLayer.getcaptureBtn());
        h.waitForText("Ảnh được lưu trong thư mục " + folder.file().getAbsolutePath());
        assertEquals(before + 1, folder.list((dir, name) -> name.startsWith("Ba Cây_")).length);
    }
}
