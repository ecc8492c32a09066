package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;

/**
 * Loads the "off" list: the partner ref codes, joined by '#', for which card and SMS charging and
 * the gift label are turned off. It is the value attribute of the root's "off" child, and may be
 * empty. A file without it is bad.
 */
public class OffDataLoader extends IConfigLoader<String> {

    public OffDataLoader() {
        super(ConfigManager.OFF_PRODUCT_ID_VERSION, ConfigManager.OFF_PRODUCT_ID_FILE, "data/config/off_data.xml");
    }

    @Override
    protected String parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                XmlReader.Element off = root.getChildByName("off");
                if (off != null) {
                    return off.getAttribute("value");
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
