/*
 * A minimal social hook to start a login, share, and query the login state.
 */
package com.pelmebex.android.screen.login;

public interface FacebookAction {
    /**
     * login facebook
     *
     */
    void login();

    /**
     * share facebook
     *
     */
    void share();

    boolean isLogin();
}
