package com.bribetix.scene.frame.pattern.ztui;

/** Told when the user asks for a new ad. */
public interface OnRefreshListener {
    void onRefresh();
}
