package com.bribetix.scene.frame.pattern.activity;

/** Loads the ad shown in the home screen's ad row. */
class AdCheckRunnable implements Runnable {
    final MainActivity activity;

    AdCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadInterstitialAd();
    }
}
