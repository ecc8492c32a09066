package com.pelmebex.android.imagenet;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * One image fetched over HTTP, kept under its key: the texture once it has loaded, and the
 * handlers waiting while it loads. Handlers are called on the render thread.
 */
public class ImageNetData {

    public interface ImageNetHandler {
        void onComplete(TextureRegion region);

        void onError();
    }

    public final String key;
    public final String url;

    private Texture texture;
    private TextureRegion region;
    private final Array<ImageNetHandler> waitingHandlers = new Array<ImageNetHandler>();

    public ImageNetData(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public boolean isLoaded() {
        return region != null;
    }

    public TextureRegion getRegion() {
        return region;
    }

    void addHandler(ImageNetHandler handler) {
        waitingHandlers.add(handler);
    }

    /**
     * Keeps the texture and hands it to every waiting handler.
     */
    void complete(Texture texture) {
        this.texture = texture;
        this.region = new TextureRegion(texture);
        for (ImageNetHandler handler : waitingHandlers) {
            handler.onComplete(region);
        }
        waitingHandlers.clear();
    }

    void fail() {
        for (ImageNetHandler handler : waitingHandlers) {
            handler.onError();
        }
        waitingHandlers.clear();
    }

    void dispose() {
        waitingHandlers.clear();
        if (texture != null) {
            texture.dispose();
            texture = null;
            region = null;
        }
    }
}
