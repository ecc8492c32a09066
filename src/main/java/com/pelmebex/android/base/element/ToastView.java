/*
 * Shows one shared message strip that fades in, stays, fades out and then removes itself from the
 * stage. Calls chain on the single static instance, e.g. text("...").duration(2).show(stage):
 * text() sets the message, duration() queues the fade sequence, and show() adds the view to the
 * stage. dispose() drops the static reference so the next call builds a new view.
 */
package com.pelmebex.android.base.element;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;

public class ToastView  extends Group {
	
	private static ToastView instance = new ToastView();
	private Image bgImg;
	private Label contentLb;
	
	
	private ToastView() {
		setTransform(false);
		// If either shared asset is not loaded yet, the early return skips the strip, the label
		// and the touch setting.
		setSize(ResolutionHelper.getVirtualWidth(), 240);
		if(AssetHelper.getInstance().commonAss.onePixel == null 
				|| AssetHelper.getInstance().commonAss.mediumLS == null) return;
		bgImg = new Image(AssetHelper.getInstance().commonAss.onePixel);
		// A 40-unit-high black strip at 50% opacity, placed 40 units up and spanning the full
		// virtual width.
		bgImg.setSize(ResolutionHelper.getVirtualWidth(), 40.0f);
		setTouchable(Touchable.disabled);
		bgImg.setPosition(0, 40);
		bgImg.setColor(0, 0, 0, 0.5f);
		addActor(bgImg);
		
		contentLb = new Label("", AssetHelper.getInstance().commonAss.mediumLS);
		contentLb.setWrap(true);
		contentLb.setSize(getWidth(), bgImg.getHeight());
		contentLb.setAlignment(Align.center);
		contentLb.setPosition(bgImg.getX(), bgImg.getY());
		addActor(contentLb);
	}
	
	

	public static ToastView getInstance() {
		if(instance == null) instance = new ToastView();
		return instance;
	}
	
	/**
	 * Clears only the static reference. The next getInstance() or text() makes a fresh view that
	 * reads the assets again.
	 */
	public void dispose() {
		instance = null;
	}
	
	public static ToastView text(String content) {
		if(instance == null) instance = new ToastView();
		instance.contentLb.setText(content);
		return instance;
	}
	
	public ToastView duration(float duration) {
		instance.animate(duration);
		return instance;
	}
	
	/**
	 * A null stage is logged and the view is not added.
	 */
	public ToastView show(Stage stage) {
		if(stage == null) {
			SmartLogger.getInstance().error(this, "Stage must not null");
			return instance;
		}
		instance.toFront();
		stage.addActor(instance);
		return instance;
	}
	
	/**
	 * The view's alpha is set to 0 first so alphaTo always fades in from hidden. With duration 2,
	 * the view reaches full opacity at 0.3s, starts fading at 2.3s and is removed at 2.5s.
	 */
	private void animate(float duration) {
		clearActions();
		AlphaAction alphaTo = Actions.alpha(1f, 0.3f);
		DelayAction delayTo = Actions.delay(duration, Actions.alpha(0, 0.2f));
		RemoveActorAction remove = Actions.removeActor();
		setColor(getColor().r, getColor().g,getColor().b, 0);
		addAction(Actions.sequence(alphaTo,delayTo,remove));
	}
}
