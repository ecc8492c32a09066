/*
 * Builds the 240-high top bar of a game screen, with back and capture buttons at the left edge,
 * setting, chat and charging buttons laid out leftward from the right edge, and a hidden timestamp
 * label. Back, setting, chat and charging clicks are forwarded to one FunctionListener. Capture is
 * handled here: it stamps the label, waits, saves a screenshot and then restores the UI. That flow
 * runs across a timer and two posted runnables, which share the capture button's touchable state
 * and the label's visibility.
 */
package com.pelmebex.android.base.layer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPImageBtn;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.ScreenshotFactory;

import java.sql.Timestamp;
import java.util.Date;

public class FunctionLayer extends Group {
	/**
	 * Every button is sized 27 by 27, and with the 3-pixel gap each step along the bar moves 30.
	 */
	public final static int BUTTON_WIDTH = 27;
	public final static int BUTTON_HEIGHT = 27;

	public interface FunctionListener {
		public void backBtnPressed(FunctionLayer functionLayer);

		public void tableSettingBtnPressed(FunctionLayer functionLayer);

		public void chargingBtnPressed(FunctionLayer functionLayer);

		public void chatBtnPressed(FunctionLayer functionLayer);
	}

	private TPImageBtn backBtn, captureBtn, settingBtn, chatBtn, chargingBtn;
	private FunctionListener listener;
	private Label timestampLb;

	public FunctionLayer() {
		// Rotation and scale set on this group are not applied to its children; only its position
		// offsets them.
		setTransform(false);
		setSize(ResolutionHelper.getVirtualWidth(), 240);

		// Buttons hang from y 238, two below the 240 top, so each sits at y 211 (238 minus 27);
		// the left side starts at x 3.
		float currentX = 3;
		float posY = 238;
		backBtn = new TPImageBtn(AssetHelper.getInstance().getCurrentGameAsset().backTR);
		addActor(backBtn);
		backBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		backBtn.setPosition(currentX, posY - backBtn.getHeight());
		backBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicks made before setListener, or while the listener is null, are dropped.
				if (listener != null)
					listener.backBtnPressed(FunctionLayer.this);
			}
		});

		// Capture goes right of back, at 3 + 27 + 3 = 33.
		currentX += backBtn.getWidth() + 3;
		captureBtn = new TPImageBtn(AssetHelper.getInstance().getCurrentGameAsset().captureScreenTR);
		addActor(captureBtn);
		captureBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		captureBtn.setPosition(currentX, posY - captureBtn.getHeight());
		captureBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				final Zone zone = Tracker.getInstance().zone;
				// With no current zone the click does nothing, because zone.name is passed to the
				// screenshot call.
				if (zone != null) {
					// Blocks repeat clicks until the onComplete runnable re-enables the button; it
					// stays disabled if that callback never runs.
					captureBtn.setTouchable(Touchable.disabled);
					Date date = new Date();
					Timestamp timestamp = new Timestamp(date.getTime());
					// Timestamp.toString gives the local time with fractional seconds, so the
					// label reads "1.0.0-" followed by that time.
					timestampLb.setText("1.0.0-" + timestamp.toString());
					// pack sizes the label to its new text so the next line can right-align it: x
					// is the virtual width minus the label width, y is 240 minus the label height,
					// which is the layer's top-right corner.
					timestampLb.pack();
					timestampLb.setPosition(ResolutionHelper.getVirtualWidth() - timestampLb.getWidth(), 240 - timestampLb.getHeight());
					timestampLb.setVisible(true);
					// Delay so the timestamp label is drawn before the screenshot is taken
					TPTimer.schedule(new TPTimer.Task() {
						@Override
						public void run() {
							// postRunnable runs the capture on the render thread at the start of a
							// later frame.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									ScreenshotFactory.saveScreenshot(zone.name, new ScreenshotFactory.ScreenshotHandler() {
										@Override
										public void onComplete(String location) {
											// The UI restore is posted back to the render thread,
											// so it does not depend on which thread calls
											// onComplete.
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													timestampLb.setVisible(false);
													captureBtn.setTouchable(Touchable.enabled);
													// getStage() is read when this runnable runs, and
													// the toast stays for 2.
													ToastView.text("Ảnh được lưu trong thư mục " + location).duration(2).show(getStage());
												}
											});
										}
									});
								}
							});
						}
					}, 0.2f);
				}
			}
		});

		settingBtn = new TPImageBtn(AssetHelper.getInstance().getCurrentGameAsset().settingTR);
		settingBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		// Right-side buttons go leftward from the right edge: setting at width minus 30, chat at
		// minus 60, charging at minus 90. The size is set first because getWidth feeds this x.
		currentX = ResolutionHelper.getVirtualWidth() - settingBtn.getWidth() - 3;

		addActor(settingBtn);
		settingBtn.setPosition(currentX, posY - settingBtn.getHeight());
		settingBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (listener != null)
					listener.tableSettingBtnPressed(FunctionLayer.this);
			}
		});

		currentX -= (settingBtn.getWidth() + 3);
		chatBtn = new TPImageBtn(AssetHelper.getInstance().getCurrentGameAsset().chatTR);
		chatBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		addActor(chatBtn);
		chatBtn.setPosition(currentX, posY - chatBtn.getHeight());
		chatBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (listener != null)
					listener.chatBtnPressed(FunctionLayer.this);
			}
		});

		currentX -= (chatBtn.getWidth() + 3);
		chargingBtn = new TPImageBtn(AssetHelper.getInstance().getCurrentGameAsset().chargingTR);
		chargingBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		addActor(chargingBtn);
		chargingBtn.setPosition(currentX, posY - chargingBtn.getHeight());
		chargingBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (listener != null)
					listener.chargingBtnPressed(FunctionLayer.this);
			}
		});
		
		// Copies the shared large style, so the font colour and background set here leave the
		// shared style unchanged.
		Label.LabelStyle lbStyle = new Label.LabelStyle(AssetHelper.getInstance().commonAss.largeLS);
		lbStyle.fontColor = Color.BLACK;
		timestampLb = new Label("aa", lbStyle);
		// The one-pixel region is stretched into a background behind the label text.
		TextureRegion tr = new TextureRegion(AssetHelper.getInstance().commonAss.onePixel);
		TextureRegionDrawable bgLb = new TextureRegionDrawable(tr);
		timestampLb.getStyle().background = bgLb;
		
		// Added last so it draws above the buttons; the capture listener reads this field only at
		// click time, after the constructor has set it.
		addActor(timestampLb);
		timestampLb.setVisible(false);
	}

	/**
	 * Replaces any previous listener; passing null stops forwarding.
	 */
	public void setListener(FunctionListener listener) {
		this.listener = listener;
	}

	public TPImageBtn getBackBtn() {
		return backBtn;
	}

	public TPImageBtn getSettingBtn() {
		return settingBtn;
	}

	public TPImageBtn getChatBtn() {
		return chatBtn;
	}

	public TPImageBtn getChargingBtn() {
		return chargingBtn;
	}

	public TPImageBtn getcaptureBtn() {
		return captureBtn;
	}
}
