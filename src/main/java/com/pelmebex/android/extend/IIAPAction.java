package com.pelmebex.android.extend;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.config.model.IAPProduct;

/**
 * In-app purchase through the platform's store, supplied through GameMain.setIiapAction.
 */
public interface IIAPAction {

	interface GetProductInfoCallback {
		/**
		 * Called once the store has answered with the details of the products asked for.
		 */
		void onGetProductInfoComplete();
	}

	/**
	 * Asks the store for the details of these products, then calls back.
	 */
	void getInfo(Array<IAPProduct> products, GetProductInfoCallback callback);

	/**
	 * Starts the purchase of a product, named by its index in the IAP product list.
	 */
	void purchaseProduct(String productId);
}
