/*
 * Inflates the ad card layout into itself, hides its close control, and stays GONE until the
 * callback a(ad) fills it and shows it. The constructor hands itself to the loader and calls
 * loader.a() at once, so loading starts when the view is built. a() hides the card again, and
 * destroy passes on to loader.b().
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.table.R;

/** An ad card that loads its own native ad and shows it once loaded; hidden until then. */
public class CardViewNativeAD extends FrameLayout implements com.c.a.g {
    private final com.c.a.b_2 loader;

    public CardViewNativeAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.card_native_ad_pager_item, this);
        findViewById(R.id.close_title).setVisibility(GONE);
        setVisibility(GONE);
        loader = new com.c.a.b_2(context, 1060, 1480, "YOUR_FACEBOOK_PLACEMENT_ID", true);
        // This class is both a View and a com.c.a.g, so the cast picks this overload; without it,
        // the call would be ambiguous.
        loader.a((com.c.a.g) this);
        loader.a();
    }

    /** Fills a card_native_ad_pager_item view with the ad. */
    static void fill(View card, com.c.a.a.a ad) {
        ((TextView) card.findViewById(R.id.nativeAdTitle)).setText(ad.b());
        ((TextView) card.findViewById(R.id.nativeAdBody)).setText(ad.c());
        Button cta = card.findViewById(R.id.nativeAdCallToAction);
        cta.setText(ad.a());
        cta.setVisibility(VISIBLE);
        // The icon and image views are handed to the ad object rather than filled here.
        ad.a(card.findViewById(R.id.nativeAdIcon));
        ad.b(card.findViewById(R.id.nativeAdImage));
    }

    @Override
    public void a(com.c.a.a.a ad) {
        fill(this, ad);
        loader.a((View) this);
        setVisibility(VISIBLE);
    }

    @Override
    public void a() {
        setVisibility(GONE);
    }

    @Override
    public void b() {
        // Clicked: the SDK opens the ad itself.
    }

    @Override
    public void c() {
        // Shown: nothing to do.
    }

    public void unregisterAd() {
        setOnClickListener(null);
    }

    public void destroy() {
        loader.b();
    }
}
