package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.WelcomeData;
import com.pelmebex.android.util.Util;

/**
 * Loads the welcome texts, keyed by their id attribute. Each "item" child has an id and the text.
 * The lobby picks one at random among ids 1 to the number of items, so the ids run from 1 up
 * without gaps. A root with no item children is a bad file.
 */
public class WelcomeControlLoader extends IConfigLoader<IntMap<WelcomeData>> {

    public WelcomeControlLoader() {
        super(ConfigManager.WELCOME_VERSION, ConfigManager.WELCOME_FILE, "data/config/welcome.xml");
    }

    @Override
    protected IntMap<WelcomeData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> itemList = root.getChildrenByName("item");
                if (itemList.size > 0) {
                    IntMap<WelcomeData> welcomeMap = new IntMap<>();
                    for (XmlReader.Element item : itemList) {
                        welcomeMap.put(Util.toIntegerNotNull(item.getAttribute("id")), new WelcomeData(item.getText()));
                    }
                    return welcomeMap;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
