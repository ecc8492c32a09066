/*
 * Drives the table view for a three-card game: it builds the layers on the shared common layer,
 * shows a ticking state label and a countdown, animates the deal, and reveals cards, bets and
 * results from the controller's data. Each seat pairs a data player from controller.playerList
 * with a sprite player from controller.holderList by id, and the sprite's BaCayPlayerExtra draws
 * what the data player's extra holds. onCreate must run before initLayer, which adds the timer
 * built in onCreate to the card layer. initLayer must run before any showState call, since
 * stateLabel and the measured text widths come from it.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.action.TickerTextAction;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.controller.IController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.CardSprite;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.base.screen.BaseGameScreen;
import com.pelmebex.android.base.screen.BaseScreen;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.Tracker;

public class BaCayScreen extends BaseGameScreen<BaCayController> {

	public BaCayBetLayer betLayer;
	public BaCayCardLayer cardLayer;
	public FlipoutCardLayer flipoutCardLayer;
	public BaCayResultLayer resultLayer;
	public ChooseBetLayer chooseBetLayer;
	/**
	 * One label carries every waiting message; showState swaps the ticker action on it and
	 * re-centres it for the chosen text.
	 */
	public Label stateLabel;
	
	/**
	 * Widths of the message strings in the label's font, measured once in initLayer so showState
	 * can centre the label without laying out the text again.
	 */
	private float nextMatchWidth, betWidth, flipoutWidth, masterDealCardWidth, masterStartWidth;
	private final String NEXT_MATCH_STR = "B\u00e0n \u0111ang ch\u01a1i vui l\u00f2ng \u0111\u1ee3i ... ";
	private final String BET_STR = "Ch\u1edd ng\u01b0\u1eddi ch\u01a1i \u0111\u1eb7t c\u01b0\u1ee3c ... ";
	private final String FLIPOUT_STR = "Ch\u1edd ng\u01b0\u1eddi ch\u01a1i l\u1eadt b\u00e0i ... ";
	private final String MASTER_DEAL_CARD = "Ch\u1edd ch\u1ee7 b\u00e0n chia b\u00e0i ...";
	
	/**
	 * Endless tickers, one per message; showState reuses the same instances each time it attaches
	 * one.
	 */
	public RepeatAction waitNextMatchAct;
	public RepeatAction waitBetAct;
	public RepeatAction waitFlipoutAct;
	public RepeatAction waitMasterDealCardAct;
	public RepeatAction waitMasterStartAct;
	
	public TimerText timerTxt;
	/**
	 * Kept in a field so showGameEnd can cancel the pending flip-out prompt if the match ends
	 * before it fires.
	 */
	public DelayAction delayShowFlipoutState;
	public enum StateLabel{
		NEXT_MATCH, BET, FLIPOUT, MASTER_DEAL_CARD, NONE
	}
	
	public BaCayScreen(IController controller) {
		super(controller);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		
		// Added straight to commonLayer here, while the layers built from controller.holderList
		// are only created in initLayer.
		flipoutCardLayer = new FlipoutCardLayer();
		commonLayer.addActor(flipoutCardLayer);
		flipoutCardLayer.hide();
		flipoutCardLayer.setCallBack(controller);
		
		// init wait action
		TickerTextAction ticker;
		// Each ticker runs for 0.6 seconds on its message; wrapping it in a FOREVER RepeatAction
		// keeps it cycling until the label's actions are cleared.
		ticker = new TickerTextAction(0.6f, NEXT_MATCH_STR, 26);
		waitNextMatchAct = new RepeatAction();
		waitNextMatchAct.setAction(ticker);
		waitNextMatchAct.setCount(RepeatAction.FOREVER);
		
		ticker = new TickerTextAction(0.6f, BET_STR, 23);
		waitBetAct = new RepeatAction();
		waitBetAct.setAction(ticker);
		waitBetAct.setCount(RepeatAction.FOREVER);
		
		ticker = new TickerTextAction(0.6f, FLIPOUT_STR, 22);
		waitFlipoutAct = new RepeatAction();
		waitFlipoutAct.setAction(ticker);
		waitFlipoutAct.setCount(RepeatAction.FOREVER);
		
		ticker = new TickerTextAction(0.6f, MASTER_DEAL_CARD, 20);
		waitMasterDealCardAct = new RepeatAction();
		waitMasterDealCardAct.setAction(ticker);
		waitMasterDealCardAct.setCount(RepeatAction.FOREVER);
		
		// timer
		timerTxt = new TimerText(AssetHelper.getInstance().cardAss.maubinhTimerLS);
		// Stays hidden until the delayed step in showGetPocker starts it from
		// controller.flipCardTimeout.
		timerTxt.setup(10, TimerText.Animation.BOUNCE);
		timerTxt.setVisible(false);
		timerTxt.setPosition(ResolutionHelper.getVirtualWidth()/2, 135, Align.center);
	}

	@Override
	protected void onCreateBackground(BaseScreen.OnBackgroundCallBack bgCallBack) {
		super.onCreateBackground(bgCallBack);
		// Runs after super so the table and logo are first placed by the base screen, then both
		// are moved down by 5.
		tableImg.setY(tableImg.getY() - 5);
		logoGameImg.setY(logoGameImg.getY() - 5);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	BaCayPlayerExtra es;
	public void testDisplay(){
		for(Player ps:controller.holderList){
			es = (BaCayPlayerExtra)ps.getExtras();
			es.updatePosition();
			es.showPoint(10, true);
		}
	}
	
	public void initLayer(){
		cardLayer = new BaCayCardLayer(controller.holderList);
		// The card layer is inserted just under the chat layer, so chat draws over the cards.
		commonLayer.addActorBefore(chatLayer, cardLayer);
		betLayer = new BaCayBetLayer(controller.holderList);
		commonLayer.addActorAfter(cardLayer, betLayer);
		resultLayer = new BaCayResultLayer(controller.holderList);
		commonLayer.addActorAfter(betLayer, resultLayer);
		
		chooseBetLayer = new ChooseBetLayer(controller);
		// Inserted right after betLayer, so it lands between betLayer and resultLayer in draw
		// order, because resultLayer was already placed after betLayer.
		commonLayer.addActorAfter(betLayer, chooseBetLayer);
		chooseBetLayer.hide();
		chooseBetLayer.setListener(controller);
		
		stateLabel = new Label("", AssetHelper.getInstance().cardAss.stateBaCayLabelStyle);
		// The label is a child of cardLayer, so it draws with the cards and under the bet and
		// result layers added after it.
		cardLayer.addActor(stateLabel);
		stateLabel.setVisible(false);
		
		// One GlyphLayout is reused; each setText replaces the previous layout before its width is
		// read.
		GlyphLayout gly = new GlyphLayout();
		gly.setText(stateLabel.getStyle().font, NEXT_MATCH_STR);
		nextMatchWidth = gly.width;
		gly.setText(stateLabel.getStyle().font, BET_STR);
		betWidth = gly.width;
		gly.setText(stateLabel.getStyle().font, FLIPOUT_STR);
		flipoutWidth = gly.width;
		gly.setText(stateLabel.getStyle().font, MASTER_DEAL_CARD);
		masterDealCardWidth = gly.width;
		
		// timerTxt comes from onCreate, so that call has to happen first.
		cardLayer.addActor(timerTxt);
	}
	
	@Override
	public void updateScreenWhenJoin() {
		super.updateScreenWhenJoin();
		// Someone joining during WAIT with no seat data gets no label; anyone joining during PLAY
		// is told to wait for the next match.
		if(controller.state == BaseGameController.State.WAIT){
			if(controller.selfPlayerData == null){
				// spectator or unknow
				showState(StateLabel.NONE);
			}else{
				if(Tracker.getInstance().self.isMaster == true){
				}
			}
		}else if(controller.state == BaseGameController.State.PLAY){
			showState(StateLabel.NEXT_MATCH);
		}
	}
	
	/**
	 * Binds the local player's three card faces, shows backs and bets for each playing seat, then
	 * flies every card in from a point near half the virtual width at height 120 in a staggered
	 * order, and 0.8 seconds later shows the flip-out prompt and timer.
	 */
	public void showGetPocker(){
		timerTxt.setVisible(false);
		showState(StateLabel.NONE);
		Player ps;
		Player pd;
		// Counts every data player in PLAY; this count sets the gap between the rounds of dealing
		// below.
		int numPlaying = 0;
		for(Player player:controller.playerList){
			if(player.state == Player.State.PLAY) numPlaying++;
		}
		Array<Player> playingSprite = new Array<>();
		Array<Player> playingData = new Array<>();
		// Walking orderedHolderList sets the deal order, and playingSprite and playingData stay
		// index-aligned so the animation loop can pair them by index.
		for(Player pbs:controller.orderedHolderList){
			pd = controller.getPlayer(pbs.id, controller.playerList);
			if(pd != null && pd.state == Player.State.PLAY){
				playingSprite.add(pbs);
				playingData.add(pd);
				BaCayPlayerExtra ed = (BaCayPlayerExtra)pd.getExtras();
				BaCayPlayerExtra es = (BaCayPlayerExtra)pbs.getExtras();
				
				// show card
				if(pd.id == Tracker.getInstance().self.id){
					for(int i=0; i<3; i++){
						es.cardSpriteList.get(i).setData(ed.cardDataList.get(i));
					}
				}
				es.showBackCardList();
				
				// show bet
				if(pd.isMaster == false){
					es.showBet(ed.betMoney);	
				}else{
					es.betSprite.setVisible(false);
				}
			}
		}
		float cardStartX = ResolutionHelper.getVirtualWidth()/2;
		float cardStartY = 120f;
		float delay;
		// Card i of seat t starts at numPlaying*0.1*i + 0.1*t seconds; with 3 players the first
		// cards go at 0, 0.1 and 0.2, the second at 0.3 to 0.5 and the third at 0.6 to 0.8, so
		// each round follows the last when every playing data player has a sprite.
		for(int i=0; i<3; i++){
			delay = numPlaying*0.1f*i;
			for(int t=0; t<playingSprite.size; t++){
				ps = playingSprite.get(t);
				pd = playingData.get(t);
				BaCayPlayerExtra extras = (BaCayPlayerExtra)pd.getExtras();
				CardSprite cs = ((BaCayPlayerExtra)ps.getExtras()).cardSpriteList.get(i);
				// Starts fully transparent, so the card appears only when its delayed fade-in
				// runs.
				cs.getColor().a = 0;
				if(controller.selfPlayerData != null && pd.id == controller.selfPlayerData.id){ // for self
					// Only the local player's last card opens the flip-out layer, and only once it
					// has landed, using that player's card data.
					if(i == 2){
						// run action of last card
						cs.addAction(Actions.delay(delay, Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(cs.getX(), cs.getY(), 0.1f, Interpolation.pow3Out), Actions.run(new Runnable() {
							@Override
							public void run() {
								BaCayPlayerExtra sed = (BaCayPlayerExtra) controller.selfPlayerData.getExtras();
								flipoutCardLayer.show(sed.cardDataList,true);
							}
						})))));
					}else{
						cs.addAction(Actions.delay(delay, Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(cs.getX(), cs.getY(), 0.1f, Interpolation.pow3Out))));
					}
				}else{ // for others
					cs.addAction(Actions.delay(delay, Actions.parallel(Actions.fadeIn(0.1f), Actions.moveTo(cs.getX(), cs.getY(), 0.1f, Interpolation.pow3Out))));
				}
				// The moveTo targets above read the seat position before this line moves the card
				// to the dealing point, so the card slides from there back to its seat; reversing
				// the order would make it move nowhere.
				cs.setPosition(cardStartX- cs.getWidth()*cs.getScaleX(), cardStartY - cs.getWidth()*cs.getScaleY());
				// play sound
				commonLayer.addAction(Actions.delay(delay,Actions.run(new Runnable() {
					
					@Override
					public void run() {
						// Queued on commonLayer with the card's own delay, so one deal sound plays
						// as each card starts to move.
						SoundManager.getInstance().bacaySfx.playDealCardSfx();
					}
				})));
				delay += 0.1f;
			}
		}
		// Fires at a fixed 0.8 seconds, which equals the start of the last card when three players
		// are dealt.
		delayShowFlipoutState = Actions.delay(0.8f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// start showstate when flipOut get card
				showState(StateLabel.FLIPOUT);
				timerTxt.setVisible(true);
				timerTxt.startFrom(controller.flipCardTimeout);
			}
		}));
		commonLayer.addAction(delayShowFlipoutState);
	}
	
	public void showPlayerBet(){
	}
	
	public void showPlayerFlipOut(Player pd){
		// Finds the seat sprite by the data player's id; a player without a sprite is skipped.
		Player ps = controller.getPlayer(pd.id, controller.holderList);
		if(ps != null){
			BaCayPlayerExtra extras = (BaCayPlayerExtra) ps.getExtras();
			BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
			extras.showCardList(ed.cardDataList);		
		}
	}
	
	// rendering from scratch
	@Override
	public boolean renderingFromScratch() {
		super.renderingFromScratch();
		// Any open flip-out panel is closed before the table is rebuilt.
		flipoutCardLayer.hide();
		if(controller.state == BaseGameController.State.PLAY){
			// During play the prompt depends on whether dealing has finished.
			if(controller.isDealDone){
				showState(StateLabel.FLIPOUT);
			}else{
				showState(StateLabel.MASTER_DEAL_CARD);
			}
		}
		Player ps;
		for(Player pd:controller.playerList){
			if(pd.state == Player.State.PLAY){
				ps = controller.getPlayer(pd.id, controller.holderList);
				if(ps != null){
					BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
					BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();			
					// show bet
					if(controller.isDealDone && !pd.isMaster){
						es.showBet(ed.betMoney);
					}
					// show cardlist	
					if(ed.cardDataList != null && ed.cardDataList.size > 0){
						es.showCardList(ed.cardDataList);				
					}else if(controller.isDealDone){
						es.showBackCardList();
					}
				}
			}
		}
		return true;
	}

	// show result
	@Override
	public void showGameEnd() {
		// The timer, bet chooser, pending flip-out prompt and state label are cleared first so
		// none of them shows over the result.
		timerTxt.setVisible(false);
		chooseBetLayer.hide();
		commonLayer.removeAction(delayShowFlipoutState);
		showState(StateLabel.NONE);
		
		// hide allbet
		for(Player ps:controller.holderList){
			BaCayPlayerExtra es = (BaCayPlayerExtra)ps.getExtras();
			es.betSprite.setVisible(false);
		}
		
		Player ps;
		for(Player pd:controller.playerList){
			// Only players with a positive id who were in the match get cards, points and results;
			// a positive resultMoney marks a winner for both the point display and the highlight.
			if(pd.id > 0 && pd.state == Player.State.PLAY){
				ps = controller.getPlayer(pd.id, controller.holderList);
				if(ps != null){
					BaCayPlayerExtra ed = (BaCayPlayerExtra) pd.getExtras();
					BaCayPlayerExtra es = (BaCayPlayerExtra) ps.getExtras();		
					es.showCardList(ed.cardDataList);
					es.showPoint(ed.point, (pd.resultMoney>0));
					es.showResult(pd.resultMoney);
					// show winner animation
					if(pd.resultMoney > 0){
						ps.getPlayerSprite().showSpecial(true);	
					}			
					// play sound
					if(pd.id == Tracker.getInstance().self.id){
						if(pd.resultMoney > 0){
							SoundManager.getInstance().bacaySfx.playWinSfx();
						}else if(pd.resultMoney < 0){
							SoundManager.getInstance().bacaySfx.playLoseSfx();
						}
					}
				}
			}
		}
		// show coin drop
		if(controller.selfPlayerData != null && controller.selfPlayerData.state == Player.State.PLAY){
			commonLayer.addAction(Actions.delay(1f,Actions.run(new Runnable() {
				
				@Override
				public void run() {
					SoundManager.getInstance().bacaySfx.playCoinDrop();
				}
			})));	
		}
	}
	
	public void showState(StateLabel state){
		// Clearing first keeps a single ticker running on the label at a time.
		stateLabel.clearActions();
		// Vertical centre of the table image; the label's middle is placed on it.
		float yTable = tableImg.getY() + tableImg.getHeight()/2;
		switch (state) {
		case NEXT_MATCH:
			stateLabel.addAction(waitNextMatchAct);
			stateLabel.setVisible(true);
			// x centres the measured text: with a virtual width of 800 and a text width of 300,
			// the label starts at 250.
			stateLabel.setPosition((ResolutionHelper.getVirtualWidth()-nextMatchWidth)/2, 
					yTable-stateLabel.getHeight()/2);
			break;
		case BET:
			stateLabel.addAction(waitBetAct);
			stateLabel.setVisible(true);
			stateLabel.setPosition((ResolutionHelper.getVirtualWidth()-betWidth)/2, 
					yTable-stateLabel.getHeight()/2);
			break;
		case FLIPOUT:
			stateLabel.addAction(waitFlipoutAct);
			stateLabel.setVisible(true);
			stateLabel.setPosition((ResolutionHelper.getVirtualWidth()-flipoutWidth)/2, 
					yTable-stateLabel.getHeight()/2);
			break;
		case MASTER_DEAL_CARD:
			stateLabel.addAction(waitMasterDealCardAct);
			stateLabel.setVisible(true);
			stateLabel.setPosition(ResolutionHelper.getVirtualWidth()/2-masterDealCardWidth/2, 
					yTable-stateLabel.getHeight()/2);
			break;
		// NONE, or any state without a case, hides the label.
		default:
			// Hide state
			stateLabel.setVisible(false);
			break;
		}
	}

	public void showFlipBtn(boolean isShow){
	}
}
