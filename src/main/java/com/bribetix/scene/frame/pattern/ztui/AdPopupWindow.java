package com.bribetix.scene.frame.pattern.ztui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.table.R;

/** Popup showing the ad of the home screen's ad row; its refresh button and its Close ask for a new ad and close it. */
public class AdPopupWindow extends Dialog implements View.OnClickListener {
    private OnRefreshListener refreshListener;

    public AdPopupWindow(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_ad);
        findViewById(R.id.ad_refresh).setOnClickListener(this);
        findViewById(R.id.close_title).setOnClickListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Shows the ad, registered with its loader, in place of the ad row. */
    public void bindAd(com.c.a.a.a ad, com.c.a.b_2 loader, LinearLayout adLayout) {
        View card = findViewById(R.id.popup_ad);
        CardViewNativeAD.fill(card, ad);
        loader.a(card);
        adLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        dismiss();
    }
}
