package com.pelmebex.stubs.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.IAPProduct;
import com.pelmebex.android.extend.IIAPAction;
import com.pelmebex.android.request.common.IAPRequest;
import com.pelmebex.android.socket.SocketController;

/**
 * Stand-in for the app store's billing, which this project can't have here. The store lists every
 * product at the price that the config gives, and it answers every purchase unpaid: the game stops
 * waiting and says so, and nothing is charged. Only a test's own call to setPaid makes it answer
 * paid; the purchase then goes to the game's server as an IAPRequest with a stand-in receipt.
 * The Android start hands it to the game as its IIAPAction.
 */
public final class BillingStandIn implements IIAPAction {
    public static final String NOT_PAID = "Giao dịch chưa được thanh toán";

    private boolean paid;

    /** For tests only: whether purchases are answered paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void getInfo(final Array<IAPProduct> products, final GetProductInfoCallback callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                for (IAPProduct product : products) {
                    product.product = product.id;
                    GameMain.MProduction.add(product);
                }
                ConfigManager.getInstance().getIapProducts().setProductDetailLoaded(true);
                callback.onGetProductInfoComplete();
            }
        });
    }

    /** productId is the product's index in the IAP product list. */
    @Override
    public void purchaseProduct(final String productId) {
        PlatformStandIn.log("purchase " + productId + (paid ? ": paid" : ": not paid"));
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    IAPProduct product = ConfigManager.getInstance().getIapProducts().getList()
                            .get(Integer.parseInt(productId));
                    SocketController.getInstance().send(new IAPRequest("stand-in receipt " + product.id));
                } else {
                    GameMain.getInstance().showMessage(NOT_PAID);
                }
            }
        });
    }
}
