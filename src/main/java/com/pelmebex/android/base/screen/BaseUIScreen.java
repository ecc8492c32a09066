/*
 * Thin subclass of BaseScreen that only forwards the controller to its constructor.
 */
package com.pelmebex.android.base.screen;

import com.pelmebex.android.base.controller.IController;

public abstract class BaseUIScreen<T extends IController> extends BaseScreen<T> {


    public BaseUIScreen(IController controller) {
        super(controller);
    }


}
