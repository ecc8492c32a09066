/*
 * Shows a name as one label per character, lined up to the left of a number sprite at the right
 * edge of the screen, with an optional entry animation. show() creates the labels and picks the
 * transition, and reset() or hide() removes them. Labels pile up in nameDutyLbArr until one of
 * those is called, so a second show() without a reset adds to the old name.
 */
package com.pelmebex.android.base.layer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.element.NumberDutySprite;
import com.pelmebex.android.manager.ResolutionHelper;

public class DutyLayer extends Group {
	public static final float START_Y = 210;

	public enum Transition {
		NONE, SLIDE, FLYING, FALLING
	}

	Array<Label> nameDutyLbArr;
	NumberDutySprite numberDutySprite;
	public static final float SPACING = 3;
	private float startCenterY;

	public DutyLayer() {
		setTransform(false);

		numberDutySprite = new NumberDutySprite();
		addActor(numberDutySprite);
		nameDutyLbArr = new Array<Label>();

		// The number sprite's top edge sits at START_Y and the letters are centered on its middle.
		// For a sprite 40 high, startCenterY is 190 and the sprite spans y 170 to 210.
		startCenterY = START_Y - numberDutySprite.getHeight() / 2f;
		numberDutySprite.setX(ResolutionHelper.getVirtualWidth() - SPACING - numberDutySprite.getWidth());
		numberDutySprite.setY(startCenterY - numberDutySprite.getHeight() / 2f);
		numberDutySprite.hide();
	}

	public void show(String name, int number, Transition transition) {
		setVisible(true);
		for (char c : name.toCharArray()) {
			Label lb = new Label(c + "", AssetHelper.getInstance().cardAss.dutyLS);
			addActor(lb);
			nameDutyLbArr.add(lb);
			lb.setY(startCenterY - lb.getHeight() / 2f);
		}

		numberDutySprite.setData(number);

		switch (transition) {
		case SLIDE:
			slide();
			break;
		case FLYING:
			fly();
			break;
		case FALLING:
			fall();
			break;
		default:
			showFast();
			break;
		}
	}

	public void hide() {
		reset();
		setVisible(false);
	}

	/**
	 * Clearing this group's actions cancels a pending number-sprite reveal. Letter actions go away
	 * with the labels themselves.
	 */
	public void reset() {
		clearActions();
		numberDutySprite.hide();
		for (Label lb : nameDutyLbArr) {
			lb.remove();
		}
		nameDutyLbArr.clear();
	}

	private void showFast() {
		float startX = computeStartXNameDuty();

		for (Label lb : nameDutyLbArr) {
			lb.setX(startX);
			startX += lb.getWidth();
		}

		numberDutySprite.show(false);
	}

	/**
	 * Each letter enters from the right screen edge and takes 0.2s to reach its slot, with each
	 * start 0.1s after the previous. For three letters the last lands at 0.4s and the number
	 * appears at 0.5s.
	 */
	private void slide() {
		float startX = computeStartXNameDuty();
		float delay = 0;

		for (Label lb : nameDutyLbArr) {
			lb.setX(ResolutionHelper.getVirtualWidth());
			MoveToAction moveToAction = Actions.moveTo(startX, lb.getY(), 0.2f, Interpolation.pow3Out);
			lb.addAction(Actions.delay(delay, moveToAction));
			startX += lb.getWidth();
			delay += 0.1f;
		}

		addAction(Actions.delay(delay + 0.2f, Actions.run(new Runnable() {

			@Override
			public void run() {
				numberDutySprite.show(true);
			}
		})));

	}

	/**
	 * Final positions are laid out first so the moveTo actions can capture them before the letters
	 * are moved. first() and peek() need at least one label, so this transition needs a non-empty
	 * name.
	 */
	private void fly() {
		float startX = computeStartXNameDuty();
		float delay = 0;

		for (Label lb : nameDutyLbArr) {
			lb.setX(startX);
			startX += lb.getWidth();
		}

		// Every letter starts at the horizontal middle of the laid-out name, 5 units below center
		// and at scale 2. It shrinks to 1.5 over 0.8s, then moves home while scaling to 1 over
		// 0.2s.
		float startFlyY = startCenterY - 5;
		float startFlyX = nameDutyLbArr.first().getX()
				+ (-nameDutyLbArr.first().getX() + nameDutyLbArr.peek().getX() + nameDutyLbArr.peek().getWidth()) / 2f;

		for (Label lb : nameDutyLbArr) {
			ScaleToAction scaleto1 = Actions.scaleTo(1.5f, 1.5f, 0.8f);
			ScaleToAction scaleto2 = Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3Out);
			MoveToAction moveto = Actions.moveTo(lb.getX(), lb.getY(), 0.2f, Interpolation.pow3Out);
			lb.setPosition(startFlyX, startFlyY - lb.getHeight() / 2f);
			lb.setScale(2);
			lb.addAction(Actions.delay(delay, Actions.sequence(scaleto1, Actions.parallel(moveto, scaleto2))));
			delay += 0.1f;
		}

		addAction(Actions.delay(delay, Actions.run(new Runnable() {

			@Override
			public void run() {
				numberDutySprite.show(true);
			}
		})));
	}

	private void fall() {
		computeStartXNameDuty();
		float delay = 0;

		for (Label lb : nameDutyLbArr) {
		}

		addAction(Actions.delay(delay, Actions.run(new Runnable() {

			@Override
			public void run() {
				numberDutySprite.show(true);
			}
		})));
	}

	/**
	 * Gives the x where the name must start so it ends SPACING before the number sprite, which
	 * sits SPACING from the right edge. With width 800, letters totalling 60 and a number 50 wide:
	 * 800 − 60 − 6 − 50 = 684.
	 */
	private float computeStartXNameDuty() {
		float totalWidthNameDuty = 0;
		for (Label lb : nameDutyLbArr) {
			totalWidthNameDuty += lb.getWidth();
		}
		return ResolutionHelper.getVirtualWidth() - totalWidthNameDuty - 2 * SPACING - numberDutySprite.getWidth();
	}

}
