/*
 * Game screen for this card mode, built on BaseTLMNScreen with a 13-card hand, a settings dialog
 * that adds the hidden-card option, and rank images chosen per player at game end. showGameSetting
 * fills the dialog from Tracker zone/table data and the controller, while showRank reads the
 * controller's winType and each player's DemLaPlayerExtra. The reach-duty dialog is created
 * lazily, slotted into the stage right after resultLayer, and revealed two seconds after each
 * request.
 */
package com.pelmebex.android.screen.demla;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.datamodel.CardPlayerExtra;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.dialog.ReachDutyDialog;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;

import java.util.HashMap;
import java.util.Map;

public class DemLaScreen extends BaseTLMNScreen<DemLaController> {
	public ReachDutyDialog reachDutyDialog;

	public DemLaScreen(DemLaController controller) {
		super(controller);
	}

	//*****************CREATE SCREEN********************//
	@Override
	protected void onCreate() {
		super.onCreate();
		// Set after super.onCreate so the base setup does not overwrite this hand size.
		totalCardOnHand = 13;
	}
	
	@Override
	public void showGameSetting() {
		// The dialog and its listener are created only once; every later call just refreshes its
		// data.
		if(gameSettingDialog == null) {
			gameSettingDialog = new DemlaSettingDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
			gameSettingDialog.setListener(controller);
		}
		gameSettingDialog.updateMinMoney(Tracker.getInstance().zone.minRoomMoney);
		gameSettingDialog.updateMaxPlayer(Tracker.getInstance().zone.numPlayerList.shrink());
		Map<String, Object> bundle = new HashMap<String, Object>();
		// The settable room money is capped at a quarter of the player's own money, for example
		// 1000 gives 250.
		bundle.put("max_money", Tracker.getInstance().self.money / 4);
		bundle.put("cur_money", Tracker.getInstance().zone.currentTable.minMoney);
		SmartLogger.getInstance().info(this, "Current capacity: " + Tracker.getInstance().zone.currentTable.maxNumPlayer);
		bundle.put("player", Tracker.getInstance().zone.currentTable.maxNumPlayer);
		// DemlaSettingDialog.updateData unboxes this entry, so it must always be present.
		bundle.put(DemlaSettingDialog.HIDDEN_CARD, controller.isHiddenCard);
		gameSettingDialog.updateData(bundle);
		gameSettingDialog.show(stage);
		// Only the table master may edit settings; with no self data everything is locked.
		if (controller.selfPlayerData != null) {
			gameSettingDialog.enableInteraction(controller.selfPlayerData.isMaster);
		} else {
			gameSettingDialog.enableInteraction(false);
		}
	}

	@Override
	public void showGameEnd() {
		super.showGameEnd();
	}

	@Override
	public void showRank(Player pd, Player ps) {
		super.showRank(pd, ps);
		// The outcome is read from pd's extras, while the image is shown on ps's rank sprite.
		DemLaPlayerExtra ed = (DemLaPlayerExtra) pd.getExtras();
		CardPlayerExtra es = (CardPlayerExtra) ps.getExtras();
		if (ed.isWin) {
			switch (controller.winType) {
			case 1:
				es.getRankSprite().show(AssetHelper.getInstance().cardAss.toiTrangTR, 75, 22, false);
				break;

			default:
				es.getRankSprite().show(AssetHelper.getInstance().cardAss.winTR, 57, 27, false);
				break;
			}
		} else {
			switch (controller.winType) {
			case 1:
				es.getRankSprite().show(AssetHelper.getInstance().cardAss.congTR, 39, 19, false);
				break;

			default:
				// In the default win type a loser still holding all 13 cards gets the same congTR
				// image used by win type 1.
				if (ed.cardList.size == 13) {
					es.getRankSprite().show(AssetHelper.getInstance().cardAss.congTR, 39, 19, false);
				} else {
					es.getRankSprite().show(AssetHelper.getInstance().cardAss.loseTR, 44, 16, false);
				}
				break;
			}
		}
	}
	
	public void showReachDutyDialog(final boolean isWin) {
		SmartLogger.getInstance().info(this, "Show Reach duty dialog");
		if (reachDutyDialog == null) {
			reachDutyDialog = new ReachDutyDialog();
			// Centred horizontally at y = 120; adding it after resultLayer makes it draw above
			// that layer.
			reachDutyDialog.setPosition(ResolutionHelper.getVirtualWidth()/2 - reachDutyDialog.getWidth()/2, 120 - reachDutyDialog.getHeight()/2);
			stage.getRoot().addActorAfter(resultLayer, reachDutyDialog);
		}
		// The label reads the duty name followed by "x" and the multiplier, for example "name x2".
		reachDutyDialog.setDuty(controller.dutyName + " x" + controller.dutyMulti);
		reachDutyDialog.hide();
		// The dialog is hidden at once and shown two seconds later by an action on commonLayer;
		// isWin is final so the runnable can capture it.
		commonLayer.addAction(Actions.delay(2, Actions.run(new Runnable() {
			@Override
			public void run() {
				reachDutyDialog.showIWinAndReach(isWin);
			}
		})));
	}
	
	public void hideReachDutyDialog() {
		if (reachDutyDialog != null) {
			reachDutyDialog.hide();
		}
	}
}
