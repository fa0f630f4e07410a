/*
 * Keeps the running Application in a static field when it is created, so code without a Context
 * can reach it.
 */
package com.dorraro.oreo;

import android.app.Application;

public class TheVideoStatusApp extends Application {
    private static TheVideoStatusApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
