/*
 * Draws one game tile: a 67x99 game image with a background strip and an icon stacked just above
 * it, and a lock image centred on it. update decides from the zone data and the loaded zone
 * whether the tile is locked; a locked tile has a greyed image and a visible lock. Clicks go to an
 * optional GameItemSpriteListener. Pressing the tile plays a grow animation that eases back when
 * the pointer leaves.
 */
package com.pelmebex.android.userhome.element;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.config.model.ZoneControlData;

public class GameItemSprite extends Group{
	Image gameImg, iconImg, lockImg, bgImg;
	public static final int itemHeight = 199;
	GameItemSpriteListener listener;
	ZoneControlData data;
	boolean isEnter;
	ClickListener clickListener;

	public interface GameItemSpriteListener{
		void clicked(GameItemSprite itemSprite);
	}

	public GameItemSprite(TextureRegion region, ZoneControlData data, TextureRegion iconDraw) {
		this.data = data;
		// Without transform, the group's own scale and rotation are not applied to its children;
		// the per-child scale actions below still work.
		setTransform(false);
		gameImg = new Image(region);
		iconImg = new Image(iconDraw);
		bgImg = new Image(AssetHelper.getInstance().newuserHomeAss.bgIconTR);
		iconImg.setSize(iconImg.getWidth()/2f, iconImg.getHeight()/2f);
		gameImg.setSize(67, 99);
		bgImg.setSize(gameImg.getWidth(), bgImg.getHeight()/2f);
		addActor(gameImg);
		addActor(bgImg);
		addActor(iconImg);
		// The strip sits 1 pixel and the icon 3 pixels above the game image, both outside the
		// 67x99 group size set below.
		bgImg.setPosition(gameImg.getX() + gameImg.getWidth()/2 - bgImg.getWidth()/2 , gameImg.getY() + gameImg.getHeight() + 1);
		iconImg.setX(gameImg.getX() + gameImg.getWidth()/2 - iconImg.getWidth()/2);
		iconImg.setY(gameImg.getY() + gameImg.getHeight() + 3);
		// The image is at (0,0), so its origin becomes its centre (33.5, 49.5) and the scale
		// animation grows it around the middle.
		gameImg.setOrigin(gameImg.getX(Align.center), gameImg.getY(Align.center));
		setSize(gameImg.getWidth(), gameImg.getHeight());
		lockImg = new Image(AssetHelper.getInstance().userHomeAss.lockRG);
		lockImg.setSize(22, 27);
		addActor(lockImg);
		lockImg.setPosition(gameImg.getX(Align.center), gameImg.getY(Align.center), Align.center);
		lockImg.setOrigin(lockImg.getWidth()/2, lockImg.getHeight()/2);
		clickListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicks are dropped while no listener is set.
				if(listener != null){
					listener.clicked(GameItemSprite.this);
				}
			}
		};
		addListener(clickListener);
		addListener(new InputListener(){
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);
				animateEnterAction();
			}

			@Override 

			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				animateExitAction();
			}
		});
	}
	
	private void animateEnterAction() {
		// Animates only while the click listener reports a press, so hovering alone does nothing;
		// isEnter records that the grow ran, so exit undoes only that.
		if(clickListener.isPressed()){
			isEnter = true;
			gameImg.clearActions();
			gameImg.setScale(1);
			// Clearing actions first replaces a running scale instead of stacking it; the lock
			// grows slightly more than the image, 1.25 against 1.2.
			gameImg.addAction(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingOut));
			lockImg.clearActions();
			lockImg.setScale(1);
			lockImg.addAction(Actions.scaleTo(1.25f, 1.25f, 0.2f, Interpolation.swingOut));
		}
	}
	private void animateExitAction() {
		if(isEnter){
			isEnter = false;
			gameImg.clearActions();
			// Snaps down to 0.8 and eases back to full size over 0.2 seconds.
			gameImg.setScale(0.8f);
			gameImg.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut));
			lockImg.clearActions();
			lockImg.setScale(0.8f);
			lockImg.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut));
		}
	}

	public void update(ZoneControlData data) {
		this.data = data;
		// A tile is locked if the data says so, or if its zone is not found or not ready to run.
		boolean lock = data.isLock;
		Zone zone = AssetHelper.getInstance().getZone(data.id);
		if(zone == null || !zone.isReadyForRun)
			lock = true;
		lock(lock);
	}

	public ZoneControlData getData() {
		return data;
	}

	public GameItemSpriteListener getListener() {
		return listener;
	}

	public void setListener(GameItemSpriteListener listener) {
		this.listener = listener;
	}

	private void lock(boolean lock) {
		if(lock){
			// Locked tiles are tinted to 40 percent brightness; unlocked ones are reset to white,
			// which draws the texture unchanged.
			gameImg.setColor(0.4f, 0.4f, 0.4f, 1);
			lockImg.setVisible(true);
		}
		else{
			lockImg.setVisible(false);
			gameImg.setColor(Color.WHITE);
		}
	}

}
