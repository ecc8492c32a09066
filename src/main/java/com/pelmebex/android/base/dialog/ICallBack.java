package com.pelmebex.android.base.dialog;

/**
 * A piece of work run when something happens, e.g. a dialog button being pressed.
 */
public interface ICallBack {
    void call();
}
