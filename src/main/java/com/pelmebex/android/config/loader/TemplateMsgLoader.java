/*
 * Builds a map from zone id to that zone's template messages out of the XML file, reading each
 * zone's msg texts in file order into a TemplateMsgData. Malformed XML, a null root or no zone
 * children all end the same way: the file is deleted and loadLocal's result is returned.
 */
package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.TemplateMsgData;
import com.pelmebex.android.util.Util;

/**
 * Loads the chat template messages, keyed by zone id. Each "zone" child (attribute id) holds
 * "msg" children, one message each as text. A root with no zone children is a bad file.
 */
public class TemplateMsgLoader extends IConfigLoader<IntMap<TemplateMsgData>> {

    public TemplateMsgLoader() {
        super(ConfigManager.TEMPLATE_MSG_VERSION, ConfigManager.TEMPLATE_MSG_FILE, "data/config/template_msg.xml");
    }

    @Override
    protected IntMap<TemplateMsgData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> zoneList = root.getChildrenByName("zone");
                if (zoneList.size > 0) {
                    IntMap<TemplateMsgData> msgMap = new IntMap<>();
                    for (XmlReader.Element zone : zoneList) {
                        int zoneId = Util.toIntegerNotNull(zone.getAttribute("id"));
                        // A zone without msg children still gets an entry, with an empty list;
                        // only a root with no zones at all counts as a bad file.
                        Array<String> msgList = new Array<>();
                        for (XmlReader.Element msg : zone.getChildrenByName("msg")) {
                            msgList.add(msg.getText());
                        }
                        // IntMap.put replaces any earlier entry, so when two zones share an id the
                        // later one in the file wins.
                        msgMap.put(zoneId, new TemplateMsgData(zoneId, msgList));
                    }
                    return msgMap;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
