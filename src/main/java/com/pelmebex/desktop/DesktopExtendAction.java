package com.pelmebex.desktop;

import com.badlogic.gdx.Gdx;
import com.pelmebex.android.GameMain;
import com.pelmebex.stubs.platform.PlatformStandIn;

import java.io.InputStream;

/**
 * The desktop's platform hooks: links and mail open through libGDX; sign-in, tracking and the SMS
 * app, which a desktop lacks, come from the stand-in under stubs/ that it extends.
 */
public class DesktopExtendAction extends PlatformStandIn {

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
	public String getVersionName() {
		return GameMain.getInstance().getAppVersion();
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

}
