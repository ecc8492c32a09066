/*
 * Maps numeric ids to table names and derives a name list and an id list from that map.
 */
package com.pelmebex.android.config.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

public class TableNameData {
    public int defaultNameId;
    public IntMap<String> nameMap;
    public Array<String> nameList;
    public IntArray nameIdList;

    /**
     * init copies the map once, so later changes to nameMap do not reach nameList or nameIdList.
     */
    public TableNameData(int defaultNameId, IntMap<String> nameMap) {
        this.defaultNameId = defaultNameId;
        this.nameMap = nameMap;
        init();
    }
    /**
     * Default set of two built-in names, with id 1 as the default.
     */
    public TableNameData() {
        defaultNameId = 1;
        nameMap = new IntMap<>();
        nameMap.put(1,"Nhieu tien thi vao");
        nameMap.put(2,"Zui la chinh");
        init();
    }

    /**
     * Both lists are built by iterating nameMap, its entries for names and its keys for ids.
     */
    private void init() {
        nameList = new Array<>();
        for (IntMap.Entry<String> e : nameMap.entries()) {
            nameList.add(e.value);
        }
        nameIdList = new IntArray(nameMap.keys().toArray());
    }

    /**
     * Returns the fixed fallback text when defaultNameId has no entry in nameMap.
     */
    public String getDefault() {
        return nameMap.get(defaultNameId, "Chơi là nghiền");
    }
}
