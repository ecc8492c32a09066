package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.GameGuideData;
import com.pelmebex.android.util.Util;

/**
 * Loads the game rules, keyed by zone id. Each "zone" child (attributes id and default) holds
 * "guide" children (the rules) and "money" children (the money rules), whose texts are shown.
 * A root with no zone children is a bad file.
 */
public class GameGuideLoader extends IConfigLoader<IntMap<GameGuideData>> {

    public GameGuideLoader() {
        super(ConfigManager.GAME_GUIDE_VERSION, ConfigManager.GAME_GUIDE_FILE, "data/config/game_guide.xml");
    }

    @Override
    protected IntMap<GameGuideData> parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> zoneList = root.getChildrenByName("zone");
                if (zoneList.size > 0) {
                    IntMap<GameGuideData> guideMap = new IntMap<>();
                    for (XmlReader.Element zone : zoneList) {
                        int zoneId = Util.toIntegerNotNull(zone.getAttribute("id"));
                        int defaultId = Util.toIntegerNotNull(zone.getAttribute("default"));
                        guideMap.put(zoneId, new GameGuideData(defaultId, zone.getChildrenByName("guide"),
                                zone.getChildrenByName("money")));
                    }
                    return guideMap;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
