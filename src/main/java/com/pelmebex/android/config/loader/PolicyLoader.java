/*
 * Turns the policy XML file into PolicyData: parse reads it with XmlReader and, on success, wraps
 * the content element itself, so readers take its text from the element.
 */
package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.PolicyData;

/**
 * Loads the policy text: the root's "content" child, whose text the guide dialog shows. A file
 * without content text is bad.
 */
public class PolicyLoader extends IConfigLoader<PolicyData> {

    public PolicyLoader() {
        super(ConfigManager.POLICY_VERSION, ConfigManager.POLICY_FILE, "data/config/policy.xml");
    }

    @Override
    protected PolicyData parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                XmlReader.Element content = root.getChildByName("content");
                // An element with no text fails the same way as a missing one and falls through to
                // the fallback below.
                if (content != null && content.getText() != null) {
                    PolicyData data = new PolicyData();
                    data.content = content;
                    return data;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        // Reached on a parse exception, a missing content child or null text; the file is deleted
        // before loadLocal supplies the result.
        deleteFile(fh);
        return loadLocal();
    }
}
