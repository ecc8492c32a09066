package com.pelmebex.android.manager;

import com.badlogic.gdx.Gdx;

/**
 * Logs through Gdx.app, tagged with the simple class name of the caller (or of the class passed
 * in). Before the application exists the lines go to the standard streams.
 */
public class SmartLogger {

    private static SmartLogger instance;

    private final boolean debug = false;

    private SmartLogger() {
    }

    public static SmartLogger getInstance() {
        if (instance == null) {
            instance = new SmartLogger();
        }
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public void info(Object source, String message) {
        if (Gdx.app != null) {
            Gdx.app.log(tag(source), message);
        } else {
            System.out.println("[" + tag(source) + "] " + message);
        }
    }

    public void error(Object source, String message) {
        if (Gdx.app != null) {
            Gdx.app.error(tag(source), message);
        } else {
            System.err.println("[" + tag(source) + "] " + message);
        }
    }

    /**
     * Logged only in debug mode.
     */
    public void debug(Object source, String message) {
        if (!debug) {
            return;
        }
        if (Gdx.app != null) {
            Gdx.app.debug(tag(source), message);
        } else {
            System.out.println("[" + tag(source) + "] " + message);
        }
    }

    private String tag(Object source) {
        if (source == null) {
            return "null";
        }
        Class<?> cls = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = cls.getSimpleName();
        // anonymous classes have no simple name
        return name.isEmpty() ? cls.getName() : name;
    }
}
