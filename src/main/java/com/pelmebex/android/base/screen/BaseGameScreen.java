/*
 * Builds and runs the shared table screen for card games on libGDX scene2d. It draws a background
 * with a table and an optional zone logo, then stacks the player, emotion, function and chat
 * layers on commonLayer in that order, and creates dialogs on demand. The controller holds the
 * table state (state, playerList, holderList, selfPlayerData), and the screen reads that state to
 * decide what to show. Several widgets receive the controller as their listener through a cast, so
 * the controller must implement those listener interfaces or a ClassCastException follows. The
 * zone id picks between a countdown sprite and a start-button sprite, and resuming the app sends a
 * reconnection request for the current table.
 */
package com.pelmebex.android.base.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.BaseGameController.CheckStartGameType;
import com.pelmebex.android.base.controller.BaseGameController.State;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.ChatDialog;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.GameSettingDialog;
import com.pelmebex.android.base.element.CardStyleTableInfo;
import com.pelmebex.android.base.element.CountDownStartSprite;
import com.pelmebex.android.base.element.ITableInfo;
import com.pelmebex.android.base.element.StartGameSprite;
import com.pelmebex.android.base.layer.ChatLayer;
import com.pelmebex.android.base.layer.EmotionLayer;
import com.pelmebex.android.base.layer.FunctionLayer;
import com.pelmebex.android.base.layer.PlayerLayer;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.config.model.TemplateMsgData;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.InGameReconnectionRequest;
import com.pelmebex.android.request.userhome.ChargingSMSListRequest;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.playerinfo.PlayerInfoDialog;
import com.pelmebex.android.screen.playerinfo.SelfInfoDialog;
import com.pelmebex.android.screen.tablelist.element.AboutMeDialog;
import com.pelmebex.android.socket.SocketController;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseGameScreen<T extends BaseGameController<?>> extends BaseScreen<T>{
	public static final int Z_PLAYER_LAYER = 1;
	public static final int Z_CHAT_LAYER = 10;
	public static final int Z_EMOTION_LAYER = 15;
	public static final int Z_FUNCTION_LAYER = 20;
	
	public Image tableImg;
	public Image logoGameImg;
	public Image logoImg;
	/**
	 * Only one of these two sprites is created by initPlayerLayer, chosen by
	 * isGameHasNoStartButton; the other field stays null, so code must check the same condition
	 * before using either.
	 */
	public StartGameSprite startGameSprite;
	public CountDownStartSprite countdownStartSprite;
	public Label startL,startTextL;
	public PlayerLayer playerLayer;
	public EmotionLayer emotionLayer;
	public ChatLayer chatLayer;
	public FunctionLayer functionLayer;
	public PlayerInfoDialog playerInfoDialog;
	public GameSettingDialog gameSettingDialog;
	public ShopScreen chargingDialog;
	public ConfirmDialog exitGameDialog,exitGameDialog2;
	public ConfirmDialog startGameDialog;
	public ChatDialog chatDialog;
	public SelfInfoDialog selfInfoDialog;
	public Group polygonLayer;
	public ITableInfo tableInfo;
	public Group textLayer;
	
	public BaseGameScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {		
		// initPlayerLayer places its sprites from tableImg's centre, so tableImg must already
		// exist from onCreateBackground. Actors added later draw on top, so this order puts
		// players lowest and chat highest.
		initPlayerLayer();	
		
		initEmotionLayer();
		
		initFunctionLayer();
		
		initChatLayer();
	}
	@Override
	protected void onCreateBackground(OnBackgroundCallBack bgCallBack){				
		Group bgLayer = new Group();
		// Without transform the group draws its children without pushing a transform matrix, which
		// is cheaper but means the group itself must not be rotated or scaled.
		bgLayer.setTransform(false);
		commonLayer.addActor(bgLayer);

		backgroundActor = new Image(AssetHelper.getInstance().cardAss.bgTR);
		bgLayer.addActor(backgroundActor);
		
		bgCallBack.setFillMode(OnBackgroundCallBack.FillMode.CROP);
		
		tableImg = new Image(AssetHelper.getInstance().cardAss.tableNP);
		// For a virtual width of 320 this gives 250; for a width of 400 it gives 330, which is
		// then clamped to 288.
		float width = ResolutionHelper.getVirtualWidth() - 70f;
		// the table is never wider than 288
		if(width > 288f){
			width = 288f;
		}
		float height = 162f;
		tableImg.setSize(width, height);
		// Align.center makes (half the virtual width, 120) the table's centre rather than its
		// bottom-left corner.
		tableImg.setPosition(ResolutionHelper.getVirtualWidth() / 2f, 120f, Align.center);
		bgLayer.addActor(tableImg);
		
		// The logo is optional per zone; its image is always there (a game's screen may move it),
		// empty when the zone has no logo. It shares the table's centre and is added after it, so
		// it draws over the table.
		Zone.LogoInGameData logoInfo = Tracker.getInstance().zone.logoInGame;
		logoGameImg = new Image(logoInfo == null ? null : logoInfo.logoTR);
		if(logoInfo != null){
			logoGameImg.setSize(logoInfo.width, logoInfo.height);
		}
		bgLayer.addActor(logoGameImg);
		logoGameImg.setPosition(ResolutionHelper.getVirtualWidth() / 2f, 120f, Align.center);
	}
	/*******SCREEN LISTENER*************/
	@Override
    public void show() {
    	super.show();
    	hideLoading();
    }
	
	public void updateScreenWhenJoin(){
		showStartGameIfNeed();
	}
	
	//show start game if need
	public void showStartGameIfNeed(){
		// This only acts in WAIT when self is in playerList. The master gets a master-type sprite
		// shown still (stop, then show). A non-master gets it shown and started, unless the start
		// rule is TWO_OR_MORE_PLAYER.
		if (controller.state == State.WAIT) {			
			Player p = Tracker.findSelf(controller.playerList);
			if (p != null) {
				if(p.isMaster){
					if(isGameHasNoStartButton()){
						countdownStartSprite.setType(true);
						countdownStartSprite.stop();
						countdownStartSprite.show();
					}else{
						startGameSprite.setType(true);
						startGameSprite.stop();
						startGameSprite.show();
					}
				}else if(controller.checkStartGameType != CheckStartGameType.TWO_OR_MORE_PLAYER){
					if(isGameHasNoStartButton()){
						countdownStartSprite.setType(false);
						countdownStartSprite.stop();
						countdownStartSprite.showAndStart();
					}else{
						startGameSprite.setType(false);
						startGameSprite.stop();
						startGameSprite.showAndStart();						
					}					
				}				
			}
		}
	}
	public void showGameSetting(){
		showDefaultSetting();
	}
	public void showChargingShop(){
		showDefaultCharging();
	}
	/**
	 * This only sends the list request; nothing is shown here.
	 */
	private void showDefaultCharging(){
		ChargingSMSListRequest req = new ChargingSMSListRequest();
		SocketController.getInstance().send(req);
	}
	public void showShopTab(ChargingSMSListRespone res){
		// A new ShopScreen is built on every call, and the previous reference is simply replaced.
		chargingDialog = new ShopScreen(Tracker.getInstance().self.id, stage, res, AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
		chargingDialog.show(stage);
	} 
	public void showDefaultSetting() {
		// The dialog is built once and reused. Each call refreshes its limits and current values
		// ("cur_money", "player") from the current table before showing it.
		if (gameSettingDialog == null) {
			gameSettingDialog = new GameSettingDialog(
					AssetHelper.getInstance().newuserHomeAss.dialogBgWhiteNP);
			gameSettingDialog.setListener((GameSettingDialog.SettingListener) controller);
		}
		gameSettingDialog.updateMinMoney(Tracker.getInstance().zone.minRoomMoney);
		// shrink() trims the list's backing array to its size and returns it, so the dialog gets
		// an array with no unused trailing slots.
		gameSettingDialog.updateMaxPlayer(Tracker.getInstance().zone.numPlayerList.shrink());
		Map<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("cur_money", Tracker.getInstance().zone.currentTable.minMoney);
		bundle.put("player", Tracker.getInstance().zone.currentTable.maxNumPlayer);
		gameSettingDialog.updateData(bundle);
		gameSettingDialog.show(stage);
		
		// Only the table master may edit settings; a viewer with no self data gets a read-only
		// dialog.
		if(controller.selfPlayerData == null){
			gameSettingDialog.enableInteraction(false);
		}else{
			gameSettingDialog.enableInteraction(controller.selfPlayerData.isMaster);
		}
	}
	public void showChat(Player player, String content){
		// The chat text is first tried as an emotion key for the current game; a match shows the
		// emotion, anything else shows as plain text.
		AssetHelper.EmotionDescription ed = AssetHelper.getInstance().getCurrentGameAsset().emotionDataMap.get(content);
		if(ed != null){
			player.showEmotion(ed);
		}else{
			player.showChat(content);
		}
	}
	public void showPlayerLeft(Player ps){
		// In PLAY only that seat's sprite is cleared. In WAIT the seats are reorganised, and in
		// countdown zones the countdown is hidden once a single player is left. Other states do
		// nothing.
		if(controller.state == State.PLAY){
			//player left screen
			ps.getPlayerSprite().reset(false);
		}else if(controller.state == State.WAIT){
			organizePlayer();
			if((Tracker.getInstance().zone.id == 9 
					|| Tracker.getInstance().zone.id == 15
					|| Tracker.getInstance().zone.id == 13
					|| Tracker.getInstance().zone.id == 11
					|| Tracker.getInstance().zone.id == 14)
					&& controller.playerList.size == 1){
				countdownStartSprite.hide();
			}
		}
	}
	public void showPlayerJoined(Player pd){
		// Outside WAIT only the matching holder's sprite is refreshed. Ids below 1 are ignored,
		// matching how organizePlayer treats non-positive ids as empty seats.
		if(controller.state != State.WAIT){
			if(pd.id < 1)
				return;
			for (Player ps : controller.holderList) {
				if(pd.id == ps.id){
					ps.getPlayerSprite().update();
					break;
				}
			}			
		}else{
			organizePlayer();
		}
	}
	public void showPlayerReady(Player player){
		Player p = controller.getPlayer(player.id, controller.holderList);
		if(p != null){
			// The ready mark shows only for the READY state; a player not found in holderList is
			// ignored.
			p.getPlayerSprite().setReady(player.state == Player.State.READY);
		}
	}
	public void showPlayerKickOut(Player player){
		organizePlayer();
	}
	public void showGameEnd(){
		// does nothing by default
	}
	
	public boolean renderingFromScratch(){
		boolean selfJoined = false;
		// Any pending actions on the root are dropped before the screen is rebuilt from the
		// controller's state.
		stage.getRoot().clearActions();
		// Returns false after setting up the start sprite while waiting with self data, and true
		// in every other case. The master's sprite starts only when checkValidStartGame passes,
		// otherwise it is shown still. A non-master's sprite starts only when checkNeedReady is
		// true and is otherwise left as it is.
		if(controller.state == State.WAIT && controller.selfPlayerData != null){
			if(controller.selfPlayerData.isMaster){
				if(isGameHasNoStartButton()){
					countdownStartSprite.setType(true);
					if(controller.checkValidStartGame(controller.playerList)){
						countdownStartSprite.showAndStart();
					}else{
						countdownStartSprite.stop();
						countdownStartSprite.show();
					}
				}else{
					startGameSprite.setType(true);
					if(controller.checkValidStartGame(controller.playerList)){
						startGameSprite.showAndStart();
					}else{
						startGameSprite.stop();
						startGameSprite.show();
					}
				}
			}else{
				if(isGameHasNoStartButton()){
					countdownStartSprite.setType(false);
					if(controller.checkNeedReady()){
						countdownStartSprite.showAndStart();
					}
				}else{
					startGameSprite.setType(false);
					if(controller.checkNeedReady()){
						startGameSprite.showAndStart();
					}
				}
			}			
			selfJoined = false;
		}else{
			selfJoined = true;
		}
		return selfJoined;
	}
	/**
	 * These zone ids use the countdown sprite instead of a start button; the same list appears in
	 * showPlayerLeft, so both must be changed together.
	 */
	public boolean isGameHasNoStartButton(){
		if(Tracker.getInstance().zone.id == 9
				|| Tracker.getInstance().zone.id == 15
				|| Tracker.getInstance().zone.id == 13
				|| Tracker.getInstance().zone.id == 11
				|| Tracker.getInstance().zone.id == 14){
			return true;
		}
		return false;
	}
	public void initPlayerLayer(){
		if(isGameHasNoStartButton()){
			countdownStartSprite = new CountDownStartSprite();
			commonLayer.addActor(countdownStartSprite);
			// The sprite is centred horizontally and vertically on the table's centre, which
			// onCreateBackground put at y = 120.
			countdownStartSprite.setPosition(ResolutionHelper.getVirtualWidth() / 2f - countdownStartSprite.getWidth() / 2f, tableImg.getY(Align.center) - countdownStartSprite.getHeight()/2f);
			countdownStartSprite.hide();
		}else{
			startGameSprite = new StartGameSprite();
			commonLayer.addActor(startGameSprite);
			startGameSprite.setPosition(ResolutionHelper.getVirtualWidth() / 2f - startGameSprite.getWidth() / 2f, tableImg.getY(Align.center) - startGameSprite.getHeight()/2f);
			startGameSprite.hide();		
			startGameSprite.setListener((StartGameSprite.StartGameSpriteListener)controller);
		}		
		// Both labels are created hidden; startL sits just below startTextL, at 105 against 120.
		startL = new Label("", AssetHelper.getInstance().cardAss.maubinhTimerLS);
		commonLayer.addActor(startL);
		startL.setAlignment(Align.center);
		startL.setPosition(stage.getWidth()/2f, 105f, Align.center);
		startL.setVisible(false);
		
		startTextL = new Label("B\u1eaft \u0110\u1ea7u Trong", AssetHelper.getInstance().commonAss.largeLS);
		commonLayer.addActor(startTextL);
		startTextL.setColor(Color.YELLOW);
		startTextL.setAlignment(Align.center);
		startTextL.setPosition(stage.getWidth()/2f, 120f, Align.center);
		startTextL.setVisible(false);

		polygonLayer = new Group();
		// The progress circle lives here and must not take touches. Adding this group before
		// playerLayer keeps the circle beneath the player sprites.
		polygonLayer.setTouchable(Touchable.disabled);
		commonLayer.addActor(polygonLayer);
		if(!isGameHasNoStartButton()){
			// Only the start-button sprite has a progress circle; the countdown sprite gets none.
			startGameSprite.addProgressCircle(polygonLayer);
		}	
		playerLayer = new PlayerLayer();
		commonLayer.addActor(playerLayer);
		tableInfo = new CardStyleTableInfo();
		playerLayer.addActor(tableInfo);
		// x is fixed at 63, and y centres the info box on 224 whatever its height.
		tableInfo.setPosition(43 + 20, 224 - tableInfo.getHeight() / 2);

		textLayer = new Group();
		textLayer.setTransform(false);
		// textLayer draws above players but passes all touches through to the layers below.
		textLayer.setTouchable(Touchable.disabled);
		commonLayer.addActor(textLayer);
		
	}
	public void initEmotionLayer(){
		emotionLayer = new EmotionLayer();
		commonLayer.addActor(emotionLayer);
	}
	public void initChatLayer(){
		chatLayer = new ChatLayer();
		commonLayer.addActor(chatLayer);
	}
	public void initFunctionLayer(){
		functionLayer = new FunctionLayer();
		// childrenOnly lets the layer's buttons receive touches while taps on its empty area fall
		// through to the layers beneath.
		functionLayer.setTouchable(Touchable.childrenOnly);
		commonLayer.addActor(functionLayer);
		functionLayer.setListener((FunctionLayer.FunctionListener)controller);
	}
	
	public void showExitGameDialog(){
		//dong y roi ban
		if(exitGameDialog == null){
			exitGameDialog = new ConfirmDialog("R\u1eddi B\u00e0n");
			exitGameDialog.button("R\u1eddi b\u00e0n", "ok");
			exitGameDialog.setListener(controller);			
		}
		//dong y dung len/roi ban
		if(exitGameDialog2 == null){
			exitGameDialog2 = new ConfirmDialog("R\u1eddi B\u00e0n");
			exitGameDialog2.button("\u0110\u1ee9ng l\u00ean", "center");
			exitGameDialog2.button("R\u1eddi b\u00e0n", "ok");
			exitGameDialog2.setListener(controller);
		}
		// While playing in PLAY, the single-button dialog shows with its own warning text. Outside
		// PLAY, or when not playing, the two-button dialog is used when other players are present.
		// With one player, or with no self data, the single-button dialog is used.
		if(controller.selfPlayerData != null){
			if(controller.state == State.PLAY){
				if(controller.selfPlayerData.state == Player.State.PLAY){
					exitGameDialog.setText("B\u1ea1n tho\u00e1t ra l\u00e0 m\u1ea5t ti\u1ec1n \u0111\u1ea5y");
					exitGameDialog.show(stage);
				}else{
					exitGameDialog2.setText("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi kh\u1ecfi b\u00e0n ch\u01a1i kh\u00f4ng?");
					exitGameDialog2.show(stage);
				}
			}else{
				if(controller.playerList.size > 1){
					exitGameDialog2.setText("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi kh\u1ecfi b\u00e0n ch\u01a1i kh\u00f4ng?");
					exitGameDialog2.show(stage);					
				}else{
					exitGameDialog.setText("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi kh\u1ecfi b\u00e0n ch\u01a1i kh\u00f4ng?");
					exitGameDialog.show(stage);
				}
			}
		}else{
			exitGameDialog.setText("B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi kh\u1ecfi b\u00e0n ch\u01a1i kh\u00f4ng?");
			exitGameDialog.show(stage);
		}
	}
	/////////////////////////////////////////////
	public void organizePlayer(){
		for (Player ps : controller.holderList) {
			// Ids above 0 are occupied seats: they are refreshed, and the master is marked. Other
			// players show ready only in WAIT. Empty seats are reset, with a flag telling whether
			// self has no seat data.
			if(ps.id > 0){
				ps.getPlayerSprite().update();
				if(ps.isMaster){
					ps.getPlayerSprite().setMaster(true);
				}else{
					if(controller.state == State.WAIT){
						ps.getPlayerSprite().setReady(ps.state == Player.State.READY);
					}else{
						ps.getPlayerSprite().setReady(false);
					}
				}
			}else{
				ps.getPlayerSprite().reset(controller.selfPlayerData == null);
			}
		}
	}
	public void renderWhenJoinIn(){
		tableInfo.update();
		// The countdown type follows whether self is master, so master and non-master see
		// different sprite behaviour.
		if(countdownStartSprite != null && controller.selfPlayerData != null){
			countdownStartSprite.setType(controller.selfPlayerData.isMaster);
		}
		
		// The sprite starts only in WAIT with self data and when checkNeedReady is true. In any
		// other state or without self data it is hidden, and in WAIT without a need to ready it is
		// left untouched.
		if (controller.state == State.WAIT  && controller.selfPlayerData != null) {
			if(controller.checkNeedReady()){
				if(isGameHasNoStartButton()){
					countdownStartSprite.showAndStart();
				}else{
					startGameSprite.showAndStart();
				}				
			}
		}else{
			if(isGameHasNoStartButton()){
				countdownStartSprite.hide();
			}else{
				startGameSprite.hide();				
			}
		}
	}
	
	public void showChatDialog(){
		// A fresh chat dialog is built per call. Template messages come from the config map keyed
		// by zone id and are skipped when the zone has none.
		chatDialog = new ChatDialog(AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
		chatDialog.setListener((ChatDialog.ChatDialogListener)controller);
		TemplateMsgData msgdata = ConfigManager.getInstance().getTempMsgMap().get(Tracker.getInstance().zone.id);
		if(msgdata != null){
			chatDialog.updateTemplateData(msgdata.tempMsgList);
		}
		chatDialog.show(stage);
	}
	public void showPlayerInfoDialog(Player player){
		// The player must still be in playerList; otherwise only a failure message is shown. On
		// success an info request goes out with the id as text, and the found player is set on the
		// static AboutMeDialog.instance.
		Player pd = controller.getPlayer(player.id, controller.playerList);
		if(pd == null){
			GameMain.getInstance().showMessage("Thao t\u00e1c th\u1ea5t b\u1ea1i");
		}else{
			new AboutMeDialog().sendGetInfoReq(player.id + "");
			AboutMeDialog.instance.player = pd;
		}
	}
	
	public void showStartGameDialog(boolean show){
		// The dialog is built once and reused; the flag decides whether this call shows it or
		// hides it.
		if(startGameDialog == null){
			startGameDialog = new ConfirmDialog(" ");
			startGameDialog.setText("C\u00f2n ng\u01b0\u1eddi ch\u01a1i ch\u01b0a s\u1eb5n s\u00e0ng. B\u1ea1n c\u00f3 mu\u1ed1n b\u1eaft \u0111\u1ea7u kh\u00f4ng?");
			startGameDialog.button("B\u1eaft \u0111\u1ea7u", "ok");
			startGameDialog.setListener(controller);
		}		
		if(show){
			startGameDialog.show(stage);
		}else{
			startGameDialog.hide();
		}
	}

	@Override
	public void resume() {
		super.resume();
		// isNoNeedFix skips one reconnection and is cleared, so the next resume reconnects again.
		if(GameMain.isNoNeedFix){
			GameMain.isNoNeedFix = false;
		}else{
			// The request is posted to run on the render thread. It is skipped on desktop, and
			// elsewhere loading is shown until show() hides it again.
			Gdx.app.postRunnable(new Runnable() {				
				@Override
				public void run() {	
					if(Gdx.app.getType() != Application.ApplicationType.Desktop){
						showLoading();
						InGameReconnectionRequest req = new InGameReconnectionRequest(Tracker.getInstance().zone.id,
								Tracker.getInstance().zone.roomId, Tracker.getInstance().zone.currentTable.tableId,
								Tracker.getInstance().self.id, Tracker.getInstance().self.name);
						SocketController.getInstance().send(req);
					}	
				}
			});	
		}		
	}
}
