package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.ztui.ZTTextImage;

/** The view of one share-grid cell. */
class ShareViewHolder {
    final ShareAdapter adapter;
    ZTTextImage shareItem;

    ShareViewHolder(ShareAdapter adapter) {
        this.adapter = adapter;
    }
}
