/*
 * Implements the com.c.a.g callbacks for MainActivity's native ad layout. When a(ad) runs, it
 * stores the ad on the activity and hides the close title. It then looks up the title, icon,
 * image, body, sponsored and call-to-action views in adView, caches them as activity fields and
 * fills them from the ad. Finally it passes adView to interstitialAd.a and calls
 * showFacebookAdDialog. b() dismisses facebookAdDialog when it exists; a() and c() do nothing.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.table.R;

class NativeAdListener implements com.c.a.g {
    final MainActivity mainActivity;

    NativeAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(com.c.a.a.a ad) {
        this.mainActivity.fullScreenAd = ad;
        // The view lookups must come before the setText and image calls below, which go through
        // these cached activity fields.
        this.mainActivity.adView.findViewById(R.id.close_title).setVisibility(View.GONE);
        this.mainActivity.titleText = this.mainActivity.adView.findViewById(R.id.nativeAdTitle);
        this.mainActivity.topImage = this.mainActivity.adView.findViewById(R.id.nativeAdIcon);
        this.mainActivity.bottomImage = this.mainActivity.adView.findViewById(R.id.nativeAdImage);
        this.mainActivity.subText = this.mainActivity.adView.findViewById(R.id.nativeAdBody);
        this.mainActivity.sponsoredText = this.mainActivity.adView.findViewById(R.id.tvSponsored);
        this.mainActivity.callToActionButton = this.mainActivity.adView.findViewById(R.id.nativeAdCallToAction);
        this.mainActivity.titleText.setText(ad.b());
        this.mainActivity.subText.setText(ad.c());
        this.mainActivity.callToActionButton.setText(ad.a());
        this.mainActivity.callToActionButton.setVisibility(View.VISIBLE);
        this.mainActivity.fullScreenAd.b(this.mainActivity.bottomImage);
        this.mainActivity.fullScreenAd.a(this.mainActivity.topImage);
        this.mainActivity.interstitialAd.a(this.mainActivity.adView);
        this.mainActivity.showFacebookAdDialog();
    }

    @Override
    public void c() {
    }

    @Override
    public void b() {
        if(this.mainActivity.facebookAdDialog != null) {
            this.mainActivity.facebookAdDialog.dismiss();
        }

    }

    @Override
    public void a() {
    }
}
