/*
 * Holds each player's sprite as a child actor in list order, so later players draw above earlier
 * ones.
 */
package com.pelmebex.android.base.layer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class PlayerLayer extends Group {
	public PlayerLayer() {
		setTransform(false);
	}

	public PlayerLayer(Array<Player> playerList) {
		setTransform(false);

		for (Player player : playerList) {
			addActor(player.getPlayerSprite());
		}
	}

	/**
	 * addActor first removes a sprite from any current parent, so a repeated sprite moves to the
	 * top instead of being added twice.
	 */
	public void update(Array<Player> playerList) {
		for (Player player : playerList) {
			addActor(player.getPlayerSprite());
		}
	}
}
