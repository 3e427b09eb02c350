package com.bribetix.scene.frame.pattern.activity;

/**
 * Leaves the splash after its splashDelay, through the splash's SplashHelper.
 */
public class SplashStartTask implements Runnable {
    private final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.splashHelper.sendEmptyMessageDelayed(0, activity.splashDelay);
    }
}
