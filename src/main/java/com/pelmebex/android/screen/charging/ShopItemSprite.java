/*
 * Draws one 93x154 shop card: a price label, a product icon, a value label with the configured
 * currency, and a charge button on a background. The labels show placeholder text until update
 * fills them from an IAPProduct. Pressing the button dims it to half alpha, and a completed click
 * passes this sprite to the listener so the caller can read getProduct.
 */
package com.pelmebex.android.screen.charging;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.IAPProduct;
import com.pelmebex.android.util.Util;

public class ShopItemSprite extends Group {
	public int stt;
	private Image bgImg, chargingBtn, iconImg;
	private Label priceLb, valueLb;
	private ShopItemSpriteListener listener;
	private IAPProduct product;

	public ShopItemSprite() {
		// Children are drawn without a transform matrix, so scaling or rotating this group has no
		// effect on them.
		setTransform(false);
		bgImg = new Image(AssetHelper.getInstance().userHomeAss.itemTab);
		bgImg.setSize(93, 154);
		addActor(bgImg);
		// The group takes the background's size, so every position below is relative to 93x154.
		setSize(bgImg.getWidth(), bgImg.getHeight());
		priceLb =  new Label("1USD", AssetHelper.getInstance().userHomeAss.taoFontSTyle);
		priceLb.setWidth(getWidth());
		priceLb.setEllipsis(true);
		priceLb.setAlignment(Align.center);
		// With Align.center the label's centre goes to (46.5, 138), not its corner.
		priceLb.setPosition(getWidth() / 2, 138, Align.center);
		addActor(priceLb);
		// Only the button handles input; the labels and icon are made untouchable so they do not
		// take its hits.
		priceLb.setTouchable(Touchable.disabled);
		iconImg = new Image();
		iconImg.setBounds(8, 66, 73, 53);
		// This position replaces the x and y from setBounds, keeping the 73x53 size centred at
		// (46.5, 93).
		iconImg.setPosition(getWidth() / 2, 93, Align.center);
		addActor(iconImg);
		iconImg.setTouchable(Touchable.disabled);
		valueLb =  new Label("50.000", AssetHelper.getInstance().userHomeAss.taoFontSTyle);
		valueLb.setWidth(getWidth());
		valueLb.setHeight(42);
		valueLb.setEllipsis(true);
		valueLb.setAlignment(Align.center);
		valueLb.setPosition(getWidth() / 2, 55, Align.center);
		addActor(valueLb);
		valueLb.setTouchable(Touchable.disabled);
		chargingBtn = new Image(AssetHelper.getInstance().userHomeAss.btnnap);
		// Half the texture's size; the next line then centres it at (46.5, 20).
		chargingBtn.setBounds(18, 15, chargingBtn.getWidth() / 2, chargingBtn.getHeight() / 2);
		chargingBtn.setPosition(getWidth() / 2, 20, Align.center);
		addActor(chargingBtn);
		chargingBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				chargingBtn.setColor(1, 1, 1, 0.5f);
				// Returning super's result keeps ClickListener tracking the press, which it needs
				// to receive touchUp and to fire clicked.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				chargingBtn.setColor(1, 1, 1, 1);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Fires only when the press is released over the button; with no listener set, the
				// click does nothing.
				super.clicked(event, x, y);
				if (listener != null) {
					listener.charging(ShopItemSprite.this);
				}

			}
		});
	}

	/**
	 * The product must be non-null. The price is shown as given, while the value is formatted and
	 * followed by the currency from ConfigManager's core data.
	 */
	public void update(IAPProduct product, TextureRegion iconTR) {
		this.product = product;
		priceLb.setText(this.product.price);
		valueLb.setText(Util.formMoney(this.product.value,false) + " "+ConfigManager.getInstance().getCoreData().currency);
		iconImg.setDrawable(new TextureRegionDrawable(iconTR));
		
	}

	public ShopItemSpriteListener getListener() {
		return listener;
	}

	public void setListener(ShopItemSpriteListener listener) {
		this.listener = listener;
	}

	public interface ShopItemSpriteListener {
		public void charging(ShopItemSprite sprite);
	}

	public IAPProduct getProduct() {
		return product;
	}
	/**
	 * Returns the price text currently shown, which is the "1USD" placeholder before update is
	 * called.
	 */
	public String gettextmoney(){
		return priceLb.getText().toString();
	}
}
