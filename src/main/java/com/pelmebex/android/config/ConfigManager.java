/*
 * Holds the app's configuration data in a lazily created singleton and refreshes it from a remote
 * version listing. checkVersion fetches the listing; detectChange parses its file entries into
 * ConfigData, asks the loader for each id whether that file changed, and downloads each changed
 * file through the entry's own listener. checkDoneAllTask finishes the cycle once every changed
 * entry reports isUpdate, and complete then reloads all loaders and posts onComplete to the
 * application thread. Request failure, cancellation, a malformed listing or an empty one also go
 * straight to complete. loadLocalCompleted is a separate path that fills the fields from local
 * copies without any request.
 */
package com.pelmebex.android.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.pelmebex.android.config.loader.CoreDataLoader;
import com.pelmebex.android.config.loader.GameGuideLoader;
import com.pelmebex.android.config.loader.IAPProductLoader;
import com.pelmebex.android.config.loader.OffDataLoader;
import com.pelmebex.android.config.loader.PolicyLoader;
import com.pelmebex.android.config.loader.SocialLoader;
import com.pelmebex.android.config.loader.TableNameLoader;
import com.pelmebex.android.config.loader.TemplateMsgLoader;
import com.pelmebex.android.config.loader.VersionLoader;
import com.pelmebex.android.config.loader.WelcomeControlLoader;
import com.pelmebex.android.config.loader.ZoneControlLoader;
import com.pelmebex.android.config.model.ConfigData;
import com.pelmebex.android.config.model.CoreData;
import com.pelmebex.android.config.model.GameGuideData;
import com.pelmebex.android.config.model.IAPProductCollection;
import com.pelmebex.android.config.model.PartnerData;
import com.pelmebex.android.config.model.PolicyData;
import com.pelmebex.android.config.model.SocialControlData;
import com.pelmebex.android.config.model.TableNameData;
import com.pelmebex.android.config.model.TemplateMsgData;
import com.pelmebex.android.config.model.VersionData;
import com.pelmebex.android.config.model.WelcomeData;
import com.pelmebex.android.config.model.ZoneControlData;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.screen.splash.SplashScreen;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.util.Util;

import com.badlogic.gdx.utils.SerializationException;

public class ConfigManager implements Disposable {

	public static final String CONFIG_PATH = "config/";

	public static final String CHECK_VERSION = "version";
	public static final String CHECK_VERSION_FILE = "version_file";

	public static final String TABLE_NAME_VERSION = "table_name_ver";
	public static final String TABLE_NAME_FILE = "table_name_file";

	public static final String GAME_GUIDE_VERSION = "rule_version";
	public static final String GAME_GUIDE_FILE = "rule_game";

	public static final String POLICY_VERSION = "policy_ver";
	public static final String POLICY_FILE = "policy_file";

	public static final String TEMPLATE_MSG_VERSION = "msg_ver";
	public static final String TEMPLATE_MSG_FILE = "msg_file";

	public static final String CORE_VERSION = "default_ver";
	public static final String CORE_FILE = "default_file";

	public static final String ZONE_VERSION = "zone_version";
	public static final String ZONE_FILE = "zone_file";

	public static final String SOCIAL_VERSION = "social_version";
	public static final String SOCIAL_FILE = "social_file";

	public static final String WELCOME_VERSION = "welcome_ver";
	public static final String WELCOME_FILE = "welcome_file";

	public static final String IAP_PRODUCT_ID_VERSION = "iap_ver";
	public static final String IAP_PRODUCT_ID_FILE = "iap_file";

	public static final String OFF_PRODUCT_ID_VERSION = "off_ver";
	public static final String OFF_PRODUCT_ID_FILE = "off_file";

	/**
	 * Shared instance, built on the first getInstance call and cleared by dispose.
	 */
	private static ConfigManager instance;
	/**
	 * Receives progress callbacks; set by checkVersion or loadLocalCompleted, and onComplete is
	 * posted to it only when it is non-null.
	 */
	private ConfigManagerListener configManagerListener;
	/**
	 * Entries whose loader reported a change in the latest detectChange run; checkDoneAllTask
	 * scans this list.
	 */
	private Array<ConfigData> changedConfigList;

	/**
	 * Callbacks in run order: onCheckingVersion when the request starts, onNeedUpdateData only
	 * when files must be downloaded, onComplete after the data is loaded.
	 */
	public interface ConfigManagerListener {
		void onCheckingVersion();

		void onNeedUpdateData();

		void onComplete();
	}

	/**
	 * Each field is replaced wholesale by loadData or loadLocalCompleted, so it stays null until
	 * one of them runs; partnerData is the exception, filled by the constructor.
	 */
	private CoreData coreData;
	private PolicyData policyData;
	private PartnerData partnerData;
	private IntMap<GameGuideData> gameGuideMap;
	private IntMap<TemplateMsgData> tempMsgMap;
	private IntMap<TableNameData> tableNameMap;
	private Array<ZoneControlData> zoneControllerData;
	private IntMap<SocialControlData> socialControlData;
	private IntMap<WelcomeData> welcomeData;
	private Array<VersionData> versionData;
	private IAPProductCollection iapProducts;
	private String offData;

	/**
	 * One loader per config id in detectChange; each one judges whether a version changed and also
	 * produces the loaded data.
	 */
	private CoreDataLoader coreDataLoader;
	private GameGuideLoader gameGuideLoader;
	private PolicyLoader policyLoader;
	private TableNameLoader tableNameLoader;
	private TemplateMsgLoader templateMsgLoader;
	private ZoneControlLoader zoneControllerLoader;
	private SocialLoader socialLoader;
	private WelcomeControlLoader welcomeControlLoader;
	private IAPProductLoader iapProductLoader;
	private OffDataLoader offDataLoader;
	private VersionLoader versionLoader;

	/**
	 * Private, so instances come only from getInstance; partner data is read here, once per
	 * instance.
	 */
	private ConfigManager() {

		coreDataLoader = new CoreDataLoader();
		gameGuideLoader = new GameGuideLoader();
		policyLoader = new PolicyLoader();
		tableNameLoader = new TableNameLoader();
		templateMsgLoader = new TemplateMsgLoader();
		zoneControllerLoader = new ZoneControlLoader();
		socialLoader = new SocialLoader();
		welcomeControlLoader = new WelcomeControlLoader();
		iapProductLoader = new IAPProductLoader();
		offDataLoader = new OffDataLoader();
		versionLoader = new VersionLoader();
		loadPartnerData();
	}

	/**
	 * Builds the instance on first use, or again after dispose has cleared it.
	 */
	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	/**
	 * Starts the update cycle: stores the listener, calls onCheckingVersion at once, so the
	 * listener must be non-null, then requests the listing at the given URL with a 3000 ms
	 * timeout. The outcome reaches complete either through detectChange and checkDoneAllTask or
	 * directly on failure, cancellation or a bad listing.
	 */
	public void checkVersion(final ConfigManagerListener listener, String domain) {

		SmartLogger.getInstance().error(this, domain);

		configManagerListener = listener;
		configManagerListener.onCheckingVersion();
		HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
		httpGet.setUrl(domain);

		httpGet.setTimeOut(3000);

		SmartLogger.getInstance().info(this, "Start checkversion request");

		Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The whole body is read as a string and parsed on the thread that delivered the
				// response.
				String str = httpResponse.getResultAsString();

				try {
					detectChange(str);
				} catch (CheckVersionException v) {
					SmartLogger.getInstance().error(ConfigManager.this, "CheckVersionException");
					complete();
				} catch (SerializationException e) {
					SmartLogger.getInstance().error(ConfigManager.this, "SerializationException");
					complete();
				}

			}

			@Override
			public void failed(Throwable t) {
				// On a network failure nothing is downloaded, and the loaders load without new
				// files.
				SmartLogger.getInstance().error(ConfigManager.this, "Check version request fail");
				complete();
			}

			@Override
			public void cancelled() {
				complete();
			}
		});

	}

	/**
	 * Only clears the singleton reference; the next getInstance builds a new manager, which
	 * re-reads partner data.
	 */
	@Override
	public void dispose() {
		instance = null;
	}

	/**
	 * @return the tableNameMap
	 */
	public IntMap<TableNameData> getTableNameMap() {
		return tableNameMap;
	}

	/**
	 * @return the gameGuideMap
	 */
	public IntMap<GameGuideData> getGameGuideMap() {
		return gameGuideMap;
	}

	/**
	 * @return the tempMsgMap
	 */
	public IntMap<TemplateMsgData> getTempMsgMap() {
		return tempMsgMap;
	}

	/**
	 * @return the welcomeData
	 */
	public IntMap<WelcomeData> getWelcomeData() {
		return welcomeData;
	}

	/**
	 * @return the coreData
	 */
	public CoreData getCoreData() {
		return coreData;
	}

	/**
	 * @return the policyData
	 */
	public PolicyData getPolicyData() {
		return policyData;
	}

	/**
	 * @return the partnerData
	 */
	public PartnerData getPartnerData() {
		return partnerData;
	}

	/**
	 * @return the versionData
	 */
	public Array<VersionData> getVersionData() {
		return versionData;
	}

	/**
	 * @return the zoneControllerData
	 */
	public Array<ZoneControlData> getZoneControlData() {
		return zoneControllerData;
	}

	/**
	 * @return the socialControlData
	 */
	public IntMap<SocialControlData> getSocialControlData() {
		return socialControlData;
	}
	
	public IAPProductCollection getIapProducts() {
		return iapProducts;
	}

	/**
	 * Splits the off data on '#', so "a#b" gives ["a", "b"]. Call it only after loadData or
	 * loadLocalCompleted, because offData is null until then.
	 */
	public String[] getoff() {
		return offData.split("#");
	}

	/**
	 * Expects a root whose file children carry id, name, version and path attributes. It throws
	 * CheckVersionException when there are no file children or when reading an entry throws
	 * GdxRuntimeException, and it rethrows parse errors as SerializationException.
	 */
	private void detectChange(String xmlStr) throws CheckVersionException, SerializationException {
		XmlReader xmlReader = new XmlReader();
		try {
			Element root = xmlReader.parse(xmlStr);

			Array<ConfigData> configList = new Array<ConfigData>();

			Array<Element> files = root.getChildrenByName("file");
			if (files == null || files.size == 0) {
				throw (new CheckVersionException());
			}

			for (Element e : files) {
				try {
					ConfigData data = new ConfigData();
					// The entry is added before its fields are set, but any failure throws out of
					// the method, so the partial list is dropped.
					configList.add(data);
					data.setId(Util.toIntegerNotNull(e.getAttribute("id")));
					data.setFileName(e.getAttribute("name"));
					data.setVersion(e.getAttribute("version"));
					data.setUrl(e.getAttribute("path"));
				} catch (GdxRuntimeException ex) {
					throw (new CheckVersionException());
				}
			}
			// Replaced rather than cleared, so entries from an earlier run never count toward this
			// run's completion.
			changedConfigList = new Array<ConfigData>();

			// each config id maps to the loader that owns that file
			for (ConfigData config : configList) {
				boolean change = false;
				// An id outside 1 to 11 hits default, so an entry with id 12 keeps change false
				// and is never downloaded.
				switch (config.getId()) {
				case 1:
					change = tableNameLoader.detectDataChanged(config);
					break;
				case 2:
					change = gameGuideLoader.detectDataChanged(config);
					break;
				case 3:
					change = templateMsgLoader.detectDataChanged(config);
					break;
				case 4:
					change = zoneControllerLoader.detectDataChanged(config);
					break;
				case 5:
					change = coreDataLoader.detectDataChanged(config);
					break;
				case 6:
					change = policyLoader.detectDataChanged(config);
					break;
				case 7:
					change = socialLoader.detectDataChanged(config);
					break;
				case 8:
					change = welcomeControlLoader.detectDataChanged(config);
					break;
				case 9:
					change = iapProductLoader.detectDataChanged(config);
					break;
				case 10:
					change = offDataLoader.detectDataChanged(config);
					break;
				case 11:
					change = versionLoader.detectDataChanged(config);
					break;
				default:
					break;
				}

				if (change) {
					changedConfigList.add(config);
				}
			}

			// With nothing changed, data loads at once; otherwise completion waits until
			// checkDoneAllTask sees every changed entry updated.
			if (changedConfigList.size == 0) {
				complete();
			} else {
				// Called directly rather than posted, so it runs on the response thread, unlike
				// onComplete.
				configManagerListener.onNeedUpdateData();
				// download every changed config file
				for (ConfigData config : changedConfigList) {
					HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
					httpGet.setUrl(config.getUrl());
					// Each download gets 5000 ms and reports through that entry's own listener;
					// the requests are sent together and may finish in any order.
					httpGet.setTimeOut(5000);
					Gdx.net.sendHttpRequest(httpGet, config.getListener());
				}
			}

		} catch (SerializationException e) {
			// Rethrown to handleHttpResponse, which logs it and calls complete.
			throw (new SerializationException());
		}
	};

	/**
	 * Synchronized so downloads that finish together scan the list one at a time. Example: with
	 * three changed entries, the first call made after the third reports isUpdate true triggers
	 * complete; earlier calls find a false entry and return.
	 */
	public synchronized void checkDoneAllTask() {
		boolean isalldone = true;
		// An index loop: the download threads call this while detectChange still iterates the
		// list, and an Array's iterator is shared.
		for (int i = 0; i < changedConfigList.size; i++) {
			ConfigData config = changedConfigList.get(i);
			if (!config.isUpdate())
				isalldone = false;
		}
		if (isalldone) {
			complete();
		}

	}
	
	/**
	 * Loads every config on the calling thread, which may be a network thread, then uses
	 * postRunnable so onComplete runs on the application thread.
	 */
	private void complete() {
		
		SmartLogger.getInstance().info(this, "Completing config data");
		loadData();
		SmartLogger.getInstance().info(this, "Completed config data");
		if (configManagerListener != null) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					configManagerListener.onComplete();
				}
			});
		}

	}

	/**
	 * Every field is assigned before SocketController refreshes its server address, so that call
	 * runs after all loaders have produced their data.
	 */
	private void loadData() {
		coreData = coreDataLoader.load();
		policyData = policyLoader.load();
		gameGuideMap = gameGuideLoader.load();
		tempMsgMap = templateMsgLoader.load();
		tableNameMap = tableNameLoader.load();
		zoneControllerData = zoneControllerLoader.load();
		socialControlData = socialLoader.load();
		welcomeData = welcomeControlLoader.load();
		iapProducts = iapProductLoader.load();
		offData = offDataLoader.load();
		versionData = versionLoader.load();

		SocketController.getInstance().updateServerAddress();
	}

	/**
	 * Reads the partner and ref-code values from the bundled partner.xml; if the file fails to
	 * parse, fixed defaults are used instead.
	 */
	private void loadPartnerData() {
		partnerData = new PartnerData();
		XmlReader reader = new XmlReader();
		try {
			Element root = reader.parse(Gdx.files.internal("data/config/partner.xml"));
			Element child = root.getChildByName("partner");
			partnerData.partner = child.getAttribute("value");
			child = root.getChildByName("ref-code");
			partnerData.refCode = child.getAttribute("value");
		} catch (SerializationException e) {
			SmartLogger.getInstance().error(this, "Parsing partner exception, force set partner to Northwind partner");
			// Fallback values, used only when the bundled file fails to parse.
			partnerData.partner = "96";
			partnerData.refCode = "01";
		}
	}

	/**
	 * Offline path: fills every field from the loaders' local copies with no request and no server
	 * address refresh, then posts onComplete to the splash screen, which serves as the listener.
	 * Note that changedConfigList is left as it was.
	 */
	public void loadLocalCompleted(SplashScreen splashScreen) {
		configManagerListener = splashScreen;
		coreData = coreDataLoader.loadLocal();
		policyData = policyLoader.loadLocal();
		gameGuideMap = gameGuideLoader.loadLocal();
		tempMsgMap = templateMsgLoader.loadLocal();
		tableNameMap = tableNameLoader.loadLocal();
		zoneControllerData = zoneControllerLoader.loadLocal();
		socialControlData = socialLoader.loadLocal();
		welcomeData = welcomeControlLoader.loadLocal();
		iapProducts = iapProductLoader.loadLocal();
		offData = offDataLoader.loadLocal();
		versionData = versionLoader.loadLocal();
		
		if (configManagerListener != null) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					configManagerListener.onComplete();
				}
			});
		}
	}
}
