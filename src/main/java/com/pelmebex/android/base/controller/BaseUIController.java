/*
 * Narrows the screen type to BaseUIScreen and passes dialog button presses straight to
 * BaseController without adding anything.
 */
package com.pelmebex.android.base.controller;

import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.screen.BaseUIScreen;

public abstract class BaseUIController<T extends BaseUIScreen<?>> extends BaseController<T> {

    public BaseUIController() {
        super();
    }

    @Override
    public void btnPressedDialog(ConfirmDialog confirmDialog, String tag) {
        super.btnPressedDialog(confirmDialog, tag);


    }

}
