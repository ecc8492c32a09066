/*
 * Holds in-app products both in insertion order and keyed by id, and reports whether the running
 * platform has usable products. add writes to both structures. A repeated id therefore appears
 * twice in the list while the map keeps only the latest product.
 */
package com.pelmebex.android.config.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class IAPProductCollection {
    public static final String ANDROID_TYPE = "android";
    public static final String IOS_TYPE = "ios";
    private Array<IAPProduct> list;
    private Map<String, IAPProduct> map;
    /**
     * Defaults to false and changes only through its setter.
     */
    private boolean isProductDetailLoaded;

    public IAPProductCollection() {
        list = new Array<>();
        map = new HashMap<>();
    }

    public void add(IAPProduct product) {
        list.add(product);
        map.put(product.id, product);
    }

    public Array<IAPProduct> getList() {
        return list;
    }

    public Map<String, IAPProduct> getMap() {
        return map;
    }

    public boolean isProductDetailLoaded() {
        return isProductDetailLoaded;
    }

    public void setProductDetailLoaded(boolean isProductDetailLoaded) {
        this.isProductDetailLoaded = isProductDetailLoaded;
    }

    /**
     * On Android, returns true only if some product's type equals "android" ignoring case. On
     * Desktop and iOS it returns true whenever the list is non-empty, whatever the types. Any
     * other application type returns false.
     */
    public boolean isPlatformSupport() {
        boolean result = false;
        switch (Gdx.app.getType()) {
            case Android:
                for (IAPProduct p : list) {
                    if (p.type.equalsIgnoreCase(ANDROID_TYPE)) {
                        result = true;
                        break;
                    }
                }
                break;
            case Desktop:
                for (IAPProduct p : list) {
                    result = true;
                    break;
                }
                break;
            case iOS:
                for (IAPProduct p : list) {
                    result = true;
                    break;
                }
                break;
        }
        return result;
    }
}
