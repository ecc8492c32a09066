/*
 * Holds each player's chat sprite in one non-touchable layer, so touches pass through to actors
 * below. Every sprite is added hidden, and update() adds the sprites of a new player list the same
 * way; in scene2d, adding an actor takes it out of any group it was in.
 */
package com.pelmebex.android.base.layer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class ChatLayer extends Group {
	public ChatLayer(Array<Player> playerList) {
		setTransform(false);
		for (Player ps : playerList) {
			addActor(ps.getChatSprite());
			ps.getChatSprite().setVisible(false);
		}
		setTouchable(Touchable.disabled);
	}
	
	public ChatLayer() {
		setTransform(false);
		setTouchable(Touchable.disabled);
	}
	
	public void update(Array<Player> playerList) {
		for (Player ps : playerList) {
			addActor(ps.getChatSprite());
			ps.getChatSprite().setVisible(false);
		}
	}

}
