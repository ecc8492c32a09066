package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.VersionData;
import com.pelmebex.android.util.Util;

/**
 * Loads the newest app version per platform. Each "item" child has the attributes id (the
 * platform: ad for Android, ios), value (the newest build number), isUpdate (0 none, 1 or 2 ask
 * the user to update), msg and link. A root with no item children is a bad file.
 */
public class VersionLoader extends IConfigLoader<Array<VersionData>> {

    public VersionLoader() {
        super(ConfigManager.CHECK_VERSION, ConfigManager.CHECK_VERSION_FILE, "data/config/version.xml");
    }

    @Override
    protected Array<VersionData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> itemList = root.getChildrenByName("item");
                if (itemList.size > 0) {
                    Array<VersionData> versionList = new Array<>();
                    for (XmlReader.Element item : itemList) {
                        versionList.add(new VersionData(Util.toIntegerNotNull(item.getAttribute("value")),
                                Util.toIntegerNotNull(item.getAttribute("isUpdate")), item.getAttribute("msg"),
                                item.getAttribute("id"), item.getAttribute("link")));
                    }
                    return versionList;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
