/*
 * Button that shows the "CHƠI NGAY" label at 88×37 and loops a frame animation over every
 * dynamicFastPlayTR region. Actions.forever restarts the 2 s FrameAnimationAction each time it
 * ends, for as long as the button keeps its actions.
 */
package com.pelmebex.android.screen.tablelist;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.action.FrameAnimationAction;
import com.pelmebex.android.base.actor.TPTextBtn;

public class FastPlayButton extends TPTextBtn {

	private FrameAnimationAction frameAnim;

	public FastPlayButton() {
		super("CHƠI NGAY", AssetHelper.getInstance().commonAss.mediumLS, AssetHelper.getInstance().tableListAss.dynamicFastPlayTR[0]);
		setSize(88, 37);

		frameAnim = new FrameAnimationAction(2f, new Array<TextureRegionDrawable>(
				AssetHelper.getInstance().tableListAss.dynamicFastPlayTR));

		addAction(Actions.forever(frameAnim));
	}
}
