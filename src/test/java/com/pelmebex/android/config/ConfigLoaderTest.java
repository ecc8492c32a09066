/*
 * Checks that CoreDataLoader falls back to the bundled core file when the downloaded copy named in
 * preferences cannot be parsed. It deletes that copy and clears the stored version.
 */
package com.pelmebex.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.pelmebex.android.config.loader.CoreDataLoader;
import com.pelmebex.android.config.model.CoreData;
import com.pelmebex.android.manager.PreferenceManager;

import org.junit.After;
import org.junit.Test;

public class ConfigLoaderTest {
    /**
     * The headless application sets up Gdx.files and the preferences the loader reads; JUnit
     * builds a new one for each test.
     */
    HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {
    });

    @After
    public void stop() {
        app.exit();
    }

    @Test
    public void aBadDownloadedCopyIsDeletedAndTheBundledFileIsReadInstead() {
        FileHandle downloaded = Gdx.files.local(ConfigManager.CONFIG_PATH + "core.xml");
        // A cut-off tag makes the downloaded copy unreadable XML.
        downloaded.writeString("<core><serverIp>", false);
        // These two preferences mark the broken local copy as the current download, so the loader
        // tries it before the bundled file.
        PreferenceManager.getInstance().save(ConfigManager.CORE_FILE, "core.xml", String.class);
        PreferenceManager.getInstance().save(ConfigManager.CORE_VERSION, "7", String.class);

        CoreData data = new CoreDataLoader().load();

        // These values come from the bundled file, which shows the fallback was read.
        assertEquals("127.0.0.1", data.serverIp);
        assertEquals(8887, data.serverPort);
        assertFalse(downloaded.exists());
        // With no version kept, the next check downloads the file again.
        assertNull(PreferenceManager.getInstance().get(ConfigManager.CORE_VERSION, String.class));
    }
}
