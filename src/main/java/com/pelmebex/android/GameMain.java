/*
 * Runs the game's top-level life cycle: it sets up rendering and managers, shows the splash screen
 * on the first resize, and draws whichever screen is current each frame. setScreen stages a next
 * screen, and render either draws the current screen or cross-renders both through a transition
 * until the swap completes. Static helpers post loading and toast calls onto the render thread, so
 * non-render threads reach the current screen through the shared singleton. dispose hides the
 * screens and shuts down the shared managers, then clears the singleton.
 */
package com.pelmebex.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.base.screen.IScreen;
import com.pelmebex.android.base.transition.IScreenTransition;
import com.pelmebex.android.extend.IDeviceInfo;
import com.pelmebex.android.extend.IDeviceNetworkTracker;
import com.pelmebex.android.extend.IIAPAction;
import com.pelmebex.android.extend.ITextFieldAdapter;
import com.pelmebex.android.imagenet.ImageNetManager;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.userhome.UpdateShareFacebookRequest;
import com.pelmebex.android.response.userhome.ChargingInfo;
import com.pelmebex.android.screen.lieng.base.MTextForm;
import com.pelmebex.android.screen.login.ExtendAction;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.splash.SplashController;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.ShaderUtil;
import com.pelmebex.android.util.Util;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class GameMain extends Game {
	private static GameMain instance;

	public static final String FB_TOPPLAY_PAGE_LINK = "http://facebook.com/examplegame";
	public static final String FB_TOPPLAY_IMAGE_LINK = "https://images.example/share_image.jpg";

	private String appVersion = "1.2.1";

	/**
	 * Screen being drawn and receiving input once no transition is pending.
	 */
	private IScreen currScreen;

	/**
	 * Screen staged by setScreen; while non-null, render runs the transition instead of normal
	 * drawing.
	 */
	private IScreen nextScreen;
	private FrameBuffer currFbo;
	private FrameBuffer nextFbo;
	/**
	 * Seconds elapsed in the current transition, clamped to the transition's duration.
	 */
	private float t = 0;
	/**
	 * True once setScreen has created the two frame buffers; dispose only releases them when this
	 * is set.
	 */
	private boolean init = false;
	private IScreenTransition screenTransition;
	public static boolean isNoNeedFix=false;

	/**
	 * Set by setScreen so the first transition frame captures both screens into the frame buffers
	 * exactly once.
	 */
	private boolean firstRender;

	private SpriteBatch batch;

	private FPSLogger fPSLogger;

	private IDeviceInfo deviceInfo;

	private IIAPAction iiapAction;
	private boolean appInBackground;

	private IDeviceNetworkTracker deviceNetworkTracker;

	private ITextFieldAdapter textFieldAdapter;

	public String fbID;
	public String fbUrl;

	public String gpID;
	public String gpUrl;
	public static String RefIAP;
	public static int isTkFB=0;
	public static String bodyMail;

	public static String nameTam="";
	public static int islogAgain=0;

	private boolean isTestUnit;

	private boolean isResized;

	private int assetDesignHeight = 480;

	
	public static final String FB_ACTION = "fbShare";
	static public String FBname;
	public String macAddress;
	public static Array<Object> MProduction;
	private int count = 0;



	static public ExtendAction extendAction;
	public GameMain(ExtendAction e){
		GameMain.extendAction = e;
	}


	public static ChargingInfo saveIC;
	public static Array<ChargingInfo> saveSMSstruck;
	private PolygonSpriteBatch polygonSpriteBatch;
	
	//Time update cash
	public static final long timeBetweenUpdate = 1000 * 30; // update every 30 seconds
	/**
	 * Null means cash-update scheduling is off; render re-arms it from the clock while it is
	 * non-null.
	 */
	public static Long timeToUpdateCash = null;
	
public static GameMain getInstance() {
		return instance;
	}
@Override
	public void create() {

		timeToUpdateCash = null;
		Util.TEST_UNIT = false;
		isTestUnit = false;
		
		
		isResized = false;

		if (SmartLogger.getInstance().isDebug())
			this.fPSLogger = new FPSLogger();

	    //compile shader one time
	    ShaderUtil.init();
		
		
		// Assigned before ScreenManager.initialize so code reached from it can already use
		// getInstance.
		instance = this;
		
		// enable back key
		Gdx.input.setCatchBackKey(true);

		batch = new SpriteBatch();
		
		// create batch
		polygonSpriteBatch = new PolygonSpriteBatch(10);
		
		ScreenManager.getInstance().initialize(this);

		new GLProfiler(Gdx.graphics).enable();

		// setting force update
		Gdx.graphics.setContinuousRendering(true);

	}
@Override
	public void resize(int width, int height) {
		// only the first resize sets up the virtual resolution and shows the splash
		if (isResized) {
		} else {
			isResized = true;

			// Passes the larger side first so the virtual size is always landscape, e.g. 720x1280
			// gives resize(1280, 720).
			if (width > height) {
				ResolutionHelper.resize(width, height);
			} else {
				ResolutionHelper.resize(height, width);
			}

			// load image splash

			AssetHelper.getInstance().loadSplash();

			ScreenManager.getInstance().showScreen(SplashController.class,
					null);

			SmartLogger.getInstance().info(
					this,
					"Viewport :(" + width + ", " + height + ") "
							+ "---- Virtual Size: ("
							+ ResolutionHelper.getVirtualWidth() + ", "
							+ ResolutionHelper.getVirtualHeight() + ")");
		}

		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (nextScreen != null) {
			nextScreen.resize(width, height);
		}

	}
@Override
	public void render() {
		// Caps the step at 1/30 s, so a long stall such as returning from background advances
		// animations by at most about 0.033 s.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
		

	// On each expiry the deadline moves 30 s ahead and count goes up; at the third expiry count is
	// 2, so scheduling turns off and count resets. Trace: 0 to 1, 1 to 2, then null.
	if(timeToUpdateCash != null && timeToUpdateCash < System.currentTimeMillis() ) {
		timeToUpdateCash = System.currentTimeMillis() + timeBetweenUpdate;
		if(count == 2) {
		 timeToUpdateCash = null;
		 count = 0;
		} 
			 
		 if(timeToUpdateCash != null) count ++;
	}

		if (nextScreen == null) {
			if (currScreen != null) {
				currScreen.render(delta);
				if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
					// skipBack debounces the key: one backBtnPressed per press, none while the
					// screen is touched, re-armed only after the key is released.
					if(!Gdx.input.isTouched() && skipBack == 0) {
						skipBack = 1;
						currScreen.getController().backBtnPressed();
					}
				}
				else {
					skipBack = 0;
				}
			}
		} else {
			float duration = 0f;
			if (screenTransition != null) {
				duration = screenTransition.getDuration();
			}
			// A null transition leaves duration at 0, so t < duration fails and the swap happens
			// on this same frame.
			t = Math.min(t + delta, duration);
			if (screenTransition != null && t < duration) {
				// Both screens are drawn once into frame buffers, and later frames reuse those
				// textures, so neither screen animates during the transition.
				if (firstRender) {
					firstRender = false;
					currFbo.begin();
					if (currScreen != null)
						currScreen.render(delta);
					currFbo.end();
					nextFbo.begin();
					nextScreen.render(delta);
					nextFbo.end();
				}
				// Progress from 0 to 1, e.g. a 0.5 s transition at t = 0.25 gives alpha 0.5.
				float alpha = t / duration;
				screenTransition.render(batch,
						currFbo.getColorBufferTexture(),
						nextFbo.getColorBufferTexture(), alpha);
			} else {
				if (currScreen != null) {
					currScreen.hide();
				}
				// The next screen was paused in setScreen; resuming it and restoring its input
				// processor ends the input block set there.
				nextScreen.resume();
				Gdx.input.setInputProcessor(nextScreen.getInputMultiplexer());
				currScreen = nextScreen;
				nextScreen = null;
				screenTransition = null;
			}
		}
	}

	/**
	 * Shared press latch for the back key in render: 1 after firing, 0 once the key is up.
	 */
	public static int skipBack = 0;

@Override
	public void resume() {
		// Cancels whatever background task pause started on mobile.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			Tracker.getInstance().stopInactiveTask();
			Tracker.getInstance().stopKillAppTask();
		}
		if (currScreen != null) {
			currScreen.resume();
		}

		this.appInBackground = false;

	}
@Override
	public void pause() {
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			// On mobile, pausing at login starts the kill-app task, pausing inside a game
			// controller starts nothing, and any other screen starts the inactive task.
			if (ScreenManager.getInstance().getCurrentController() instanceof LoginController) {
				Tracker.getInstance().startKillAppTask();
			} else if (ScreenManager.getInstance().getCurrentController() instanceof BaseGameController) {

			} else {
				Tracker.getInstance().startInactiveTask();
			}
		}
		if (currScreen != null) {
			currScreen.pause();
		}

		this.appInBackground = true;
	}

	public void onLowMemory() {
		SmartLogger.getInstance().error(this,
				"LOW MEMORY WARNING, Need release unused resource");

	}
@Override
	public void dispose() {
		super.dispose();

		SmartLogger.getInstance().info(this, "App killed");

		// dispose current screen & Next screen
		if (currScreen != null) {
			currScreen.hide();
		}
		if (nextScreen != null) {
			nextScreen.hide();
		}
		// Frame buffers and the batch recreated in setScreen exist only after setScreen has run at
		// least once.
		if (init) {
			currFbo.dispose();
			currScreen = null;
			nextFbo.dispose();
			nextScreen = null;

			batch.dispose();
			init = false;
		}

		// dispose tracker
		Tracker.getInstance().dispose();

		// dispose timer
		TPTimer.instance().dispose();

		// Dispose Message
		ToastView.getInstance().dispose();

		// Dispose Screen Manager
		ScreenManager.getInstance().dispose();

		// Dispose Asset
		AssetHelper.getInstance().dispose();

		// Dispose network images
		ImageNetManager.getInstance().clearCache("player");
		ImageNetManager.getInstance().dispose();

		// Dispose Socket
		SocketController.getInstance().dispose();

		// Cleared last so the manager disposals above can still reach the instance.
		instance = null;
	}

	public void setScreen(IScreen screen) {
		setScreen(screen, null);
	}

	/**
	 * Stages the screen rather than swapping it; render performs the swap on a later frame. Both
	 * screens are paused and input is disabled until render completes the transition.
	 */
	public void setScreen(IScreen screen, IScreenTransition screenTransition) {
		firstRender = true;
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Frame buffers are created once, at the window size of the first call, and reused for
		// every later transition.
		if (!init) {
			currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			// Replaces the batch made in create, so the transition batch is built after the
			// buffers.
			if (batch != null) batch.dispose();
			batch = new SpriteBatch();
			init = true;
		}
		nextScreen = screen;
		nextScreen.show();
		nextScreen.resize(w, h);
		if (currScreen != null) {
			currScreen.pause();
		}
		nextScreen.pause();
		Gdx.input.setInputProcessor(null); // disable input while transition
		this.screenTransition = screenTransition;
		t = 0;
	}

	public PolygonSpriteBatch getPolygonSpriteBatch() {
		return polygonSpriteBatch;
	}
	
	
	/**
	 * Any exception, including a screen without a stage, is caught and printed so a message call
	 * never breaks the caller.
	 */
	public void showMessage(String s) {
		try {
			if (getCurScreen() != null) {
				getCurScreen().hideLoading();
				ToastView.text(s).duration(1f).show(getCurScreen().stage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike showMessage, this has no null check, so it expects a current screen to exist.
	 */
	public void notSupportMessage() {
		getCurScreen().hideLoading();
		ToastView.text("Thiết bị của bạn không hỗ trợ chức năng này").duration(1f)
				.show(getCurScreen().stage);
	}

	/**
	 * Returns null when there is no current controller or its screen is not a BaseScreen, since
	 * every exception here is swallowed.
	 */
	public BaseScreen<?> getCurScreen() {
		BaseScreen<?> screen = null;

		try {
			screen = (BaseScreen<?>) ScreenManager.getInstance()
					.getCurrentController().getScreen();
		} catch (Exception e) {
		}
		return screen;
	}

	/**
	 * The request receives the arguments in the order type, facebookUID, macId, message.
	 */
	public void shareFaceBookComleted(String type, String macId,
			String facebookUID, String message) {
		UpdateShareFacebookRequest req = new UpdateShareFacebookRequest(type,
				facebookUID, macId, message);
		SocketController.getInstance().send(req);
	}

	/**
	 * Sends the same request type with an empty user id and message, using the device's MAC id.
	 */
	public void getGiftActionDone(String type) {
		UpdateShareFacebookRequest req = new UpdateShareFacebookRequest(type,
				"", GameMain.getInstance().getDeviceInfo().getMacID(), "");
		SocketController.getInstance().send(req);
	}

	public IDeviceNetworkTracker getDeviceNetworkTracker() {
		return deviceNetworkTracker;
	}

	public void setDeviceNetworkTracker(
			IDeviceNetworkTracker deviceNetworkTracker) {
		this.deviceNetworkTracker = deviceNetworkTracker;
	}

	public ITextFieldAdapter getTextFieldAdapter() {
		return textFieldAdapter;
	}

	public void setTextFieldAdapter(ITextFieldAdapter textFieldAdapter) {
		this.textFieldAdapter = textFieldAdapter;
	}

	/**
	 * Starts the login first and then shows the loading overlay on whatever screen is current.
	 */
	public void setGoogleUserName(String id, String url, String name) {
		LoginController.googleLogin(id);
		GameMain.getInstance().getCurScreen().showLoading();
		this.gpUrl = url;
		gpID = id;

	}

	@SuppressWarnings("unused")
	public void setFbUserName(String id, String url, String name) {

		this.fbUrl = url;
		FBname = MTextForm.MEnglishForm(name);
		LoginController.fbLogin(id);
		GameMain.getInstance().getCurScreen().showLoading();

		Net.HttpRequest httpGet = new Net.HttpRequest("GET");
		httpGet.setUrl(url);
	}

	static class FBData {
		public Data data;

	}

	static class Data {
		public String url;
	}

	public IDeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(IDeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public IIAPAction getIiapAction() {
		return iiapAction;
	}

	public void setIiapAction(IIAPAction iiapAction) {
		this.iiapAction = iiapAction;
	}

	/**
	 * Desktop formats the local interface's hardware address as uppercase hex pairs joined by
	 * hyphens, e.g. bytes 0x0A, 0x1B give "0A-1B". Any failure, including no interface or no
	 * address, keeps "desktop". On mobile it asks deviceInfo, falling back to "desktop" when none
	 * was set.
	 */
	public String getMacID() {
		String macAddress = "desktop";
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

			// try to get the MAC Address in Desktop environment
			try {
				InetAddress ip;
				ip = InetAddress.getLocalHost();

				NetworkInterface network = NetworkInterface.getByInetAddress(ip);

				byte[] mac = network.getHardwareAddress();

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					sb.append(String.format("%02X%s", mac[i],
							(i < mac.length - 1) ? "-" : ""));
				}
				macAddress = sb.toString();
			} catch (Exception e1) {
			}

		} else {
			macAddress = deviceInfo == null ? "desktop" : deviceInfo
					.getMacID();
		}
		return macAddress;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public boolean isAppInBackground() {
		return this.appInBackground;
	}

	/**
	 * Desktop always counts as on top, even while paused.
	 */
	public boolean isAppOnTop() {
		return !this.appInBackground
				|| Gdx.app.getType() == Application.ApplicationType.Desktop;
	}

	public boolean isTestUnit() {
		return isTestUnit;
	}

	public void setTestUnit(boolean isTestUnit) {
		this.isTestUnit = isTestUnit;
	}

	public int getAssetDesignHeight() {
		return assetDesignHeight;
	}

	public void setAssetDesignHeight(int assetDesignHeight) {
		this.assetDesignHeight = assetDesignHeight;
	}

	// static for request UI call
	public static void showLoading(final boolean show) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (show) {
					GameMain.getInstance().getCurScreen().showLoading();
				} else {
					GameMain.getInstance().getCurScreen().hideLoading();
				}
			}
		});
	}

	public static void showLoading(final String title) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				GameMain.getInstance().getCurScreen().showLoading(title);
			}
		});
	}

	public void hideLoading() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				GameMain.getInstance().getCurScreen().hideLoading();
			}
		});

	}

	/**
	 * A null message posts nothing; otherwise the toast stays three seconds on the current
	 * screen's stage.
	 */
	public static void showToastView(final String msg) {
		if (msg != null) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					ToastView.text(msg).duration(3f)
							.show(GameMain.getInstance().getCurScreen().stage);

				}
			});

		}
	}

}
