package com.pelmebex.android.config.model;

import com.badlogic.gdx.Net;

/**
 * One entry of the server's version list: the config id, the local file name, the version and the
 * url to download it from. The loader that owns the id hangs its download listener here, and the
 * listener marks the entry updated when the download ends, whatever the outcome.
 */
public class ConfigData {
    private int id;
    private String fileName;
    private String version;
    private String url;
    private Net.HttpResponseListener listener;
    private boolean update;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Net.HttpResponseListener getListener() {
        return listener;
    }

    public void setListener(Net.HttpResponseListener listener) {
        this.listener = listener;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
