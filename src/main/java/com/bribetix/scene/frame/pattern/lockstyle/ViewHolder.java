package com.bribetix.scene.frame.pattern.lockstyle;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The looked-up views of one ShapeGridAdapter row.
 */
class ViewHolder {
    ImageView imageView;
    LinearLayout layout;

    ViewHolder(ShapeGridAdapter adapter) {
    }
}
