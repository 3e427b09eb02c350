/*
 * Shows the recommend layout and keeps a reference to its ad card. When the activity is destroyed,
 * the card's ad is unregistered and the card destroyed before the superclass tears down.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.pattern.ztui.CardViewNativeAD;
import com.bribetix.scene.frame.table.R;

/** The recommend screen: an ad card. */
public class RecommendActivity extends BaseActivity {
    private CardViewNativeAD adCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        adCard = findViewById(R.id.recommend_ad);
    }

    @Override
    protected void onDestroy() {
        adCard.unregisterAd();
        adCard.destroy();
        super.onDestroy();
    }
}
