/*
 * Keeps per-player state for this game mode on top of the inherited extra: a BaoSam flag, a hand
 * counter and a BaoSamSprite placed beside the player's box. initSprite creates the sprite, so it
 * must run before hideAllSprite, showBaoSam or updateBaoSamSprite; reset clears the flag and
 * counter but leaves the sprite as it is.
 */
package com.pelmebex.android.screen.sam;

import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;

public class SamPlayerExtra extends DemLaPlayerExtra {
	public BaoSamSprite baoSamSprite;
	public boolean isBaoSam;
	public int samNumHand;

	@Override
	public void initSprite(Player player) {
		super.initSprite(player);
		float xCenterPlayer = player.position.x + player.width / 2.0F;
		float yCenterPlayer = player.position.y + player.height / 2.0F;

		baoSamSprite = new BaoSamSprite();

		switch (player.location) {
		// For BOTTOM, TOP and LEFT the sprite is centred on the player's right edge, because
		// xCenter + width/2 equals position.x + width, and its y is the player's bottom edge.
		case BOTTOM:
			baoSamSprite.setPosition(xCenterPlayer + player.width / 2.0F - baoSamSprite.getWidth() / 2,
					yCenterPlayer - player.height / 2.0F);
			break;
		// For RIGHT the sprite is centred on the left edge instead; position.x 100 and sprite
		// width 40 give x 80.
		case RIGHT:
			baoSamSprite.setPosition(xCenterPlayer - player.width / 2.0F - baoSamSprite.getWidth() / 2,
					yCenterPlayer - player.height / 2.0F);
			break;
		case TOP:
			baoSamSprite.setPosition(xCenterPlayer + player.width / 2.0F - baoSamSprite.getWidth() / 2,
					yCenterPlayer - player.height / 2.0F);
			break;
		case LEFT:
			baoSamSprite.setPosition(xCenterPlayer + player.width / 2.0F - baoSamSprite.getWidth() / 2,
					yCenterPlayer - player.height / 2.0F);
			break;
		default:
			break;
		}
		baoSamSprite.hide();
	}

	@Override
	public void reset() {
		super.reset();
		isBaoSam = false;
		samNumHand = 0;
	}

	@Override
	public void hideAllSprite() {
		super.hideAllSprite();
		baoSamSprite.hide();
	}

	public void showBaoSam(boolean isShow) {
		if (isShow) {
			baoSamSprite.show();
		} else {
			baoSamSprite.hide();
		}
	}

	public void updateBaoSamSprite(float x) {
		// Centres the sprite horizontally on x + 35 and leaves y unchanged; x 100 and width 40
		// give 115.
		baoSamSprite.setX(35 + x - baoSamSprite.getWidth() / 2);
	}
}
