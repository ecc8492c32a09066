/*
 * Specialises ShopScreen for in-app purchases. The class declares the sprite-click, product-info
 * and confirm-dialog listener interfaces, so their methods must come from ShopScreen or its
 * ancestors, because this class only forwards its constructor arguments.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.extend.IIAPAction;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;

public class ShopIAP extends ShopScreen implements ShopItemSprite.ShopItemSpriteListener,
		IIAPAction.GetProductInfoCallback, ConfirmDialog.DialogListener {

	public ShopIAP(long id, Stage stage, ChargingSMSListRespone res,
			NinePatch dialogBgNP) {
		super(id, stage, res, dialogBgNP);
	}

}
