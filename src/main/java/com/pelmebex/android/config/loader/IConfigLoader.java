package com.pelmebex.android.config.loader;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.ConfigData;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.SmartLogger;

/**
 * Loader of one config file. A downloaded copy lives under config/ (local storage), its name and
 * version in the preferences under the two keys the loader was given; the bundled default under
 * data/config/ is the fallback. Subclasses only parse. A subclass built with the no-argument
 * constructor keeps its own keys and overrides detectDataChanged, load and loadLocal.
 */
public abstract class IConfigLoader<T> {

    private String versionKey;
    private String fileKey;
    private String defaultPath;

    protected IConfigLoader() {
    }

    /**
     * @param versionKey  preference key of the downloaded file's version
     * @param fileKey     preference key of the downloaded file's name
     * @param defaultPath internal path of the bundled default
     */
    protected IConfigLoader(String versionKey, String fileKey, String defaultPath) {
        this.versionKey = versionKey;
        this.fileKey = fileKey;
        this.defaultPath = defaultPath;
    }

    /**
     * True when no version is stored or the stored one differs, ignoring case, from the server's.
     * The config then gets a listener that writes the downloaded text to config/ and records its
     * name and version. Success, failure and cancel all mark the config updated and ask the
     * manager whether every download is done.
     */
    public boolean detectDataChanged(final ConfigData config) {
        String localVersion = PreferenceManager.getInstance().get(versionKey, String.class);
        SmartLogger.getInstance().info(this, "Check " + versionKey + ": " + localVersion + " with server version: " + config.getVersion());
        if (localVersion == null || !localVersion.equalsIgnoreCase(config.getVersion())) {
            config.setListener(new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    String xmlStr = httpResponse.getResultAsString();
                    int statusCode = httpResponse.getStatus().getStatusCode();
                    try {
                        // The name and version are saved only after the write returns. An error
                        // answer keeps the stored copy and version.
                        if (statusCode >= 200 && statusCode < 300) {
                            Gdx.files.local(ConfigManager.CONFIG_PATH + config.getFileName()).writeString(xmlStr, false);
                            PreferenceManager.getInstance().save(fileKey, config.getFileName(), String.class);
                            PreferenceManager.getInstance().save(versionKey, config.getVersion(), String.class);
                        }
                    } catch (GdxRuntimeException e) {
                        SmartLogger.getInstance().error(IConfigLoader.this, "Can not write " + config.getFileName());
                    }
                    done();
                }

                @Override
                public void failed(Throwable t) {
                    done();
                }

                @Override
                public void cancelled() {
                    done();
                }

                private void done() {
                    config.setUpdate(true);
                    ConfigManager.getInstance().checkDoneAllTask();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Parses the downloaded copy when its name is recorded and the file exists, else the bundled
     * default.
     */
    public T load() {
        String fileName = PreferenceManager.getInstance().get(fileKey, String.class);
        if (fileName != null && Gdx.files.local(ConfigManager.CONFIG_PATH + fileName).exists()) {
            return parse(Gdx.files.local(ConfigManager.CONFIG_PATH + fileName));
        } else {
            return loadLocal();
        }
    }

    /**
     * Parses the bundled default. The stored name and version are cleared first, so the next
     * version check downloads the file again.
     */
    public T loadLocal() {
        SmartLogger.getInstance().info(this, "Load default " + defaultPath);
        PreferenceManager.getInstance().remove(fileKey);
        PreferenceManager.getInstance().remove(versionKey);
        return parse(Gdx.files.internal(defaultPath));
    }

    /**
     * Reads the file into the model. A file that can't be read or holds no usable data is deleted
     * with deleteFile and loadLocal's result returned instead.
     */
    protected abstract T parse(FileHandle fh);

    /**
     * Deletes a downloaded copy. Bundled files (internal or class path) are left alone.
     */
    protected void deleteFile(FileHandle fh) {
        if (fh.type() == Files.FileType.Local && fh.exists()) {
            SmartLogger.getInstance().error(this, "Delete bad config file " + fh.name());
            fh.delete();
        }
    }
}
