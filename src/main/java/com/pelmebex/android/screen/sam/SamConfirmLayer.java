package com.pelmebex.android.screen.sam;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPTextButton;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.manager.ResolutionHelper;

/**
 * The choice after the deal, in the middle of the table: declare Sam or not, within a count-down.
 * The user's choice goes to the listener and closes the layer; when the count-down runs out the
 * layer simply closes (the server's own time decides that nobody declared).
 * <p>
 * setup arms the layer for one Sam phase with its time, and hide (a choice, the end of the time,
 * or the controller once the phase is over) disarms it: showAndStart shows only an armed layer.
 * So a deal whose animation ends after the phase is already over, or a deal to a user who does
 * not play, leaves the layer closed.
 */
public class SamConfirmLayer extends Group {

	/** The user's choice. */
	public interface SamConfirmListener {
		/** Declare Sam (true) or not (false). */
		void baoSamPressed(boolean isBaoSam);
	}

	private static final float WIDTH = 200;
	private static final float HEIGHT = 64;
	private static final float CENTER_Y = 120;
	private static final float BUTTON_WIDTH = 70;
	private static final float BUTTON_HEIGHT = 24;

	private Label titleLb;
	private TimerText timerText;
	private TPTextButton baoSamBtn;
	private TPTextButton skipBtn;
	private SamConfirmListener listener;
	private int time;
	private boolean armed;

	public SamConfirmLayer() {
		setTransform(false);
		setTouchable(Touchable.childrenOnly);
		setSize(WIDTH, HEIGHT);
		setPosition(ResolutionHelper.getVirtualWidth() / 2 - WIDTH / 2, CENTER_Y - HEIGHT / 2);

		titleLb = new Label("Bạn có muốn báo Sâm?", AssetHelper.getInstance().commonAss.largeLS);
		titleLb.setPosition(WIDTH / 2 - titleLb.getWidth() / 2 - 12, HEIGHT - titleLb.getHeight());
		addActor(titleLb);

		timerText = new TimerText(AssetHelper.getInstance().cardAss.maubinhTimerLS);
		timerText.setPosition(titleLb.getX() + titleLb.getWidth() + 4,
				titleLb.getY() + titleLb.getHeight() / 2 - timerText.getHeight() / 2);
		timerText.setTouchable(Touchable.disabled);
		timerText.setListener(new TimerText.TimerTextListener() {
			@Override
			public void onTimeExpire(TimerText timerText) {
				hide();
			}

			@Override
			public void onTick(TimerText timerText) {
			}
		});
		addActor(timerText);

		baoSamBtn = new TPTextButton("BÁO SÂM", AssetHelper.getInstance().commonAss.btn_DongyStyle);
		baoSamBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		baoSamBtn.setPosition(WIDTH / 2 - BUTTON_WIDTH - 4, 0);
		baoSamBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				choose(true);
			}
		});
		addActor(baoSamBtn);

		skipBtn = new TPTextButton("KHÔNG", AssetHelper.getInstance().commonAss.btn_tuchoiStyle);
		skipBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		skipBtn.setPosition(WIDTH / 2 + 4, 0);
		skipBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				choose(false);
			}
		});
		addActor(skipBtn);
	}

	public void setListener(SamConfirmListener listener) {
		this.listener = listener;
	}

	/** Arms the layer for a Sam phase of remainTime seconds. */
	public void setup(int remainTime) {
		time = remainTime;
		armed = true;
		timerText.setup(remainTime, TimerText.Animation.BOUNCE);
	}

	/**
	 * Shows the armed layer (put on the stage if it is on none) and runs the count-down from the
	 * time given to setup; fading in when animated. With no time left it closes at once.
	 */
	public void showAndStart(Stage stage, boolean animated) {
		if (!armed) {
			return;
		}
		if (time < 1) {
			hide();
			return;
		}
		if (getStage() == null) {
			stage.addActor(this);
		}
		clearActions();
		setVisible(true);
		if (animated) {
			getColor().a = 0;
			addAction(Actions.fadeIn(0.3f));
		} else {
			getColor().a = 1;
		}
		timerText.setVisible(true);
		timerText.startFrom(time);
	}

	/** Closes the layer and stops the count-down. */
	public void hide() {
		armed = false;
		clearActions();
		getColor().a = 1;
		timerText.stop();
		setVisible(false);
	}

	private void choose(boolean isBaoSam) {
		if (!isVisible()) {
			return;
		}
		hide();
		if (listener != null) {
			listener.baoSamPressed(isBaoSam);
		}
	}
}
