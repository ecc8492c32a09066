package com.pelmebex.android.manager;

import com.badlogic.gdx.utils.Timer;

/**
 * The game's timer for short delays. A task runs once, on the render thread, after its delay; the
 * delay does not count while the application is paused.
 */
public class TPTimer {

    private static TPTimer instance;

    private final Timer timer = new Timer();

    private TPTimer() {
    }

    public static TPTimer instance() {
        if (instance == null) {
            instance = new TPTimer();
        }
        return instance;
    }

    /**
     * Runs task once after delaySeconds. Cancel it with task.cancel().
     */
    public static Task schedule(Task task, float delaySeconds) {
        instance().timer.scheduleTask(task, delaySeconds);
        return task;
    }

    /**
     * Cancels every scheduled task. The next instance() builds a new timer.
     */
    public void dispose() {
        timer.clear();
        timer.stop();
        if (instance == this) {
            instance = null;
        }
    }

    public abstract static class Task extends Timer.Task {
    }
}
