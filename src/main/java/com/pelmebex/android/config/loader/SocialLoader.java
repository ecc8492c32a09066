package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.SocialControlData;
import com.pelmebex.android.util.Util;

/**
 * Loads the social sharing entries, keyed by their id attribute. Each "item" child has the
 * attributes id, name, nameapps, description and linkapps. The lobby's share button reads entry
 * 1. A root with no item children is a bad file.
 */
public class SocialLoader extends IConfigLoader<IntMap<SocialControlData>> {

    public SocialLoader() {
        super(ConfigManager.SOCIAL_VERSION, ConfigManager.SOCIAL_FILE, "data/config/social.xml");
    }

    @Override
    protected IntMap<SocialControlData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> itemList = root.getChildrenByName("item");
                if (itemList.size > 0) {
                    IntMap<SocialControlData> socialMap = new IntMap<>();
                    for (XmlReader.Element item : itemList) {
                        socialMap.put(Util.toIntegerNotNull(item.getAttribute("id")),
                                new SocialControlData(item.getAttribute("name"), item.getAttribute("nameapps"),
                                        item.getAttribute("description"), item.getAttribute("linkapps")));
                    }
                    return socialMap;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
