package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

/** Ad callbacks of the ad row: a loaded ad is kept and its title and icon shown; a click on it closes the ad popup. */
class AdIconLoadListener implements com.c.a.g {
    final MainActivity activity;

    AdIconLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.c.a.a.a ad) {
        activity.fullScreenAd = ad;
        MainActivity.adLoaded = true;
        activity.adTitle.setText(ad.b());
        ad.a(activity.adIcon);
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void a() {
        // No ad: the row stays hidden.
        activity.adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void b() {
        if (activity.adPopup != null) {
            activity.adPopup.dismiss();
            activity.adPopup = null;
        }
    }

    @Override
    public void c() {
        // Shown: nothing to do.
    }
}
