/*
 * Wraps a countdown text in a 30 by 30 group, tints it by the time left and passes on expiry. The
 * group registers itself as the text's listener, so each tick recolors the digits and, in the last
 * quarter, plays the running-out sound. On expiry it hides the digits, stops that sound and
 * forwards the event to its own optional listener. setup, start, start(int), seek and stop drive
 * the underlying countdown.
 */
package com.pelmebex.android.screen.maubinh;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.element.TimerText;
import com.pelmebex.android.manager.SoundManager;

public class TimerSprite extends Group implements TimerText.TimerTextListener {
    private TimerText timerText;

    public TimerSprite(){
        super();
        setTransform(false);
        setSize(30,30);

        timerText = new TimerText(AssetHelper.getInstance().cardAss.maubinhTimerLS);
        addActor(timerText);
        timerText.setPosition(getWidth()/2f,getHeight()/2f, Align.center);
        timerText.setListener(this);
        // Uses a 60-unit countdown until setup supplies another timeout.
        timerText.setup(60, TimerText.Animation.BOUNCE);
    }

    public void setup(int timeout){
        timerText.setup(timeout, TimerText.Animation.BOUNCE);
    }


    public void seek(int toTime){
        timerText.startFrom(toTime);
    }

    public void start(){
        timerText.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        timerText.setVisible(true);
        timerText.start();
    }

    public void start(int curTime) {
        timerText.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        timerText.setVisible(true);
        // A remaining time below 1 starts nothing; it hides both the digits and this group and
        // cancels any queued actions.
        if (curTime >= 1) {
            timerText.startFrom(curTime);
        } else {
            timerText.setVisible(false);
            setVisible(false);
            clearActions();
        }
    }

    public void stop(){
        timerText.stop();
        // Also stops the running-out sound, which onTick starts once less than a quarter of the
        // time remains.
        SoundManager.getInstance().commonSfx.stopTurnRunningOut();
    }

    public int getCurrentTime(){
        return timerText.getCurTime();
    }

    @Override
    public void onTimeExpire(TimerText timerText) {
        timerText.setVisible(false);
        SoundManager.getInstance().commonSfx.stopTurnRunningOut();

        if(listener!=null){
            listener.onTimeExpire(this);
        }
    }

    @Override
    public void onTick(TimerText timerText) {
        // Color shifts from green to red as the remaining time drops
        float percent = (float)timerText.getCurTime()/(float)timerText.getMaxTime();
        if (percent<0.25) {
            timerText.setColor(1.0f, 0.2901960784f, 0.2901960784f, 1.0f);
            SoundManager.getInstance().commonSfx.playTurnRunningOut();
        } else if (percent<0.5) {
            timerText.setColor(1.0f, 1.0f, 0.2901960784f, 1.0f);
        } else if (percent<0.75) {
            timerText.setColor(0.7882352941f, 1.0f, 0.2901960784f, 1.0f);
        } else {
            timerText.setColor(0.0f, 1.0f, 0.0f, 1.0f);
        }
    }


    public interface TimerSpriteListener{
        void onTimeExpire(TimerSprite timerSprite);
    }

    /**
     * Optional; expiry is forwarded only when it is set.
     */
    private TimerSpriteListener listener;

    public TimerSpriteListener getListener() {
        return listener;
    }

    public void setListener(TimerSpriteListener listener) {
        this.listener = listener;
    }

}
