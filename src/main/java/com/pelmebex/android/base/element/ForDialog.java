package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.actor.TPSlider;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.util.Util;

/**
 * Money dialog of the table games: the player picks on a slider how much money to take to the
 * table (or to withdraw from the account to keep the seat) and presses "Đồng ý", which hands the
 * amount to the listener; the listener sends the request and hides the dialog.
 * The amount runs from the table minimum to the money available, in steps of the table minimum,
 * the last step giving all the money available. The zone's take limits (min, max), when set,
 * narrow that range.
 */
public class ForDialog extends CustomDialog {

	public interface TakenMoneyDialogListener {
		void clickDongY(ForDialog dialog, long takenMoney);
	}

	private TakenMoneyDialogListener listener;
	private Label titleLb;
	private Label moneyLb;
	private Label minLb, maxLb;
	private TPSlider slider;
	private long minMoney;
	/**
	 * Money available. Below 0 (until setTotalMoney) the account's money is read at each show.
	 */
	private long totalMoney;
	private long lower, upper, step;

	/**
	 * @param title    shown at the top, e.g. "Mang tiền vào bàn"
	 * @param listener told the amount when "Đồng ý" is pressed
	 */
	public ForDialog(String title, TakenMoneyDialogListener listener) {
		super(210, 130, 190, 26, 190, 98);
		this.listener = listener;
		this.totalMoney = -1;
		titleLb.setText(title);
		enableCloseBT();
	}

	@Override
	public void initTitle() {
		titleLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		titleLb.setColor(Color.ORANGE);
		titleTB.add(titleLb);
	}

	@Override
	public void initContent() {
		moneyLb = new Label("", AssetHelper.getInstance().commonAss.largeLS);
		moneyLb.setColor(Color.ORANGE);
		contentTB.add(moneyLb).colspan(2).height(22);

		slider = new TPSlider(0, 1, 1, false, AssetHelper.getInstance().commonAss.settingSliderStyle);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				updateMoneyLb();
			}
		});
		contentTB.row();
		contentTB.add(slider).colspan(2).size(160, 20);

		minLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		maxLb = new Label("", AssetHelper.getInstance().commonAss.smallLS);
		contentTB.row();
		contentTB.add(minLb).width(80).left();
		contentTB.add(maxLb).width(80).right();
		maxLb.setAlignment(Align.right);

		TextButton okBtn = new TextButton("Đồng ý", AssetHelper.getInstance().dialogAss.confirmBtnTBS);
		new ChangeColorClickListener(okBtn) {
			@Override
			public void click() {
				super.click();
				clickOk();
			}
		};
		Table btnTB = new Table();
		btnTB.add(okBtn).size(57, 30);
		contentTB.row();
		contentTB.add(btnTB).colspan(2).padTop(4);
	}

	/** The table's minimum money: the least amount and the slider's step. */
	public void setMinMoney(long minMoney) {
		this.minMoney = minMoney;
	}

	/** The money that can be taken; without it the account's money is used. */
	public void setTotalMoney(long totalMoney) {
		this.totalMoney = totalMoney;
	}

	/** Works out the range from the current limits and opens at its lowest amount. */
	@Override
	public void show(Stage stage) {
		Zone zone = Tracker.getInstance().zone;
		long available = totalMoney >= 0 ? totalMoney : Tracker.getInstance().self.money;
		lower = minMoney;
		upper = available;
		if (zone != null) {
			if (zone.minTake > lower) lower = zone.minTake;
			if (zone.maxTake > 0 && zone.maxTake < upper) upper = zone.maxTake;
		}
		step = minMoney > 0 ? minMoney : 1;
		// One slider position per step; the last one gives upper even when it is off the steps.
		long count = upper > lower ? (upper - lower + step - 1) / step : 0;
		slider.setRange(0, Math.max(count, 1));
		slider.setValue(0);
		minLb.setText(Util.formMoney(lower, false));
		maxLb.setText(Util.formMoney(Math.max(upper, lower), false));
		updateMoneyLb();
		super.show(stage);
	}

	public void hideDiaLog() {
		hide();
	}

	private long getAmount() {
		long amount = lower + (long) slider.getValue() * step;
		if (amount > upper) amount = upper;
		if (amount < lower) amount = lower;
		return amount;
	}

	private void updateMoneyLb() {
		moneyLb.setText(Util.formMoney(getAmount(), false));
	}

	private void clickOk() {
		// Less money than the least amount: nothing is sent.
		if (upper < lower) {
			ToastView.text("Số tiền của bạn không đủ").duration(2f).show(getStage());
			return;
		}
		listener.clickDongY(this, getAmount());
	}
}
