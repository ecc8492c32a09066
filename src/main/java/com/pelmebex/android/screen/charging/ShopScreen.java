/*
 * Builds a tabbed top-up dialog whose tabs and content layers depend on flags in the server
 * response: card entry, SMS, in-store purchase and a rate table. The constructor replaces any
 * earlier instance through the static INSTANCE, builds each enabled layer hidden, shows the first
 * enabled one, then registers the tabs and attaches animated highlights to promoted tabs. Tab
 * clicks are routed by label text to the show methods, and each of these hides every other layer
 * and toggles the ad strip. SMS tiles either launch the SMS app directly or open a carrier picker
 * that answers through btnPressedDialog. Card tiles open an entry dialog that reports to the
 * static listener, and store items purchase once product info has arrived.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPScalableNinePatch;
import com.pelmebex.android.base.actor.TPTextField;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.TuBaseTableDialog;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.IAPProduct;
import com.pelmebex.android.extend.IIAPAction;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.response.userhome.ChargingInfo;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.screen.lieng.base.ImageDialog;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.screen.tablelist.element.ContainerTable;
import com.pelmebex.android.util.TextContent;
import com.pelmebex.android.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Acts as the callback target for three sources: store item taps (charging), product-info arrival
 * (onGetProductInfoComplete) and the carrier picker's confirm button (btnPressedDialog).
 */
public class ShopScreen extends TuBaseTableDialog
		implements ShopItemSprite.ShopItemSpriteListener, IIAPAction.GetProductInfoCallback, ConfirmDialog.DialogListener {
	/**
	 * The scroll pane and getProductFromStoreLb take turns being visible: the label shows while
	 * store details are still loading, and the pane shows once they are ready.
	 */
	private ScrollPane iapScrollPane;
	private Group iapLayer;
	private Group smsLayer;
	private Group cardLayer;
	private Label getProductFromStoreLb;

	/**
	 * The static listener receives these calls: setChargingCard from the card dialog's OK image
	 * and showShopScreenTab from hideChargingCard.
	 */
	public interface ShopScreenDialogListener {

		void showShopScreenTab();

		void setGiftCode(String text);

		void setChargingCard(String cardNumber, String serialNumber, String phoneHouse);

	}

	/**
	 * Mirrors position and size into its own fields on every setter, so x, y, width and height
	 * match the actor's bounds. The initial width and height are read only after super has sized
	 * the button.
	 */
	class ButtonImage extends TextButton {
		Image bgImage;
		public boolean showEffect = false;
		float x, y;
		float width, height;
		float time;

		public ButtonImage(TPScalableNinePatch btn_NapRg) {
			super("N\u1ea0P", AssetHelper.getInstance().commonAss.btn_ShopStyle);
			this.getStyle().up = new NinePatchDrawable(btn_NapRg);
			getLabel().setColor(new Color(0.40784314f, 0.17254902f, 0, 1));
			super.setBackground(new NinePatchDrawable(btn_NapRg));
			width = this.getWidth();
			height = this.getHeight();
		}


		@Override
		public void setPosition(float x, float y) {
			this.x = x;
			this.y = y;
			super.setPosition(x, y);
		}

		@Override
		public void setSize(float width, float height) {
			this.width = width;
			this.height = height;
			super.setSize(width, height);
		}

		@Override
		public void setBounds(float x, float y, float width, float height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			super.setBounds(x, y, width, height);
		}

	}

	/**
	 * Flashes between three sprites to highlight a tab. time grows by 6 per second and its integer
	 * part modulo 3 picks the sprite, so each sprite holds for about 1/6 s; for example, time 1.2
	 * selects sprite2 and time 3.0 selects sprite1.
	 */
	public class Effect extends Actor {
		private Sprite drawSprite;
		private float time;
		private Sprite sprite1 = new Sprite(AssetHelper.getInstance().userHomeAss.btn_unselect1);
		private Sprite sprite2 = new Sprite(AssetHelper.getInstance().userHomeAss.btn_unselect2);
		private Sprite sprite3 = new Sprite(AssetHelper.getInstance().userHomeAss.btn_unselect3);

		@Override
		public void draw(Batch batch, float parentAlpha) {
			time += 6 * Gdx.graphics.getDeltaTime();

			int temp = ((int) time) % 3;
			if (temp == 0) {
				drawSprite = sprite1;
			}
			if (temp == 1) {
				drawSprite = sprite2;
			}
			if (temp == 2) {
				drawSprite = sprite3;
			}
			// Bounds are reapplied on every frame, so the sprite follows any later change to the
			// actor's position or size.
			drawSprite.setBounds(getX(), getY(), getWidth(), getHeight());
			drawSprite.draw(batch);
			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * Keyed by the exact tab label text. Only tabs that carry a promotion get an entry, so lookups
	 * in onTabClicked touch promoted tabs alone.
	 */
	HashMap<String, Effect> effectMap = new HashMap<String, Effect>();
	HashMap<String, ButtonImage> buttonMap = new HashMap<String, ButtonImage>();
	public Array<Label> txtChargingContentList = new Array<>();
	private Table table;
	public Table tableScreen;
	public ImageButton btn_close;

	public Image chargingCard;

	public Image giftCodeImage;
	public Image giftCodeImageBox;
	public Image iconRecharg;

	public Image eventInfo;
	public Label adsTxt;
	private Table adTable;
	public float eventWidth;
	public BaseScreen<?> screen;
	ImageDialog dl;

	public ArrayList<SMSPayMent> smsPaymentList = new ArrayList<SMSPayMent>();
	/**
	 * These static fields are shared by every instance. Each constructor overwrites stage, and the
	 * warning dialog, the toast and the carrier picker all show on it.
	 */
	public static ShopScreenDialogListener listener;
	public static Stage stage;
	private SrcollObject rateLayer;
	/**
	 * Holds the newest dialog. The constructor removes the previous one from its parent before
	 * replacing it.
	 */
	public static ShopScreen INSTANCE;

	private ChargingSMSListRespone res;
	/**
	 * Promotion codes copied from the response. getImageKhuyenMai turns 2 through 6 into a badge,
	 * and any other value gives no badge.
	 */
	public int smsKM;
	public int cardKM;

	public long playerID;

	/**
	 * Layers are built in the order card, SMS, IAP, rate, and tabs are added in that same order.
	 * isFirstShow makes sure only the first enabled layer is shown. Example: with card off, SMS on
	 * and IAP supported, the tabs are SMS, IAP, rate, and the SMS layer is visible.
	 */
	public ShopScreen(long id, Stage stage, ChargingSMSListRespone res, NinePatch dialogBgNP) {
		super(dialogBgNP);
		if (INSTANCE != null) {
			INSTANCE.remove();
		}
		INSTANCE = this;
		// The current screen's loading overlay is hidden as soon as the dialog is built.
		this.screen = GameMain.getInstance().getCurScreen();
		screen.hideLoading();
		// The carrier picker is created once and reused for every SMS tap. Its listener is this
		// dialog, so its confirm lands in btnPressedDialog.
		dl = new ImageDialog("L\u1ef0A CH\u1eccN NH\u00c0 M\u1ea0NG");
		dl.setListener(this);
		this.res = res;
		this.smsKM = res.smsKM;
		this.cardKM = res.cardKM;

		ShopScreen.stage = stage;
		this.playerID = id;
		updateAdV();

		Array<TabItem> tabList = new Array<TabItem>();
		// The list starts empty when unset so that showIAPLayer and charging can read its size.
		// Size 0 means no product info has been fetched yet.
		if (GameMain.MProduction == null) {
			GameMain.MProduction = new Array<>();
		}

		boolean isFirstShow = false;

		// ADD CARDLAYER
		if (res.isShowCard) {
			tabList.add(new TabItem("N\u1ea0P TH\u1eba", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			initCardLayer();
			isFirstShow = true;
			showCardLayer();
		}

		// ADD SMSLAYER
		if (res.isShowSMS) {
			tabList.add(new TabItem("N\u1ea0P SMS", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			initSMSLayer();
			if (!isFirstShow) {
				showSmsLayer();
				isFirstShow = true;
			}
		}

		// ADD IAPLAYER
		if (!res.isNotIAP) {
			// The IAP tab needs both the response flag and platform support. Without either,
			// iapLayer stays null and the show methods skip it.
			if (ConfigManager.getInstance().getIapProducts().isPlatformSupport()) {
				tabList.add(new TabItem("N\u1ea0P IAP", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
				initIAPLayer();
				if (!isFirstShow) {
					showIAPLayer();
				}
			}
		}

		// The rate table lists res.chargingInfos, so it is offered only when SMS or card top-up is
		// enabled. In that case isFirstShow is already true, and the rate layer starts hidden.
		if (res.isShowSMS || res.isShowCard) {
			tabList.add(new TabItem("T\u1ef6 GI\u00c1", AssetHelper.getInstance().newuserHomeAss.tab1BtnStyle));
			initRateLayer();
			if (!isFirstShow) {
				showRateLayer();
			}
		}

		// initEffectForTabItems walks getTabBtnArray, so it must run after setTabItems has
		// registered the tabs.
		setTabItems(tabList);
		initEffectForTabItems();
	}

	@Override
	public void onTabClicked(TextButton tabBtn) {
		super.onTabClicked(tabBtn);
		Iterator<String> iterator = effectMap.keySet().iterator();
		while (iterator.hasNext()) {
			String currentString = iterator.next();
			if (currentString.equals(tabBtn.getText().toString())) {
				effectMap.get(currentString).setVisible(false);
			} else {
				effectMap.get(currentString).setVisible(true);
			}
		}
		Gdx.app.log("USER CLICK:", tabBtn.getText().toString());
		switch (tabBtn.getText().toString()) {
		case "N\u1ea0P SMS":
			showSmsLayer();
			break;
		case "N\u1ea0P TH\u1eba":
			showCardLayer();
			break;
		case "N\u1ea0P IAP":
			showIAPLayer();
			break;
		case "T\u1ef6 GI\u00c1":
			showRateLayer();
			break;

		}

	}

	@Override
	public void show(Stage stage) {
		super.show(stage);
		GameMain.getInstance().getCurScreen().loadingLayer.toFront();
		// The first tab gets focus, matching the effect hidden at index 0 in
		// initEffectForTabItems and the first layer, which the constructor shows.
		focusTab(getTabBtnArray().first());
	}

	/**
	 * Each show method null-checks the layers because a disabled tab never builds its layer. The
	 * rate tab hides the ad strip, and every other tab shows it.
	 */
	private void showRateLayer() {
		if (smsLayer != null)
			smsLayer.setVisible(false);
		if (cardLayer != null)
			cardLayer.setVisible(false);
		if (iapLayer != null)
			iapLayer.setVisible(false);
		if (rateLayer != null)
			rateLayer.setVisible(true);

		setAdVisible(false);
	}

	private void showSmsLayer() {
		if (smsLayer != null)
			smsLayer.setVisible(true);
		if (rateLayer != null)
			rateLayer.setVisible(false);
		if (cardLayer != null)
			cardLayer.setVisible(false);
		if (iapLayer != null)
			iapLayer.setVisible(false);

		setAdVisible(true);
	}

	private void showCardLayer() {
		if (smsLayer != null)
			smsLayer.setVisible(false);
		if (cardLayer != null)
			cardLayer.setVisible(true);
		if (rateLayer != null)
			rateLayer.setVisible(false);
		if (iapLayer != null)
			iapLayer.setVisible(false);
		setAdVisible(true);
	}

	private void showIAPLayer() {
		if (smsLayer != null)
			smsLayer.setVisible(false);
		if (rateLayer != null)
			rateLayer.setVisible(false);
		if (cardLayer != null)
			cardLayer.setVisible(false);

		// When details are not loaded, a store request is sent only while MProduction is empty,
		// and the loading label stays up until onGetProductInfoComplete swaps it for the pane.
		// Once the details are loaded, the pane is shown straight away.
		if (iapLayer != null) {
			if (!ConfigManager.getInstance().getIapProducts().isProductDetailLoaded()) {
				if (GameMain.getInstance().getIiapAction() != null) {
					if(GameMain.MProduction.size==0){
						GameMain.getInstance().getIiapAction().getInfo(
								ConfigManager.getInstance().getIapProducts().getList(),this);
					}
					getProductFromStoreLb.setVisible(true);
					iapScrollPane.setVisible(false);
				}

			} else {
				getProductFromStoreLb.setVisible(false);
				iapScrollPane.setVisible(true);
			}
			iapLayer.setVisible(true);
		}

		setAdVisible(true);
	}

	private void setAdVisible(boolean isVisble) {
		if (adTable != null) {
			adTable.setVisible(isVisble);
		}
		if (eventInfo != null) {
			eventInfo.setVisible(isVisble);
		}
	}

	/**
	 * count advances for every tab, promoted or not, so only a promoted tab at index 0 starts with
	 * its highlight hidden; that is the tab focused in show. && binds tighter than ||, so each
	 * label is paired with its own promotion code.
	 */
	private void initEffectForTabItems() {
		int count = 0;
		for (TextButton tabBtn : getTabBtnArray()) {
			if (tabBtn.getText().toString().contains("N\u1ea0P TH\u1eba") && res.cardKM > 0
					|| tabBtn.getText().toString().contains("N\u1ea0P SMS") && res.smsKM>0) {
				Effect effect = new Effect();
				effectMap.put(tabBtn.getText().toString(), effect);
				// The effect covers the upper part of the tab. For a 62-pixel-high tab, y is 18
				// and height is 44, so it reaches the top edge at 62.
				effect.setBounds(0, tabBtn.getHeight() * 18 / 62, tabBtn.getWidth(), tabBtn.getHeight() * 44 / 62);
				tabBtn.addActor(effect);
				if (count == 0) {
					effect.setVisible(false);
				}
			}
			count++;
		}
	}

	/**
	 * Writes the static field, so the listener applies to every instance, not just this one.
	 */
	public void setListener(ShopScreenDialogListener dialogListener) {
		listener = dialogListener;
	}

	/**
	 * The pane scrolls horizontally only, because the second argument disables vertical scrolling.
	 * Items get stt values 0, 1, 2 and so on in list order, and charging sends stt as the product
	 * identifier.
	 */
	private void initIAPLayer() {
		iapLayer = new Group();
		iapLayer.setVisible(false);
		iapLayer.setTransform(false);
		iapLayer.setSize(getDialogContainer().getWidth(), getDialogContainer().getHeight());
		getDialogContainer().addActor(iapLayer);

		Table iapTable = new Table();
		iapScrollPane = new ScrollPane(iapTable, AssetHelper.getInstance().commonAss.defaultSPS);
		iapScrollPane.setWidth(iapLayer.getWidth() - 20);
		iapScrollPane.setScrollingDisabled(false, true);
		iapScrollPane.setHeight(154);
		iapScrollPane.setPosition(10, 8);
		iapLayer.addActor(iapScrollPane);
		iapTable.defaults().spaceLeft(20);

		ShopItemSprite shopItemSprite;
		Array<TextureRegion> iconList = new Array<TextureRegion>();
		iconList.add(AssetHelper.getInstance().loginAss.iconCardRg);
		iconList.add(AssetHelper.getInstance().loginAss.iconCardRg);
		iconList.add(AssetHelper.getInstance().loginAss.iconCardRg);

		int indexIcon = 0;
		int k = 0;
		for (IAPProduct product : ConfigManager.getInstance().getIapProducts().getList()) {
			shopItemSprite = new ShopItemSprite();
			shopItemSprite.stt = k;
			k++;
			iapTable.add(shopItemSprite);
			shopItemSprite.update(product, iconList.get(indexIcon));
			// indexIcon stops at 2, so the fourth and later items reuse the third icon.
			if (indexIcon < 2) {
				indexIcon++;
			}
			shopItemSprite.setListener(this);

		}
		// Packing gives the table its preferred size, which the scroll pane needs to know how far
		// it can scroll.
		iapTable.pack();

		getProductFromStoreLb = new Label("Đang lấy thông tin...", AssetHelper.getInstance().commonAss.mediumLS);
		// The label is centered in the layer and overlaps the pane's area. The show methods keep
		// only one of the two visible.
		getProductFromStoreLb.setPosition(iapLayer.getWidth() / 2, iapLayer.getHeight() / 2, Align.center);
		iapLayer.addActor(getProductFromStoreLb);

	}

	/**
	 * Builds one 90×150 tile per entry whose TYPE is "1". Tapping the background records the entry
	 * and sets a cash-refresh deadline. Tapping the button resolves a service code per carrier and
	 * either launches SMS or opens the carrier picker.
	 */
	private void initSMSLayer() {

		smsLayer = new Group();
		smsLayer.setVisible(false);
		smsLayer.setSize(getDialogContainer().getWidth(), getDialogContainer().getHeight());
		getDialogContainer().addActor(smsLayer);

		table = new Table();
		ScrollPane scrollPane = new ScrollPane(table, AssetHelper.getInstance().commonAss.defaultSPS);
		scrollPane.setWidth(getDialogContainer().getWidth() - 20);
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setPosition(getDialogContainer().getWidth() / 2 - scrollPane.getWidth() / 2,
				getDialogContainer().getHeight() / 2 - scrollPane.getHeight() / 2);
		smsLayer.addActor(scrollPane);

		table.padTop(5);

		for (final ChargingInfo chargingInfo : res.chargingInfos) {
			if ("1".equals(chargingInfo.TYPE)) {
				Group tab = new Group();

				Image background = new Image(AssetHelper.getInstance().newuserHomeAss.bgDoithuongTR);
				tab.addActor(background);
				background.setBounds(0, 0, 90, 150);
				background.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						SmartLogger.getInstance().error(this, "checking player ID: " + playerID);

						SmartLogger.getInstance().error(this, "checking msss: " + smsPaymentList.size());

						// The deadline is 30,000 ms, which is 30 seconds after the tap.
						GameMain.timeToUpdateCash = System.currentTimeMillis() + 30000;
						GameMain.saveIC = chargingInfo;
						super.clicked(event, x, y);
					}
				});
				table.add(tab).padLeft(10).padRight(20).width(96).height(145);
				Label lab = getItemShopLabel3("SMS " + Util.formShortMoney(Util.toLongNotNull(chargingInfo.VND), false));
				tab.addActor(lab);
				lab.setPosition((90 - lab.getWidth()) / 2, 122);
				lab.setTouchable(Touchable.disabled);

				Image iconCoin = new Image(AssetHelper.getInstance().loginAss.iconCardRg);
				tab.addActor(iconCoin);
				iconCoin.setBounds(8, 66, 73, 53);
				iconCoin.setTouchable(Touchable.disabled);

				Table valueTB = new Table();
				valueTB.setBounds(0, 43, 90, 16);
				valueTB.setTouchable(Touchable.disabled);
				tab.addActor(valueTB);
				// The cash value is shortened, its commas are replaced with dots, and the
				// configured currency name is appended.
				String realCash = Util.formShortMoney(Util.toLongNotNull(chargingInfo.CASH), false).replace(",", ".");
				ContainerTable valueOffer = new ContainerTable(
						getItemShopLabel3(realCash + " " + ConfigManager.getInstance().getCoreData().currency));
				valueOffer.actorCell.padTop(-4);
				valueTB.add(valueOffer).size(90, 50);

				final Image btn_nap = AssetHelper.getInstance().userHomeAss.getImage("btn_nap");
				tab.addActor(btn_nap);

				btn_nap.setBounds(18, 15, btn_nap.getWidth() / 2, btn_nap.getHeight() / 2);
				btn_nap.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						btn_nap.setColor(1, 1, 1, 0.5f);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						btn_nap.setColor(1, 1, 1, 1);
						super.touchUp(event, x, y, pointer, button);
					}

					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Scans saveSMSstruck for entries with the same CASH as the chosen one and
						// keeps the service code for each of the three carrier titles. When all
						// three codes are equal, including when no entry matches and all stay
						// empty, SMS launches directly. Example: codes A, A, A launch at once,
						// while A, B, A open the picker.
						String struckvt = "", struckvn = "", struckmb = "";
						GameMain.saveIC = chargingInfo;
						for (ChargingInfo ci : GameMain.saveSMSstruck) {
							SmartLogger.getInstance().error(this, "%%%%%%%%%%%*:" + ci.SEVICE_CODE);
							if (ci.CASH.equals(GameMain.saveIC.CASH)) {
								if (ci.TITLE.equals("VIETTEL SMS")) {
									struckvt = ci.SEVICE_CODE;
								}
								if (ci.TITLE.equals("VINA SMS")) {
									struckvn = ci.SEVICE_CODE;
								}
								if (ci.TITLE.equals("MOBI SMS")) {
									struckmb = ci.SEVICE_CODE;
								}
							}
						}
						SmartLogger.getInstance().error(this, "@@@@@@@@@: " + struckmb + struckvn + "vt:" + struckvt);
						if (struckvn.equals(struckvt) && struckvn.equals(struckmb)) {
							try {
								GameMain.extendAction.launchSMSApp(GameMain.saveIC.TELNUMBER, struckvn);
								if (GameMain.extendAction != null) {
									GameMain.extendAction.AppsFlyerPurchase(Tracker.getInstance().self.moneyRecharge,
											"Sms", Tracker.getInstance().self.id + "");
								}
							} catch (Exception e) {
								showWarningDialog("Thi\u1ebft b\u1ecb c\u1ee7a b\u1ea1n kh\u00f4ng h\u1ed7 tr\u1ee3 nh\u1eafn tin. \u0110\u1ec3 n\u1ea1p ti\u1ec1n vui l\u00f2ng so\u1ea1n tin \""
										+ GameMain.saveIC.TELNUMBER + "\" g\u1eedi \"" + struckmb + "\"");
							}
						} else {

							SmartLogger.getInstance().error(this, "checking player ID: " + playerID);

							SmartLogger.getInstance().error(this, "checking msss: " + smsPaymentList.size());
							// The VND amount is stored before the picker opens, so the
							// purchase-tracking call in btnPressedDialog reports it.
							Tracker.getInstance().self.moneyRecharge = Util.toLongNotNull(chargingInfo.VND);

							dl.show(stage);
							GameMain.timeToUpdateCash = System.currentTimeMillis() + 30000;
							GameMain.saveIC = chargingInfo;
						}
						GameMain.saveIC = chargingInfo;
						super.clicked(event, x, y);

					}
				});

				// Each SMS tile shows the same badge because the code comes from smsKM, not from
				// the individual entry.
				Image khuyenMaiImage = getImageKhuyenMai(smsKM);
				if (khuyenMaiImage != null) {
					tab.addActor(khuyenMaiImage);
					khuyenMaiImage.setSize(47, 35);
					khuyenMaiImage.setPosition(45 - khuyenMaiImage.getWidth() / 2, 63);
				}
			}
		}

		// Moves the layer 10 units down as a group, together with its already placed scroll pane.
		smsLayer.moveBy(0, -10);
	}

	/**
	 * The table is inset 10 on each side and made 50 shorter than the container. It starts hidden
	 * until the rate tab is chosen.
	 */
	private void initRateLayer() {
		rateLayer = new RateTable(getDialogContainer().getWidth() - 20,
				getDialogContainer().getHeight() - 50, res.chargingInfos);
		rateLayer.setPosition(10, 15);
		getDialogContainer().addActor(rateLayer);
		rateLayer.setVisible(false);
	}

	/**
	 * Collects the SEVICE_CODE values of TYPE "0" entries into a HashSet, so each carrier gets one
	 * tile no matter how many card values it has. HashSet iteration order is unspecified, so tile
	 * order is not fixed. Tapping either the background or the button opens the card dialog for
	 * that carrier.
	 */
	private void initCardLayer() {
		cardLayer = new Group();
		cardLayer.setVisible(false);
		cardLayer.setSize(getDialogContainer().getWidth(), getDialogContainer().getHeight());
		getDialogContainer().addActor(cardLayer);

		table = new Table();
		ScrollPane scrollPane = new ScrollPane(table, AssetHelper.getInstance().commonAss.defaultSPS);
		scrollPane.setWidth(getDialogContainer().getWidth() - 20);
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setPosition(getDialogContainer().getWidth() / 2 - scrollPane.getWidth() / 2,
				getDialogContainer().getHeight() / 2 - scrollPane.getHeight() / 2);

		cardLayer.moveBy(0, -10);
		cardLayer.addActor(scrollPane);
		table.padTop(5);
		final HashSet<String> phoneHouses = new HashSet<>();

		for (final ChargingInfo chargingInfo : res.chargingInfos) {
			if ("0".equals(chargingInfo.TYPE)) {
				phoneHouses.add(chargingInfo.SEVICE_CODE);
			}
		}
		for (final String phoneHouse : phoneHouses) {
			Group tab = new Group();

			Image background = new Image(AssetHelper.getInstance().newuserHomeAss.bgDoithuongTR);
			tab.addActor(background);
			background.setBounds(0, 0, 90, 150);
			background.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					showCardDialog(phoneHouse);
					super.clicked(event, x, y);
				}
			});
			tab.setBounds(0, 0, 90, 150);

			table.add(tab).padLeft(10).padRight(20).width(96).height(145);
			Label lab = getItemShopLabel3(phoneHouse.toUpperCase());
			tab.addActor(lab);
			lab.setPosition((90 - lab.getWidth()) / 2, 122);
			lab.setTouchable(Touchable.disabled);

			Image iconCoin = AssetHelper.getInstance().userHomeAss.getImage("cardmobile");
			tab.addActor(iconCoin);
			iconCoin.setBounds(3, 63, iconCoin.getWidth() / 2, iconCoin.getHeight() / 2);
			iconCoin.setTouchable(Touchable.disabled);

			final Image btn_nap = AssetHelper.getInstance().userHomeAss.getImage("btn_nap");
			tab.addActor(btn_nap);
			btn_nap.setBounds(18, 15, btn_nap.getWidth() / 2, btn_nap.getHeight() / 2);
			btn_nap.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					btn_nap.setColor(1, 1, 1, 0.5f);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					btn_nap.setColor(1, 1, 1, 1);
					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {

					showCardDialog(phoneHouse);
					super.clicked(event, x, y);
				}
			});

			Image khuyenMaiImage = getImageKhuyenMai(cardKM);
			if (khuyenMaiImage != null) {
				tab.addActor(khuyenMaiImage);
				khuyenMaiImage.setSize(47, 35);
				khuyenMaiImage.setPosition(45 - khuyenMaiImage.getWidth() / 2, 63);
			}
		}
	}

	/**
	 * Sets the origin to half the position plus half the size, then scales by 1.5 around it.
	 * Example: x 18 and width 40 give an origin x of 9 + 20 = 29.
	 */
	protected void setOriginCenter(Actor btn_nap) {
		btn_nap.setOrigin(btn_nap.getX() / 2 + btn_nap.getWidth() / 2, btn_nap.getY() / 2 + btn_nap.getHeight() / 2);
		btn_nap.setScale(1.5f);
	}

	/**
	 * Codes 2 to 6 map to five badge regions in ascending order. Any other code returns null, and
	 * callers then skip the badge.
	 */
	protected Image getImageKhuyenMai(int km) {
		Image image;
		switch (km) {
		case 2:
			image = new Image(AssetHelper.getInstance().loginAss.km100RG);
			break;
		case 3:
			image = new Image(AssetHelper.getInstance().loginAss.km150RG);
			break;
		case 4:
			image = new Image(AssetHelper.getInstance().loginAss.km200RG);
			break;
		case 5:
			image = new Image(AssetHelper.getInstance().loginAss.km250RG);
			break;
		case 6:
			image = new Image(AssetHelper.getInstance().loginAss.km300RG);
			break;
		default:
			image = null;
			break;
		}
		return image;
	}

	/**
	 * Shows on the static stage, so it appears on whichever stage the latest constructor received.
	 */
	private void showWarningDialog(String msg) {
		ConfirmDialog confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
		confirmError.setText(msg);
		confirmError.show(stage);
	}

	/**
	 * The dialog is stored in Util.dialog and shown on this dialog's stage. Its title shows the
	 * carrier code in upper case. OK passes the raw text of both fields and the carrier to the
	 * static listener without checking them here.
	 */
	private void showCardDialog(final String phoneHouse) {
		Util.dialog = new CustomDialog(201, 107, 180, 20, 150, 57) {
			private TPTextField matheTF;
			private TPTextField serialTF;

			@Override
			public void initTitle() {
				enableCloseBT();
				titleIM = new Image(AssetHelper.getInstance().dialogAss.napTheRG);
				titleIM.setPosition(10, closeIM.getY() - 3);
				titleIM.setSize(100, 33);
				showTable.addActor(titleIM);
				Label phoneHouseLB = ShopScreen.this.getItemShopLabel3(phoneHouse.toUpperCase());
				phoneHouseLB.setAlignment(Align.center);
				titleTB.add(phoneHouseLB).padTop(2);
			}

			@Override
			public void initContent() {
				Image okIM = new Image(AssetHelper.getInstance().dialogAss.okRG);

				// The listener object is built only for its effect on okIM, and the reference is
				// not kept.
				new ChangeColorClickListener(okIM) {

					@Override
					public void click() {
						ShopScreen.listener.setChargingCard(matheTF.getText(), serialTF.getText(), phoneHouse);
					}

				};

				matheTF = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
				matheTF.setTextFieldListener(new TextField.TextFieldListener() {

					@Override
					public void keyTyped(TextField textField, char key) {
						// Enter hides the on-screen keyboard but does not submit the form.
						if (key == '\n') {
							textField.getOnscreenKeyboard().show(false);
						}
					}
				});
				matheTF.setMessageText("M\u00e3 th\u1ebb");
				serialTF = new TPTextField("", AssetHelper.getInstance().loginAss.dialogTextFieldStyle);
				serialTF.setTextFieldListener(new TextField.TextFieldListener() {

					@Override
					public void keyTyped(TextField textField, char key) {
						if (key == '\n') {
							textField.getOnscreenKeyboard().show(false);
						}
					}
				});
				serialTF.setMessageText("S\u1ed1 seri");
				contentTB.add(matheTF).size(150, 25);

				contentTB.row();
				contentTB.add(serialTF).size(150, 25);

				contentTB.row();

				contentTB.add(okIM).size(okIM.getWidth() / 2, okIM.getHeight() / 2).padTop(-2);

				// color
				serialTF.setColor(0.5f, 0.5f, 0.5f, 0.5f);
				matheTF.setColor(0.5f, 0.5f, 0.5f, 0.5f);
				serialTF.setPaddingHorizonal(-15);
				matheTF.setPaddingHorizonal(-15);
			}

		};
		Util.dialog.show(getStage());

	}

	/**
	 * Removes each optional element only if it was set, then tells the listener to bring back the
	 * shop tab.
	 */
	public void hideChargingCard() {
		if (btn_close != null)
			btn_close.remove();
		if (chargingCard != null)
			chargingCard.remove();
		if (tableScreen != null)
			tableScreen.remove();
		if (iconRecharg != null)
			iconRecharg.remove();
		if (listener != null)
			listener.showShopScreenTab();
	}

	/**
	 * Reads index 2 right away, so the list needs at least three entries. A fixed substring in the
	 * third MISDN removes the SMS layer. Otherwise the loop fills at most three label slots, and
	 * indexes past 2 are ignored.
	 */
	public void updateShopTab(ArrayList<SMSPayMent> smsPaymentList) {
		this.smsPaymentList = smsPaymentList;
		if (smsPaymentList.get(2).MISDN.contains("vinaphone")) {
			smsLayer.remove();
		} else {
			for (int i = 0; i < txtChargingContentList.size; i++) {
				switch (i) {
				case 0:
					txtChargingContentList.get(0)
							.setText(smsPaymentList.get(0).partner + " " + smsPaymentList.get(0).MISDN);
					break;
				case 1:
					txtChargingContentList.get(2)
							.setText(smsPaymentList.get(2).partner + " " + smsPaymentList.get(1).MISDN);
					break;
				case 2:
					txtChargingContentList.get(1)
							.setText(smsPaymentList.get(1).partner + " " + smsPaymentList.get(2).MISDN);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Builds the scrolling ad strip: an event image eventWidth wide and a clipped table whose
	 * label is padded left by eventWidth, so the text starts beyond the visible area. Both are
	 * raised by 170 and then detached, so setAdVisible only changes their visibility flags. A
	 * tracker ad text replaces the default when present.
	 */
	public void updateAdV() {

		eventWidth = getDialogContainer().getWidth() - 120;

		adsTxt = new Label(TextContent.AD_DEFAULT, AssetHelper.getInstance().commonAss.smallLS);
		eventInfo = new Image(AssetHelper.getInstance().userHomeAss.eventInfoRg);

		getDialogContainer().addActor(eventInfo);
		eventInfo.setSize(eventWidth, 15);
		eventInfo.setPosition(getDialogContainer().getWidth() / 2 - eventInfo.getWidth() / 2, -4.5f);
		adTable = new Table();
		adTable.add(adsTxt).fill().expand().width(eventWidth - 20).height(14).padLeft(eventWidth).padTop(-4);
		// A fresh table has zero width, so the setBounds x is off. setPosition recenters it using
		// the new width. Example: a virtual width of 800 and eventWidth 480 give width 470 and x =
		// 400 − 235 = 165.
		adTable.setBounds(ResolutionHelper.getVirtualWidth() / 2 - adTable.getWidth() / 2, 10, eventWidth - 10, 14);
		adTable.setPosition(ResolutionHelper.getVirtualWidth() / 2 - adTable.getWidth() / 2, 10);
		adTable.setClip(true);
		addActor(adTable);
		adTable.moveBy(0, 33 + 137);

		eventInfo.moveBy(0, 33 + 137);
		if (Tracker.getInstance().adv != null) {

			adsTxt.setText(Tracker.getInstance().adv);
		}
		adTable.remove();
		eventInfo.remove();

	}

	/**
	 * Moves the ad text left by its x minus D, where D = max(2.15 × text width, eventWidth + text
	 * width). It then jumps the text right by D and repeats forever. Example: text width 300 and
	 * eventWidth 480 give D = 780 and a duration of max(10, 8) = 10 seconds.
	 */
	public void showAdsUpdateAtions() {
		// clear old actions
		adsTxt.clearActions();
		final GlyphLayout gly = new GlyphLayout();
		gly.setText(adsTxt.getStyle().font, adsTxt.getText());
		adsTxt.addAction(Actions.forever(Actions.sequence(Actions.moveBy(adsTxt.getX() - Math.max(2.15f * gly.width, eventWidth + gly.width), 0,
				Math.max(gly.width / 30, 8)), Actions.run(new Runnable() {
					@Override
					public void run() {
						adsTxt.setX(adsTxt.getX() + Math.max(2.15f * gly.width, eventWidth + gly.width));
					}
				}))));
	}

	/**
	 * Does nothing for an item without a product. It purchases only when product info has arrived
	 * and sends the item's stt as a string; otherwise it shows a two-second toast on the static
	 * stage.
	 */
	@Override
	public void charging(ShopItemSprite sprite) {
		if (sprite.getProduct() != null) {
			SmartLogger.getInstance().info(this.getClass(), "prod:" + GameMain.MProduction.size);
			if (GameMain.MProduction.size > 0) {
				GameMain.showLoading(true);
				GameMain.getInstance().getIiapAction().purchaseProduct(sprite.stt + "");
			} else {
				ToastView.text("Kh\u00f4ng th\u1ec3 th\u1ef1c hi\u1ec7n thanh to\u00e1n n\u00e0y. Vui l\u00f2ng tho\u00e1t game v\u00e0 v\u00e0o l\u1ea1i").duration(2.0f)
						.show(stage);
			}

		}
	}

	/**
	 * The label is aligned to the top, so tiles with different text lengths line up from the top
	 * edge.
	 */
	public Label getItemShopLabel3(String text) {
		Label label = new Label(text, AssetHelper.getInstance().userHomeAss.taoFontSTyle);
		label.setAlignment(Align.top);
		return label;
	}

	/**
	 * Swaps the label for the pane only while the IAP tab is showing. If the user has left that
	 * tab, showIAPLayer checks isProductDetailLoaded on return. This callback is requested only
	 * inside showIAPLayer's iapLayer null check.
	 */
	@Override
	public void onGetProductInfoComplete() {
		if (iapLayer.isVisible()) {
			getProductFromStoreLb.setVisible(false);
			iapScrollPane.setVisible(true);
		}
	}

	@Override
	public void btnPressedDialog(ConfirmDialog confirmDialog, String tag) {
		if (tag.equals("done")) {
			TPTimer.schedule(new TPTimer.Task() {
				@Override
				public void run() {
					String struck = "";
					try {
						for (ChargingInfo ci : GameMain.saveSMSstruck) {
							if (ci.CASH.equals(GameMain.saveIC.CASH)) {
								if (dl.getCarrier() == 0 && ci.TITLE.equals("VIETTEL SMS")) {
									struck = ci.SEVICE_CODE;
								}
								if (dl.getCarrier() == 1 && ci.TITLE.equals("VINA SMS")) {
									struck = ci.SEVICE_CODE;
								}
								if (dl.getCarrier() == 2 && ci.TITLE.equals("MOBI SMS")) {
									struck = ci.SEVICE_CODE;
								}
							}
						}

						GameMain.extendAction.launchSMSApp(GameMain.saveIC.TELNUMBER, struck);
						if (GameMain.extendAction != null) {
							GameMain.extendAction.AppsFlyerPurchase(Tracker.getInstance().self.moneyRecharge, "Sms",
									Tracker.getInstance().self.id + "");
						}
					} catch (Exception e) {
						showWarningDialog(
								"Thi\u1ebft b\u1ecb c\u1ee7a b\u1ea1n kh\u00f4ng h\u1ed7 tr\u1ee3 nh\u1eafn tin. \u0110\u1ec3 n\u1ea1p ti\u1ec1n vui l\u00f2ng so\u1ea1n tin \""
										+ GameMain.saveIC.TELNUMBER + "\" g\u1eedi \"" + struck + "\"");
					}
				}
			}, 0.1f);
		}
	}
}
