/*
 * Holds each player's emotion sprite in one non-touchable layer, so touches reach the actors
 * below. Every sprite is added hidden, and update() adds the sprites of a given player list the
 * same way; in scene2d, adding an actor takes it out of its previous group.
 */
package com.pelmebex.android.base.layer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;

public class EmotionLayer extends Group{
	public EmotionLayer(Array<Player> playerList){
		setTransform(false);
		for(Player ps : playerList){
			addActor(ps.getEmotionSprite());
			ps.getEmotionSprite().setVisible(false);
		}
		setTouchable(Touchable.disabled);
	}
	public EmotionLayer(){
		setTransform(false);
		setTouchable(Touchable.disabled);
	}
	public void update(Array<Player> playerList){
		for(Player ps : playerList){
			addActor(ps.getEmotionSprite());
			ps.getEmotionSprite().setVisible(false);
		}
	}
	
}
