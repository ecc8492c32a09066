/*
 * Keeps the zone control list in step with a server version and turns its XML into a sorted list
 * of zone entries. detectDataChanged compares the saved "zone_version" preference with the
 * config's version. When they differ, it attaches an HTTP listener that stores the downloaded XML
 * and records its file name and version. load then prefers that saved local file, and loadLocal
 * falls back to the bundled file after clearing both preferences. parse builds ZoneControlData
 * entries, pushes money limits into matching Zone assets, and drops back to the bundled file when
 * the XML is empty or unreadable.
 */
package com.pelmebex.android.config.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.ConfigData;
import com.pelmebex.android.config.model.ZoneControlData;
import com.pelmebex.android.manager.PreferenceManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.util.Util;

import java.util.Comparator;

public class ZoneControlLoader extends IConfigLoader<Array<ZoneControlData>> {

    @Override
    public boolean detectDataChanged(ConfigData config) {
        String ruleNameVersion = PreferenceManager.getInstance().get("zone_version", String.class);
        SmartLogger.getInstance().info(this, "Check zoneNameVersion: " + ruleNameVersion + " with server version: " + config.getVersion());
        if (ruleNameVersion == null || !ruleNameVersion.equalsIgnoreCase(config.getVersion())) {
            config.setListener(new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    String xmlStr = httpResponse.getResultAsString();
                    SmartLogger.getInstance().info(ZoneControlLoader.this, "ZONE: " + xmlStr);
                    try {
                        int statusCode = httpResponse.getStatus().getStatusCode();
                        // Only 2xx responses replace the stored file and preferences, and the file
                        // is written before the preferences so a failed write leaves them pointing
                        // at the previous file.
                        if (statusCode >= 200 && statusCode < 300) {
                            Gdx.files.local("config/" + config.getFileName()).writeString(xmlStr, false);
                            PreferenceManager.getInstance().save("zone_file", config.getFileName(), String.class);
                            PreferenceManager.getInstance().save("zone_version", config.getVersion(), String.class);
                        }
                    } catch (GdxRuntimeException e) {
                    }
                    // Every ending (success, non-2xx, failure, cancel) goes through done so this
                    // config is always marked and ConfigManager always gets its completion check.
                    done();
                }

                @Override
                public void failed(Throwable t) {
                    done();
                }

                @Override
                public void cancelled() {
                    done();
                }

                private void done() {
                    config.setUpdate(true);
                    ConfigManager.getInstance().checkDoneAllTask();
                }
            });
            return true;
        }

        return false;
    }

    @Override
    public Array<ZoneControlData> load() {
        // Uses the saved name only if that file still exists locally; parse may have deleted it
        // after a bad read, which sends this to loadLocal.
        String zoneNameFile = PreferenceManager.getInstance().get("zone_file", String.class);
        SmartLogger.getInstance().info(this, "zone file local: " + zoneNameFile);
        if (zoneNameFile != null && Gdx.files.local("config/" + zoneNameFile).exists()) {
            SmartLogger.getInstance().info(this, "zone file exist: " + zoneNameFile);
            return parse(Gdx.files.local("config/" + zoneNameFile));
        } else {
            return loadLocal();
        }
    }

    @Override
    public Array<ZoneControlData> loadLocal() {
        SmartLogger.getInstance().error(this, "Load zone-name default");
        // Clearing both keys makes the next detectDataChanged see a null version and request a
        // fresh download.
        PreferenceManager.getInstance().remove("zone_file");
        PreferenceManager.getInstance().remove("zone_version");
        return parse(Gdx.files.internal("data/config/zone_control.xml"));
    }

    @Override
    protected Array<ZoneControlData> parse(FileHandle fh) {
        try {
            XmlReader xmlReader = new XmlReader();
            Array<ZoneControlData> zoneNameMap = new Array<>();
            XmlReader.Element root = xmlReader.parse(fh);
            Array<XmlReader.Element> categoryList = root.getChildrenByName("zone");
            if (categoryList != null && categoryList.size > 0) {
                for (XmlReader.Element zone : categoryList) {
                    // getAttribute throws GdxRuntimeException when an attribute is absent, so a
                    // zone missing any of these six aborts the whole parse into the fallback path.
                    int idZone = Util.toIntegerNotNull(zone.getAttribute("id"));
                    int order = Util.toIntegerNotNull(zone.getAttribute("order"));
                    int tempLock = Util.toIntegerNotNull(zone.getAttribute("lock"));
                    int minximum = Util.toIntegerNotNull(zone.getAttribute("minimum"));
                    int minTake = Util.toIntegerNotNull(zone.getAttribute("min"));
                    int maxTake = Util.toIntegerNotNull(zone.getAttribute("max"));
                    int size = 0;
                    String msg = null;
                    // size and message are optional: if size is absent both stay 0 and null; if
                    // size is present but message is absent, size is kept and msg stays null.
                    try {
                        size = Util.toIntegerNotNull(zone.getAttribute("size"));
                        msg = zone.getAttribute("message");
                    } catch (GdxRuntimeException e) {
                        //zones not supported room size
                    }
                    // Any non-zero lock value, negative included, means locked.
                    boolean isLock;
                    if (tempLock == 0) {
                        isLock = false;
                    } else {
                        isLock = true;
                    }
                    ZoneControlData zd = new ZoneControlData(idZone, order, isLock, size);
                    // Zones unknown to AssetHelper still get a list entry but receive no money
                    // limits.
                    Zone azone = AssetHelper.getInstance().getZone(idZone);
                    if (azone != null) {
                        azone.setTakeMoney(minximum, minTake, maxTake);
                    }
                    zd.message = msg;
                    zoneNameMap.add(zd);
                }

                // Sorts ascending by order, so zones read with orders 3, 1, 2 come back as 1, 2,
                // 3.
                zoneNameMap.sort(new Comparator<ZoneControlData>() {
                    @Override
                    public int compare(ZoneControlData o1, ZoneControlData o2) {
                        return Integer.compare(o1.order, o2.order);
                    }
                });
                return zoneNameMap;
            } else {
                deleteFile(fh);
                return loadLocal();
            }
        } catch (SerializationException | GdxRuntimeException e) {
            deleteFile(fh);
            return loadLocal();
        }
    }
}
