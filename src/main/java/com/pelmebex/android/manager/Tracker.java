package com.pelmebex.android.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.screen.tablelist.datamodel.Room;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The session: the local player, the zone being played, the rooms of that zone and the latest ad
 * text, with the tasks that belong to the session.
 * <ul>
 * <li>The start-game and delay-result tasks are in-game TPTimer tasks (render thread).</li>
 * <li>The inactive and kill-app tasks run while the application is in the background, so they
 * use a timer thread of their own: each ends the application when it expires.</li>
 * </ul>
 */
public class Tracker {

    /** Time in the background, on a screen other than login or a game, before the app ends. */
    public static final long INACTIVE_TIMEOUT_MILLIS = 5 * 60 * 1000;
    /** Time in the background on the login screen before the app ends. */
    public static final long KILL_APP_TIMEOUT_MILLIS = 60 * 1000;

    private static Tracker instance;

    public Player self;
    public Zone zone;
    public Array<Room> roomList;
    public String adv;

    private TPTimer.Task startGameTask;
    private TPTimer.Task delayResultTask;

    private Timer backgroundTimer;
    private TimerTask inactiveTask;
    private TimerTask killAppTask;

    private Tracker() {
        self = new Player();
    }

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    /**
     * Returns the entry of list whose id is the local player's, or null.
     */
    public static Player findSelf(Array<Player> list) {
        if (list == null) {
            return null;
        }
        long selfId = getInstance().self.id;
        for (Player p : list) {
            if (p != null && p.id == selfId) {
                return p;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // In-game tasks
    // ------------------------------------------------------------------

    /**
     * Schedules the start-game countdown task, replacing one still pending.
     */
    public void startStartGameTask(TPTimer.Task task, float delaySeconds) {
        stopStartGameTask();
        startGameTask = TPTimer.schedule(task, delaySeconds);
    }

    public void stopStartGameTask() {
        if (startGameTask != null) {
            startGameTask.cancel();
            startGameTask = null;
        }
    }

    /**
     * Schedules the task that clears a game's result, replacing one still pending.
     */
    public void startDelayResultTask(TPTimer.Task task, float delaySeconds) {
        stopDelayResultTask();
        delayResultTask = TPTimer.schedule(task, delaySeconds);
    }

    public void stopDelayResultTask() {
        if (delayResultTask != null) {
            delayResultTask.cancel();
            delayResultTask = null;
        }
    }

    // ------------------------------------------------------------------
    // Background tasks
    // ------------------------------------------------------------------

    public void startInactiveTask() {
        stopInactiveTask();
        inactiveTask = new ExitTask("Inactive too long, exit app");
        getBackgroundTimer().schedule(inactiveTask, INACTIVE_TIMEOUT_MILLIS);
    }

    public void stopInactiveTask() {
        if (inactiveTask != null) {
            inactiveTask.cancel();
            inactiveTask = null;
        }
    }

    public void startKillAppTask() {
        stopKillAppTask();
        killAppTask = new ExitTask("Left on login screen, exit app");
        getBackgroundTimer().schedule(killAppTask, KILL_APP_TIMEOUT_MILLIS);
    }

    public void stopKillAppTask() {
        if (killAppTask != null) {
            killAppTask.cancel();
            killAppTask = null;
        }
    }

    /**
     * Cancels every task. The next getInstance() starts a new session.
     */
    public void dispose() {
        stopStartGameTask();
        stopDelayResultTask();
        stopInactiveTask();
        stopKillAppTask();
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
            backgroundTimer = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    private Timer getBackgroundTimer() {
        if (backgroundTimer == null) {
            backgroundTimer = new Timer("tracker-background", true);
        }
        return backgroundTimer;
    }

    private static class ExitTask extends TimerTask {
        private final String reason;

        ExitTask(String reason) {
            this.reason = reason;
        }

        @Override
        public void run() {
            SmartLogger.getInstance().info(Tracker.class, reason);
            // the render thread is paused in the background, so this is not posted to it
            Gdx.app.exit();
        }
    }
}
