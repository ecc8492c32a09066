package com.pelmebex.onegame.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
