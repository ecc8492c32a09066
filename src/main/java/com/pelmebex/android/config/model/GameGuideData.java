/*
 * Groups guide and money XML elements with a default name id; the constructor stores the given
 * arrays as passed.
 */
package com.pelmebex.android.config.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.XmlReader;

public class GameGuideData {
    public int defaultNameId;
    /**
     * Not set by the constructor, so it stays null until assigned elsewhere.
     */
    public IntMap<String> nameMap;
    public Array<XmlReader.Element> guideList;
    public Array<XmlReader.Element> moneyList;

    public GameGuideData(int defaultId, Array<XmlReader.Element> guideList, Array<XmlReader.Element> moneyList) {
        this.defaultNameId = defaultId;
        this.guideList = guideList;
        this.moneyList = moneyList;

    }

}
