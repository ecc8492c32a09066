/*
 * Controller whose onCreate builds a TestScreen and passes this controller to it.
 */
package com.pelmebex.android.unittest;

import com.pelmebex.android.base.controller.BaseController;

public class TestController extends BaseController<TestScreen> {

    @Override
    public void onCreate() {
        screen = new TestScreen(this);
    }

}
