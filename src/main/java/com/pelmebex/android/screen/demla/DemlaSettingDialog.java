/*
 * Extends the shared game-settings dialog with one checkbox for hiding players' card counts.
 * updateData records the incoming value as both the previous and the current state, clicks change
 * only the current state, and isChangeSetting compares the two so the OK button appears once this
 * flag differs. buildBundle sends the current value back under the same HIDDEN_CARD key that the
 * screen uses when filling the dialog.
 */
package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.dialog.GameSettingDialog;

import java.util.Map;

public class DemlaSettingDialog extends GameSettingDialog {

	public static final String HIDDEN_CARD = "hidden";
	
	private CheckBox hiddenCardCb;
	
	private boolean isPrevHiddenCard;
	private boolean isCurHiddenCard;
	
	public DemlaSettingDialog(NinePatch dialogBgNP) {
		super(dialogBgNP);
	}

	@Override
	protected void initSettingLayer() {
		super.initSettingLayer();
		hiddenCardCb = new CheckBox("ẨN SỐ QUÂN BÀI NGƯỜI CHƠI", AssetHelper.getInstance().commonAss.checkCbStyle);
		hiddenCardCb.getLabelCell().spaceLeft(5);
		hiddenCardCb.getImageCell().width(16).height(16);
		hiddenCardCb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isCurHiddenCard = hiddenCardCb.isChecked();
				isChangeSetting();
			}
		});
		table.row();
		// Placed on a new row below the rows added by the base dialog.
		table.add(hiddenCardCb).align(Align.left);
	}
	
	@Override
	public void updateData(Map<String, Object> bundle) {
		super.updateData(bundle);
		// Unboxing throws if the bundle holds no Boolean under HIDDEN_CARD.
		isPrevHiddenCard = (Boolean)bundle.get(HIDDEN_CARD);
		isCurHiddenCard = isPrevHiddenCard;
		hiddenCardCb.setChecked(isCurHiddenCard);
	}
	
	@Override
	public void enableInteraction(boolean isSelfMaster) {
		super.enableInteraction(isSelfMaster);
		hiddenCardCb.setTouchable(isSelfMaster? Touchable.enabled : Touchable.disabled);
	}

	@Override
	protected Map<String, Object> buildBundle() {
		Map<String, Object> result = super.buildBundle();
		result.put(HIDDEN_CARD, isCurHiddenCard);
		return result;
	}

	@Override
	protected boolean isChangeSetting() {
		boolean result = super.isChangeSetting();
		// The flag is compared only when the base settings are unchanged; a base change already
		// makes the result true.
		if (result != true) {
			if (isPrevHiddenCard != isCurHiddenCard) {
				result = true;
				setOkBtnVisible(result);
			}
		}
		return result;
	}
}
