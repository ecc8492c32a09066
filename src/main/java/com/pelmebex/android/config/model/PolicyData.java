/*
 * Holds one parsed XML element as policy content, null until assigned.
 */
package com.pelmebex.android.config.model;

import com.badlogic.gdx.utils.XmlReader;

public class PolicyData {
    public XmlReader.Element content;
}
