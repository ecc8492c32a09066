/*
 * Shows the bet picker: a slider, the chosen amount and a countdown, with a range drawn from the
 * table minimum, the local player's money and the master's money shared among the other players.
 * show starts the timer and recomputes the range, and each slider move writes the value into
 * controller.currentBet so the next show starts from it. When the countdown expires, the layer
 * hides itself and asks the listener to send the bet; hide stops the timer.
 */
package com.pelmebex.android.screen.bacay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.actor.TPSlider;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.util.Util;

public class ChooseBetLayer extends Group{

	private TimerText timerText;
	private Label timerTitleLb, betTitleLb, betValueLb;
	private TPSlider slider;
	private BaCayController controller;
	
	private ChooseBetListener listener;
	
	public interface ChooseBetListener{
		void sendMoneyBet();
	}
	
	public ChooseBetLayer(BaCayController controller) {
		super();
		// The group is not scaled or rotated here, so it draws its children without a group
		// transform.
		setTransform(false);
		
		this.controller = controller;
		// The group itself ignores touches; only its children, such as the slider, receive them.
		setTouchable(Touchable.childrenOnly);
		
		// slider
		slider = new TPSlider(0, 1, 0.1f, false, AssetHelper.getInstance().commonAss.settingSliderStyle); 
		slider.setSize(160, 20);
		slider.setPosition(ResolutionHelper.getVirtualWidth()/2-slider.getWidth()/2, 120-slider.getHeight()/2);
		addActor(slider);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The chosen amount is stored on the controller, where update picks it up as the
				// starting value next time.
				controller.currentBet = (long)slider.getValue();
				updateValueLb((long)slider.getValue());
			}
		});
		
		// title label
		timerTitleLb = new Label("Th\u1eddi gian \u0111\u1eb7t c\u01b0\u1ee3c:", AssetHelper.getInstance().commonAss.largeLS);
		timerTitleLb.setPosition(ResolutionHelper.getVirtualWidth()/2 - timerTitleLb.getWidth()/2, slider.getY()+slider.getHeight()+15);
		addActor(timerTitleLb);
		
		// timer
		timerText = new TimerText(AssetHelper.getInstance().commonAss.largeLS);
		// The countdown sits right after the title text, on the same baseline.
		timerText.setPosition(timerTitleLb.getX()+timerTitleLb.getWidth(), timerTitleLb.getY());
		addActor(timerText);
		timerText.setup(8, TimerText.Animation.FADE);
		timerText.setListener(new TimerText.TimerTextListener() {			
			@Override
			public void onTimeExpire(TimerText timerText) {
				// The panel hides first; the bet is then sent only if a listener is set, and
				// without one the layer just closes.
				hide();
				if(listener != null) listener.sendMoneyBet();
			}
			
			@Override
			public void onTick(TimerText timerText) {
				
			}
		});
		
		betTitleLb = new Label("\u0110\u1eb7t c\u01b0\u1ee3c:", AssetHelper.getInstance().commonAss.largeLS);
		betTitleLb.setPosition(ResolutionHelper.getVirtualWidth()/2 - betTitleLb.getWidth()/2 - 10, slider.getY()-betTitleLb.getHeight()-5);
		addActor(betTitleLb);
		
		betValueLb = new Label("10", AssetHelper.getInstance().commonAss.largeLS);
		betValueLb.setPosition(betTitleLb.getX()+betTitleLb.getWidth()+2, betTitleLb.getY());
		betValueLb.setColor(Color.ORANGE);
		addActor(betValueLb);
	}
	
	public void show(int timeout){
		setVisible(true);
		// The timer starts, then update recomputes the range and value each time the panel opens.
		timerText.startFrom(timeout);
		update();
	}
	
	public void hide(){
		setVisible(false);
		timerText.stop();
	}
	
	public void setListener(ChooseBetListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Passes the flag to every child so each child's own visibility follows the panel's.
		for(Actor act:this.getChildren()){
			act.setVisible(visible);
		}
	}
	
	/**
	 * Builds the slider range: min is the table minimum, max is the smaller of the local player's
	 * money and the master's money split across non-master players, rounded down to whole steps
	 * above min and capped at five steps. With min 50, own money 1000 and a master holding 2000
	 * against 3 players: max 666, step 100, alpha 6, max 650, capped to 500.
	 */
	private void update(){
		// get min, max
		long min, max, step, current;
		min = Tracker.getInstance().zone.currentTable.minMoney;
		// The starting value never falls below the table minimum.
		if(controller.currentBet < min){
			current = min;
		}else{
			current = controller.currentBet;
		}
		
		long maxBySelf = Tracker.getInstance().self.money;
		long maxByMaster = 0;
		int numPlaying = 0;
		for(Player pd: controller.playerList){
			if(pd.state == Player.State.PLAY && pd.isMaster == false){
				numPlaying++;
			}
		}
		// Treated as at least one, so the division below never divides by zero when only the
		// master plays.
		if(numPlaying <= 0) numPlaying = 1;
		// If no master is in the list, maxByMaster stays 0, so max ends below min and the fallback
		// further down takes over.
		for(Player pd: controller.playerList){
			if(pd.isMaster){
				maxByMaster = pd.money / numPlaying;
				break;
			}
		}
		if(maxBySelf > maxByMaster){
			max = maxByMaster;
		}else{
			max = maxBySelf;
		}

		min = Tracker.getInstance().zone.currentTable.minMoney;
		if(min < 100){
			step = 100;
		}else{
			step = min;
		}
		// Long division already truncates toward zero, so for min 200 and max 150 alpha is 0 and
		// max becomes 200.
		int alpha = (int) Math.floor((max-min)/(step));
		max = min + alpha*step;
		if(max>5*step){
			max = 5*step;
		}
		
		slider.setStepSize(step);
		try {
			slider.setRange(min, max);
		} catch (IllegalArgumentException e) {
			slider.setRange(min, min);
		}
		// A remembered bet above the new max is pulled back to max, but never below min.
		if(current > max) current = Math.max(max, min);
		slider.setValue(current);
		updateValueLb(current);
		
		SmartLogger.getInstance().info(this, "Min: " + min + " Max: " + max + " current: " + current + " with step: " + step);
	}
	
	private void updateValueLb(long current){
		betValueLb.setText(Util.formMoney(current, false, 20, betValueLb.getStyle().font));
	}
	
}
