package com.pelmebex.android.config.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.IAPProduct;
import com.pelmebex.android.config.model.IAPProductCollection;
import com.pelmebex.android.util.Util;

/**
 * Loads the in-app products in file order. Each "product" child has the attributes id (the store's
 * product id), type (android or ios), price (the text shown until the store answers) and value
 * (the money the product gives). A root with no product children is a bad file.
 */
public class IAPProductLoader extends IConfigLoader<IAPProductCollection> {

    public IAPProductLoader() {
        super(ConfigManager.IAP_PRODUCT_ID_VERSION, ConfigManager.IAP_PRODUCT_ID_FILE, "data/config/iap_product.xml");
    }

    @Override
    protected IAPProductCollection parse(FileHandle fh) {
        try {
            XmlReader.Element root = new XmlReader().parse(fh);
            if (root != null) {
                Array<XmlReader.Element> productList = root.getChildrenByName("product");
                if (productList.size > 0) {
                    IAPProductCollection products = new IAPProductCollection();
                    for (XmlReader.Element e : productList) {
                        IAPProduct product = new IAPProduct(e.getAttribute("id"), e.getAttribute("type"));
                        product.price = e.getAttribute("price");
                        product.value = Util.toLongNotNull(e.getAttribute("value"));
                        products.add(product);
                    }
                    return products;
                }
            }
        } catch (SerializationException | GdxRuntimeException e) {
        }
        deleteFile(fh);
        return loadLocal();
    }
}
