package com.pelmebex.android.imagenet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelmebex.android.manager.SmartLogger;

/**
 * Shows images fetched over HTTP. Each image is kept under a key: in memory as a texture for as
 * long as the application runs, and on local storage (folder imagenet/) so that later runs load
 * it without the network. Call from the render thread; handlers are called on it too.
 */
public class ImageNetManager {

    private static final String PERSISTENT_FOLDER = "imagenet/";
    private static final int TIME_OUT_MILLIS = 10000;

    private static ImageNetManager instance;

    private final ObjectMap<String, ImageNetData> cache = new ObjectMap<String, ImageNetData>();

    private ImageNetManager() {
    }

    public static ImageNetManager getInstance() {
        if (instance == null) {
            instance = new ImageNetManager();
        }
        return instance;
    }

    /**
     * Hands the image kept under key to handler: at once when it is in memory, else after it is
     * read from local storage or fetched from url. A failed fetch calls onError and forgets the
     * key, so a later call tries again.
     */
    public void showImage(String key, String url, ImageNetData.ImageNetHandler handler) {
        ImageNetData data = cache.get(key);
        if (data != null) {
            if (data.isLoaded()) {
                handler.onComplete(data.getRegion());
            } else {
                data.addHandler(handler);
            }
            return;
        }

        data = new ImageNetData(key, url);
        data.addHandler(handler);
        cache.put(key, data);

        FileHandle file = persistentFile(key);
        if (file.exists()) {
            try {
                data.complete(new Texture(file));
                return;
            } catch (GdxRuntimeException e) {
                SmartLogger.getInstance().error(this, "Bad stored image " + key + ", fetch again");
                file.delete();
            }
        }
        fetch(data);
    }

    private void fetch(final ImageNetData data) {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(data.url);
        request.setTimeOut(TIME_OUT_MILLIS);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                if (status < 200 || status >= 300) {
                    fail(data, "HTTP " + status);
                    return;
                }
                final byte[] bytes = httpResponse.getResult();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // dropped by clearCache or dispose meanwhile
                        if (cache.get(data.key) != data) {
                            return;
                        }
                        Texture texture;
                        try {
                            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                            texture = new Texture(pixmap);
                            pixmap.dispose();
                        } catch (GdxRuntimeException e) {
                            cache.remove(data.key);
                            SmartLogger.getInstance().error(ImageNetManager.this, "Bad image " + data.url);
                            data.fail();
                            return;
                        }
                        try {
                            persistentFile(data.key).writeBytes(bytes, false);
                        } catch (GdxRuntimeException e) {
                            SmartLogger.getInstance().error(ImageNetManager.this, "Can not store image " + data.key);
                        }
                        data.complete(texture);
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                fail(data, String.valueOf(t));
            }

            @Override
            public void cancelled() {
                fail(data, "cancelled");
            }
        });
    }

    private void fail(final ImageNetData data, String reason) {
        SmartLogger.getInstance().error(this, "Fetch image fail " + data.url + ": " + reason);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (cache.get(data.key) == data) {
                    cache.remove(data.key);
                    data.fail();
                }
            }
        });
    }

    /**
     * Frees the images in memory whose key starts with prefix.
     */
    public void clearCache(String prefix) {
        Array<String> keys = new Array<String>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            cache.remove(key).dispose();
        }
    }

    /**
     * Deletes the stored images whose key starts with prefix.
     */
    public void clearPersistent(String prefix) {
        FileHandle folder = Gdx.files.local(PERSISTENT_FOLDER);
        if (!folder.isDirectory()) {
            return;
        }
        String namePrefix = fileName(prefix);
        for (FileHandle file : folder.list()) {
            if (file.name().startsWith(namePrefix)) {
                file.delete();
            }
        }
    }

    /**
     * Frees every image in memory; the stored ones stay.
     */
    public void dispose() {
        for (ImageNetData data : cache.values()) {
            data.dispose();
        }
        cache.clear();
        if (instance == this) {
            instance = null;
        }
    }

    private FileHandle persistentFile(String key) {
        return Gdx.files.local(PERSISTENT_FOLDER + fileName(key));
    }

    /**
     * A key may hold characters that are not safe in a file name; those become '_'.
     */
    private static String fileName(String key) {
        return key.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
