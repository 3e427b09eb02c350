package com.bribetix.scene.frame.pattern.activity;

/** Shows the keep-alive (unkiller) dialog after the recommend screen opened. */
class RecommendFollowUpRunnable implements Runnable {
    final MainActivity activity;

    RecommendFollowUpRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showUnkillerDialog();
    }
}
