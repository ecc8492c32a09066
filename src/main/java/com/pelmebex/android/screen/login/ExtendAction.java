/*
 * Platform hooks that shared code calls into, covering social sign-in and sign-out, sharing,
 * analytics events, opening links, support contact by mail and SMS, device details, and picking or
 * taking an image that is then read back as a stream.
 */
package com.pelmebex.android.screen.login;

import java.io.InputStream;

public interface ExtendAction {
	
	void onUserSignIn(long userId);
	void facebookLogin(String username);
	void callFacebookLogout();
	void facebookShare(String title, String message, String link);
	void googleLogin();
	void callGPLogout();
	boolean isSupportGP();

	void getAppflyer(String event, String params, int type);
	void sentTracker();
	
	/**
	 * These methods declare throws Exception, so each call site must catch or rethrow.
	 */
	void callWebsite(String url) throws Exception;

	void callSupport(String passport) throws Exception;
	
	void sendMailSupport(String mail) throws Exception;
	
	void screenGameStatic(String screenName);
	
	String getVersionName();
	
	void launchSMSApp(String body, String number) throws Exception;
	
	String getCarrier();

	void pickImage();

	void takeImage();

	InputStream getImagePicked();

	void openLinkExtend(String url) throws Exception;

	void AppsFlyerPurchase(long value, String JFGID, String reciveInfo);

}
