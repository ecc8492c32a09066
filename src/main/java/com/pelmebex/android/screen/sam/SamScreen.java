/*
 * Screen for a ten-card mode built on the shared TLMN screen, with a confirm layer for the BaoSam
 * choice. The layer starts once dealing is done. When the screen is rebuilt from scratch, it
 * either restores the BaoSam markers, if the controller says that phase is over, or reopens the
 * layer with the controller's remaining time. Holder extras are cast to SamPlayerExtra, so holders
 * must carry that type.
 */
package com.pelmebex.android.screen.sam;

import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.screen.demla.BaseTLMNScreen;
import com.pelmebex.android.screen.demla.DemLaPlayerExtra;

public class SamScreen extends BaseTLMNScreen<SamController> {
	public SamConfirmLayer samConfirmLayer;

	public SamScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// Overrides the base hand size, and showRank compares a loser's card count against this
		// value.
		totalCardOnHand = 10;

		samConfirmLayer = new SamConfirmLayer();
		stage.getRoot().addActor(samConfirmLayer);
		samConfirmLayer.hide();
		samConfirmLayer.setListener(controller);
	}

	@Override
	protected void dealCardDone() {
		// After dealing the layer is started with true; the rebuild path passes false.
		samConfirmLayer.showAndStart(stage, true);
	}

	@Override
	public void showGameEnd() {
		// Every holder's BaoSam marker is hidden before the base end-of-game display runs.
		for (Player player : controller.holderList) {
			SamPlayerExtra extra = (SamPlayerExtra) player.getExtras();
			extra.baoSamSprite.hide();
		}
		super.showGameEnd();
	}

	@Override
	public void showRank(Player player, Player holder) {
		super.showRank(player, holder);

		DemLaPlayerExtra p = (DemLaPlayerExtra) player.getExtras();
		CardPlayerExtra h = (CardPlayerExtra) holder.getExtras();

		// The image depends on winType. For 1 the winner gets toiTrangTR and a loser gets congTR.
		// For any other value the winner gets winTR and a loser gets loseTR, unless the full-hand
		// case below applies.
		if (p.isWin) {
			switch (controller.winType) {
			case 1:
				h.getRankSprite().show(AssetHelper.getInstance().cardAss.toiTrangTR, 75, 22, false);
				break;
			default:
				h.getRankSprite().show(AssetHelper.getInstance().cardAss.winTR, 57, 27, false);
				break;
			}
		} else {
			switch (controller.winType) {
			case 1:
				h.getRankSprite().show(AssetHelper.getInstance().cardAss.congTR, 39, 19, false);
				break;
			default:
				// A loser still holding his whole hand gets the same congTR image as winType 1.
				if (p.cardList.size == totalCardOnHand) {
					h.getRankSprite().show(AssetHelper.getInstance().cardAss.congTR, 39, 19, false);
				} else {
					h.getRankSprite().show(AssetHelper.getInstance().cardAss.loseTR, 44, 16, false);
				}
				break;
			}
		}
	}

	@Override
	public boolean renderingFromScratch() {
		super.renderingFromScratch();

		// Phase over: each playing player is matched to a holder by id, and that holder shows the
		// marker if the player has isBaoSam set; a player with no holder is skipped.
		if (controller.isEndBaoSamState) {
			for (Player player : controller.playerList) {
				if (player.state == Player.State.PLAY) {
					Player holder = controller.getPlayer(player.id, controller.holderList);

					if (holder != null) {
						SamPlayerExtra p = (SamPlayerExtra) player.getExtras();
						SamPlayerExtra h = (SamPlayerExtra) holder.getExtras();

						if (p.isBaoSam)
							h.showBaoSam(true);
					}
				}
			}

			return true;
		}

		// Phase still running: holder timers are stopped and the game buttons hidden, then the
		// layer restarts from baoSamRemainTime.
		for (Player holder : controller.holderList) {
			holder.getPlayerSprite().stopTimer();
		}

		hideGameFunctionBtn();

		samConfirmLayer.setup(controller.baoSamRemainTime);
		samConfirmLayer.showAndStart(stage, false);

		return true;
	}
}
