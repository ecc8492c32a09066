package com.pelmebex.android.base.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.LongArray;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.screen.login.ChangeColorClickListener;
import com.pelmebex.android.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Table settings: the bet and the number of players. The choices come from updateMinMoney (the
 * bet is that minimum times 1, 2, 5 or 10, up to "max_money" when the bundle has it) and
 * updateMaxPlayer; updateData selects the table's current values, read from the bundle keys
 * "cur_money" and "player". The OK button appears only while the choice differs from those
 * values, and hands the new values to the listener in the same keys. Subclasses add their own
 * rows to table in initSettingLayer.
 */
public class GameSettingDialog extends Group {

	public interface SettingListener {
		/**
		 * bundle holds "cur_money" (Long) and "player" (Integer) plus what a subclass adds.
		 */
		void settingChanged(GameSettingDialog dialog, Map<String, Object> bundle);
	}

	public static final String CUR_MONEY = "cur_money";
	public static final String PLAYER = "player";
	public static final String MAX_MONEY = "max_money";

	private static final long[] MONEY_RATES = {1, 2, 5, 10};
	private static final float DIALOG_WIDTH = 280;
	private static final float DIALOG_HEIGHT = 190;

	protected Group root;
	protected Table table;
	protected Label titleLb;
	protected TextButton okBtn;

	private Table moneyTable, playerTable;
	private ButtonGroup<CheckBox> moneyGroup, playerGroup;
	private SettingListener listener;

	private long minMoney;
	private int[] playerChoices = new int[0];
	private long prevMoney;
	private int prevPlayer;

	public GameSettingDialog(NinePatch dialogBgNP) {
		Image bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 240);
		bgImg.setColor(0, 0, 0, 0.7f);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addActor(bgImg);

		root = new Group();
		root.setSize(getWidth(), getHeight());
		addActor(root);

		float fx = getWidth() / 2 - DIALOG_WIDTH / 2;
		float fy = getHeight() / 2 - DIALOG_HEIGHT / 2;
		Image frameImg = new Image(dialogBgNP);
		frameImg.setBounds(fx, fy, DIALOG_WIDTH, DIALOG_HEIGHT);
		root.addActor(frameImg);

		titleLb = new Label("CÀI ĐẶT BÀN CHƠI", AssetHelper.getInstance().commonAss.mediumLS);
		titleLb.setPosition(fx + 12, fy + DIALOG_HEIGHT - titleLb.getHeight() - 6);
		root.addActor(titleLb);

		ImageButton closeBtn = new ImageButton(AssetHelper.getInstance().newuserHomeAss.cancelBtnIBS);
		closeBtn.setSize(12, 12);
		closeBtn.setPosition(fx + DIALOG_WIDTH - closeBtn.getWidth() - 10, fy + DIALOG_HEIGHT - closeBtn.getHeight() - 8);
		root.addActor(closeBtn);
		new ChangeColorClickListener(closeBtn) {
			@Override
			public void click() {
				hide();
			}
		};

		table = new Table();
		table.top().left();
		table.defaults().padBottom(2);
		moneyGroup = newChoiceGroup();
		playerGroup = newChoiceGroup();
		initSettingLayer();
		table.setBounds(fx + 12, fy + 42, DIALOG_WIDTH - 24, DIALOG_HEIGHT - 66);
		root.addActor(table);

		okBtn = new TextButton("ĐỒNG Ý", AssetHelper.getInstance().dialogAss.confirmBtnTBS);
		okBtn.setSize(57, 30);
		okBtn.setPosition(fx + DIALOG_WIDTH / 2 - okBtn.getWidth() / 2, fy + 8);
		okBtn.setVisible(false);
		root.addActor(okBtn);
		new ChangeColorClickListener(okBtn) {
			@Override
			public void click() {
				okBtnPressed();
			}
		};
	}

	/**
	 * Called from the constructor, before any subclass field initializer has run.
	 */
	protected void initSettingLayer() {
		table.add(new Label("MỨC CƯỢC", AssetHelper.getInstance().commonAss.smallLS)).align(Align.left);
		table.row();
		moneyTable = new Table();
		moneyTable.defaults().spaceRight(8);
		table.add(moneyTable).align(Align.left);
		table.row();
		table.add(new Label("SỐ NGƯỜI CHƠI", AssetHelper.getInstance().commonAss.smallLS)).align(Align.left);
		table.row();
		playerTable = new Table();
		playerTable.defaults().spaceRight(8);
		table.add(playerTable).align(Align.left);
	}

	public void setListener(SettingListener listener) {
		this.listener = listener;
	}

	public void updateMinMoney(long minMoney) {
		this.minMoney = minMoney;
	}

	public void updateMaxPlayer(int[] playerChoices) {
		this.playerChoices = playerChoices;
	}

	/**
	 * Rebuilds both rows of choices and selects the values of the bundle. A current value that is
	 * not among the choices is added to them.
	 */
	public void updateData(Map<String, Object> bundle) {
		prevMoney = ((Number) bundle.get(CUR_MONEY)).longValue();
		prevPlayer = ((Number) bundle.get(PLAYER)).intValue();
		long maxMoney = bundle.containsKey(MAX_MONEY) ? ((Number) bundle.get(MAX_MONEY)).longValue() : Long.MAX_VALUE;

		LongArray moneyValues = new LongArray();
		for (long rate : MONEY_RATES) {
			long value = minMoney * rate;
			if (rate == 1 || value <= maxMoney) {
				moneyValues.add(value);
			}
		}
		if (prevMoney > 0 && !moneyValues.contains(prevMoney)) {
			moneyValues.add(prevMoney);
			moneyValues.sort();
		}
		moneyTable.clearChildren();
		moneyGroup.clear();
		for (int i = 0; i < moneyValues.size; i++) {
			CheckBox cb = newChoice(Util.formMoney(moneyValues.get(i), false), moneyValues.get(i), moneyGroup);
			moneyTable.add(cb);
			if (moneyValues.get(i) == prevMoney) {
				cb.setChecked(true);
			}
		}

		IntArray playerValues = new IntArray(playerChoices);
		if (prevPlayer > 0 && !playerValues.contains(prevPlayer)) {
			playerValues.add(prevPlayer);
			playerValues.sort();
		}
		playerTable.clearChildren();
		playerGroup.clear();
		for (int i = 0; i < playerValues.size; i++) {
			CheckBox cb = newChoice(playerValues.get(i) + "", playerValues.get(i), playerGroup);
			playerTable.add(cb);
			if (playerValues.get(i) == prevPlayer) {
				cb.setChecked(true);
			}
		}
		setOkBtnVisible(false);
	}

	/**
	 * Only the table master may change the settings; for everyone else the choices are shown but
	 * do not react.
	 */
	public void enableInteraction(boolean isSelfMaster) {
		Touchable touchable = isSelfMaster ? Touchable.childrenOnly : Touchable.disabled;
		moneyTable.setTouchable(touchable);
		playerTable.setTouchable(touchable);
	}

	protected Map<String, Object> buildBundle() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put(CUR_MONEY, getSelectedMoney());
		result.put(PLAYER, getSelectedPlayer());
		return result;
	}

	/**
	 * Shows the OK button exactly when the bet or the number of players differs from the values
	 * given to updateData.
	 */
	protected boolean isChangeSetting() {
		boolean result = getSelectedMoney() != prevMoney || getSelectedPlayer() != prevPlayer;
		setOkBtnVisible(result);
		return result;
	}

	protected void setOkBtnVisible(boolean visible) {
		okBtn.setVisible(visible);
	}

	protected void okBtnPressed() {
		if (listener != null) {
			listener.settingChanged(this, buildBundle());
		}
		hide();
	}

	public void show(Stage stage) {
		stage.addActor(this);
		toFront();
	}

	public void hide() {
		remove();
	}

	protected long getSelectedMoney() {
		CheckBox cb = moneyGroup.getChecked();
		return cb == null ? prevMoney : (Long) cb.getUserObject();
	}

	protected int getSelectedPlayer() {
		CheckBox cb = playerGroup.getChecked();
		return cb == null ? prevPlayer : (Integer) cb.getUserObject();
	}

	private ButtonGroup<CheckBox> newChoiceGroup() {
		ButtonGroup<CheckBox> group = new ButtonGroup<CheckBox>();
		group.setMinCheckCount(1);
		group.setMaxCheckCount(1);
		group.setUncheckLast(true);
		return group;
	}

	private CheckBox newChoice(String text, Object value, ButtonGroup<CheckBox> group) {
		CheckBox cb = new CheckBox(text, AssetHelper.getInstance().commonAss.checkCbStyle);
		cb.getLabelCell().spaceLeft(3);
		cb.getImageCell().width(16).height(16);
		cb.setUserObject(value);
		group.add(cb);
		cb.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isChangeSetting();
			}
		});
		return cb;
	}
}
