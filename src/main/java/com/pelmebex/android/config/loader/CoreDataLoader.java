/*
 * Builds CoreData from a config file. The constructor binds the preference keys and the bundled
 * default path. parse copies each named child's text into its field. serverPort and deviceInfo are
 * converted to int, and all other fields are kept as text. A null root or a read error leads to
 * the shared fallback, which deletes the downloaded copy and parses the bundled default.
 */
package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.CoreData;
import com.pelmebex.android.util.Util;

/**
 * Loads the core settings (game server address, links, SMS syntaxes, currency). The root holds
 * one child per CoreData field, named as the field, with the value as its text. A missing or
 * empty field makes the file bad.
 */
public class CoreDataLoader extends IConfigLoader<CoreData> {

    public CoreDataLoader() {
        super(ConfigManager.CORE_VERSION, ConfigManager.CORE_FILE, "data/config/core.xml");
    }

    @Override
    protected CoreData parse(FileHandle fh) {
        try {
            // Malformed XML throws SerializationException, which is caught below.
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                CoreData data = new CoreData();
                // XmlReader's get throws GdxRuntimeException when neither an attribute nor a child
                // has the name, so one missing field sends the whole file to the fallback.
                data.versionCode = root.get("versionCode");
                data.serverIp = root.get("serverIp");
                data.serverIp2 = root.get("serverIp2");
                data.serverPort = Util.toIntegerNotNull(root.get("serverPort"));
                data.giftlink = root.get("giftlink");
                data.countDown = root.get("countDown");
                data.email = root.get("email");
                data.phone = root.get("phone");
                data.wapsite = root.get("wapsite");
                data.facebook = root.get("facebook");
                data.avatarsLink = root.get("avatarsLink");
                data.smsVNa = root.get("smsVNa");
                data.smsVTi = root.get("smsVTi");
                data.smsMBi = root.get("smsMBi");
                data.smsNumber = root.get("smsNumber");
                data.pingDelay = root.get("pingDelay");
                data.currency = root.get("currency");
                data.smsKHoatVNa = root.get("smsKHoatVNa");
                data.smsKHoatVTi = root.get("smsKHoatVTi");
                data.smsKHoatMBi = root.get("smsKHoatMBi");
                data.smsKHoatNumber = root.get("smsKHoatNumber");
                data.deviceInfo = Util.toIntegerNotNull(root.get("deviceInfo"));
                data.readyTime = root.get("readyTime");
                data.startTime = root.get("startTime");
                data.uploadLink = root.get("uploadLink");
                data.smsPrice = root.get("smsPrice");
                return data;
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        // deleteFile removes only a local download. loadLocal then clears the stored name and
        // version, so the next version check downloads the file again.
        deleteFile(fh);
        return loadLocal();
    }
}
