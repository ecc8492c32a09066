package com.pelmebex.android.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Typed access to the game's libGDX Preferences. Every save is flushed at once. A missing key
 * reads as null for a String and as false or 0 for the other types; "sound" and "vibrate" are
 * set to true on the first run.
 */
public class PreferenceManager {

    private static final String PREFERENCES_NAME = "com.pelmebex.onegame";

    private static PreferenceManager instance;

    private Preferences preferences;

    private PreferenceManager() {
        preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
        // first run: sound and vibration start on
        if (!preferences.contains("sound")) {
            preferences.putBoolean("sound", true);
        }
        if (!preferences.contains("vibrate")) {
            preferences.putBoolean("vibrate", true);
        }
        preferences.flush();
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        if (type == String.class) {
            return preferences.contains(key) ? (T) preferences.getString(key) : null;
        } else if (type == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key));
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(preferences.getInteger(key));
        } else if (type == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key));
        } else if (type == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key));
        }
        throw new IllegalArgumentException("Unsupported preference type: " + type);
    }

    public <T> void save(String key, T value, Class<T> type) {
        if (type == String.class) {
            preferences.putString(key, (String) value);
        } else if (type == Boolean.class) {
            preferences.putBoolean(key, (Boolean) value);
        } else if (type == Integer.class) {
            preferences.putInteger(key, (Integer) value);
        } else if (type == Long.class) {
            preferences.putLong(key, (Long) value);
        } else if (type == Float.class) {
            preferences.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported preference type: " + type);
        }
        preferences.flush();
    }

    public void remove(String key) {
        preferences.remove(key);
        preferences.flush();
    }
}
