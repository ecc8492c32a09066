/*
 * A Room-carrying image button with a dim flag. Its constructors only pass their arguments to
 * TPImageBtn, and callers such as RoomHolder set both values: the Room when the button is built
 * and the dim flag when a room is selected.
 */
package com.pelmebex.android.screen.tablelist.element;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.pelmebex.android.base.actor.TPImageBtn;
import com.pelmebex.android.screen.tablelist.datamodel.Room;

public class RoomButton extends TPImageBtn{
	/**
	 * RoomHolder.selectRoom sets this true on the selected button and false on every other button
	 * in its list.
	 */
	private boolean isDim;
	private Room data;
	public RoomButton() {
		super();
	}

	public RoomButton(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public RoomButton(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public RoomButton(Drawable drawable) {
		super(drawable);
	}

	public RoomButton(NinePatch patch) {
		super(patch);
	}

	public RoomButton(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public RoomButton(Texture texture) {
		super(texture);
	}

	public RoomButton(TextureRegion region) {
		super(region);
	}

	public boolean isDim() {
		return isDim;
	}

	public void setDim(boolean isDim) {
		this.isDim = isDim;
	}

	public Room getData() {
		return data;
	}

	public void setData(Room data) {
		this.data = data;
	}
}
