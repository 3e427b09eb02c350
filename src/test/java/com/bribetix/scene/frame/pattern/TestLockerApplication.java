package com.bribetix.scene.frame.pattern;

import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric uses this in place of LockerApplication (Test + its name): each test starts like a
 * new process, without the settings snapshot and ad state an earlier test left behind.
 */
public class TestLockerApplication extends LockerApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "adLoaded", false);
        super.onCreate();
    }
}
