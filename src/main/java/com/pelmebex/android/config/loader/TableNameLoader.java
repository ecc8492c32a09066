package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.TableNameData;
import com.pelmebex.android.util.Util;

/**
 * Loads the table names, keyed by zone id. Each "zone" child (attributes id and default, the id
 * of the default name) holds "name" children, each with an id and the name as its text. A root
 * with no zone children is a bad file.
 */
public class TableNameLoader extends IConfigLoader<IntMap<TableNameData>> {

    public TableNameLoader() {
        super(ConfigManager.TABLE_NAME_VERSION, ConfigManager.TABLE_NAME_FILE, "data/config/table_name.xml");
    }

    @Override
    protected IntMap<TableNameData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> zoneList = root.getChildrenByName("zone");
                if (zoneList.size > 0) {
                    IntMap<TableNameData> tableNameMap = new IntMap<>();
                    for (XmlReader.Element zone : zoneList) {
                        int zoneId = Util.toIntegerNotNull(zone.getAttribute("id"));
                        int defaultId = Util.toIntegerNotNull(zone.getAttribute("default"));
                        IntMap<String> nameMap = new IntMap<>();
                        for (XmlReader.Element name : zone.getChildrenByName("name")) {
                            nameMap.put(Util.toIntegerNotNull(name.getAttribute("id")), name.getText());
                        }
                        tableNameMap.put(zoneId, new TableNameData(defaultId, nameMap));
                    }
                    return tableNameMap;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
