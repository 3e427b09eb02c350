/*
 * Keeps the Application object in a static field when the process starts, so any code can reach a
 * Context without an Activity, and builds one Handler on the main looper for posting work; every
 * getter returns null until onCreate has run.
 */
package com.bribetix.scene.frame.pattern;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application object: holds the process-wide instance and a handler on the main thread.
 */
public class LockerApplication extends Application {
    public static Handler mainHandler;
    private static LockerApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static LockerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
