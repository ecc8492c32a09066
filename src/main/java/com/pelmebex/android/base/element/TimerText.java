/*
 * Counts a whole-second timer down and shows the number with two labels that take turns, so the
 * old value can animate out while the new one animates in. setup() stores the start value and the
 * animation style. start() or startFrom() then adds one repeating action to this group. Every
 * second that action either lowers curTime, calls onTick and plays the chosen transition, or calls
 * onTimeExpire and stops once the count is at 1. curG marks which of g1 or g2 shows the current
 * number, and each transition swaps it.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.manager.SmartLogger;

/**
 * g1 and g2 each wrap one label, so each label can be scaled and faded about its own center.
 */
public class TimerText extends Group{
	private int curTime;
	private int maxTime;
	private boolean autoHideWhenExpire = true;
	private Label lb1,lb2; // use two label to make effect
	private Group g1,g2;
	/**
	 * Either g1 or g2. Each transition checks it to choose the incoming group, then points it at
	 * that group.
	 */
	private Group curG;
	private TimerTextListener listener;
	public enum Animation {
		FADE,BOUNCE, SLIDE_VERTICAL, SLIDE_HORIZONAL
	}
	private Animation animation;
	/**
	 * The labels start as "10" so they get a height before any real value is set. The width is
	 * forced to 20, and each wrapper group takes the label's size.
	 */
	public TimerText(LabelStyle labelStyle) {
		setTransform(false);
		
		lb1 = new Label("10", labelStyle);
		lb1.setWidth(20);
		g1 = new Group();
		g1.addActor(lb1);
		g1.setSize(lb1.getWidth(), lb1.getHeight());
		addActor(g1);
		
		lb2 = new Label("10", labelStyle);
		lb2.setWidth(20);
		g2 = new Group();
		g2.addActor(lb2);
		g2.setSize(lb2.getWidth(), lb2.getHeight());
		addActor(g2);
		setSize(g2.getWidth(), g2.getHeight());
		// Groups only draw scale when transform is on, and the origins are centered so the number
		// grows and shrinks about its middle.
		g1.setTransform(true);
		g2.setTransform(true);
		g1.setOrigin(g1.getWidth()/2f, g1.getHeight()/2f);
		g2.setOrigin(g2.getWidth()/2f, g2.getHeight()/2f);
		
		lb1.setAlignment(Align.center);
		lb2.setAlignment(Align.center);
	}
	
	public void setup(int time, Animation animation) {
		maxTime = time;
		curTime = time;
		this.animation = animation;
	}
	
	/**
	 * Only the two labels are tinted. The group's own color is not passed on to super.
	 */
	@Override
	public void setColor(Color color) {
		lb1.setColor(color);
		lb2.setColor(color);
	}
	
	@Override
	public void setColor(final float r, final float g, final float b, final float a) {
		lb1.setColor(r, g, b, a);
		lb2.setColor(r, g, b, a);
	}
	
	/**
	 * reset() runs first so any running countdown is removed and curTime is refilled before it is
	 * overwritten.
	 */
	public void startFrom(int curTime) {
		reset();
		this.curTime = curTime;
		SmartLogger.getInstance().info(this, "TimerText will start from "+this.curTime+"s");
		reallyStart();
	}
	
	public void start() {
		reset();
		reallyStart();
	}
	
	/**
	 * g1 starts fully shown at scale 1. g2 is hidden at alpha 0 and scale 2 until the first
	 * transition uses it.
	 */
	private void reallyStart() {
		lb1.setText(curTime + "");
		curG = g1;
		curG.setVisible(true);
		g1.getColor().a = 1;
		g1.setScale(1);
		g2.getColor().a = 0;
		g2.setScale(2);
		addAction(Actions.forever(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Expiry happens on the tick that finds 1, so "1" stays up a full second. For
				// setup(3, ...) the display shows 3, 2 and 1, and onTimeExpire fires at about 3s.
				if (curTime == 1) {
					if(listener != null) listener.onTimeExpire(TimerText.this);
					reset();
					if (autoHideWhenExpire) setVisible(false);
				} else {
					// curTime can fall below 1 after seek() or bonus() with a negative value. The
					// timer then stops and hides without calling the listener.
					if (curTime < 1) {
						clearActions();
						setVisible(false);
						return;
					}
					curTime--;
					if(listener != null) listener.onTick(TimerText.this);
					switch (animation) {
					case FADE:
						fade();
						break;
					case BOUNCE:
						bounce();
						break;
					case SLIDE_VERTICAL:
						slideVertical();
						break;
					case SLIDE_HORIZONAL:
						slideHorizonal();
						break;
					default:
						fade();
						break;
					}
				}
				
			}
		}))));
	}
	
	public void stop() {
		clearActions();
	}
	
	/**
	 * Puts curTime back to maxTime and removes the repeating tick. Actions already on g1 or g2 are
	 * left running.
	 */
	public void reset() {
		curTime = maxTime;
		clearActions();
	}
	
	public void bonus(int bonus) {
		curTime += bonus;
	}
	
	public void seek(int toTime) {
		curTime = toTime;
	}
	
	public void setListener(TimerTextListener listener) {
		this.listener = listener;
	}

	public int getCurTime() {
		return curTime;
	}

	public int getMaxTime() {
		return maxTime;
	}
	/**
	 * The incoming group starts at alpha 0 and scale 3. It shrinks to 1 in 0.5s while fading in
	 * over 1s, and the outgoing group fades out over the same 1s.
	 */
	private void fade() {
		if (curG == g1) {
			lb2.setText(curTime + "");
			g2.getColor().a = 0;
			g2.setScale(3);
			curG.addAction(Actions.fadeOut(1));
			g2.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.5f), Actions.fadeIn(1)));
			curG = g2;
		}
		else {
			lb1.setText(curTime + "");
			g1.getColor().a = 0;
			g1.setScale(3);
			curG.addAction(Actions.fadeOut(1));
			g1.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.5f), Actions.fadeIn(1)));
			curG = g1;
		}
	}
	
	private void bounce() {
		// Alpha is forced to 1 because fade() may have left either group transparent. Only
		// visibility switches here, and the incoming group drops from 1.5 to 1 with a bounce over
		// 0.4s.
		g1.getColor().a = 1;
		g2.getColor().a = 1;
		if (curG == g1) {
			lb2.setText(curTime + "");
			g2.setVisible(true);
			g1.setVisible(false);
			g2.setScale(1.5f);
			curG = g2;
			curG.clearActions();
			curG.addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.bounceOut));
		} else {
			lb1.setText(curTime + "");
			g1.setVisible(true);
			g2.setVisible(false);
			g1.setScale(1.5f);
			curG = g1;
			curG.clearActions();
			curG.addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.bounceOut));
		}
	}
	
	private void slideVertical() {
		// TODO write and implement
	}
	private void slideHorizonal() {
		// TODO write and implement
	}

	public boolean isAutoHideWhenExpire() {
		return autoHideWhenExpire;
	}


	public void setAutoHideWhenExpire(boolean autoHideWhenExpire) {
		this.autoHideWhenExpire = autoHideWhenExpire;
	}


	public interface TimerTextListener {
		void onTick(TimerText timerText);
		void onTimeExpire(TimerText timerText);
	}
}
