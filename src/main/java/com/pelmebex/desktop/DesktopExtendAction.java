package com.pelmebex.desktop;

import com.badlogic.gdx.Gdx;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.screen.login.ExtendAction;
import com.pelmebex.stubs.platform.PlatformStandIn;

import java.io.InputStream;

/**
 * The desktop's platform hooks: links and mail open through libGDX; sign-in, tracking and the SMS
 * app, which a desktop lacks, go to the stand-in under stubs/.
 */
public class DesktopExtendAction implements ExtendAction {

	@Override
	public void onUserSignIn(long userId) {
		PlatformStandIn.log("user signed in: " + userId);
	}

	@Override
	public void facebookLogin(String username) {
		PlatformStandIn.facebookLogin(username);
	}

	@Override
	public void callFacebookLogout() {
		PlatformStandIn.log("facebook logout");
	}

	@Override
	public void facebookShare(String title, String message, String link) {
		PlatformStandIn.log("facebook share: " + title + " " + link);
	}

	@Override
	public void googleLogin() {
		PlatformStandIn.googleLogin();
	}

	@Override
	public void callGPLogout() {
		PlatformStandIn.log("google logout");
	}

	@Override
	public boolean isSupportGP() {
		return true;
	}

	@Override
	public void getAppflyer(String event, String params, int type) {
		PlatformStandIn.log("appsflyer: " + event + " " + params + " " + type);
	}

	@Override
	public void sentTracker() {
		PlatformStandIn.log("tracker sent");
	}

	@Override
	public void callWebsite(String url) throws Exception {
		openLinkExtend(url);
	}

	@Override
	public void callSupport(String passport) throws Exception {
		throw new UnsupportedOperationException("a desktop can't place a call");
	}

	@Override
	public void sendMailSupport(String mail) throws Exception {
		openLinkExtend("mailto:" + mail);
	}

	@Override
	public void screenGameStatic(String screenName) {
		PlatformStandIn.log("screen: " + screenName);
	}

	@Override
	public String getVersionName() {
		return GameMain.getInstance().getAppVersion();
	}

	@Override
	public void launchSMSApp(String number, String body) throws Exception {
		// Every caller passes the number first and the message second.
		PlatformStandIn.log("SMS to " + number + ": " + body);
	}

	@Override
	public String getCarrier() {
		return "";
	}

	@Override
	public void pickImage() {
		GameMain.getInstance().notSupportMessage();
	}

	@Override
	public void takeImage() {
		GameMain.getInstance().notSupportMessage();
	}

	@Override
	public InputStream getImagePicked() {
		return null;
	}

	@Override
	public void openLinkExtend(String url) throws Exception {
		if (!Gdx.net.openURI(url)) {
			throw new Exception("can't open " + url);
		}
	}

	@Override
	public void AppsFlyerPurchase(long value, String JFGID, String reciveInfo) {
		PlatformStandIn.log("appsflyer purchase: " + value + " " + JFGID);
	}
}
