/*
 * Click handler for one grid cell, built with that cell's position. It reads the shape id and
 * colour at that index from the fragment's parallel shapeIds and shapeColors arrays. It writes
 * them into the LockSettings singleton for immediate use and into PreferenceStore under
 * DIGIT_SHAPE_RESID and DIGIT_COLOR so they persist, then ends the host activity.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.Activity;
import android.view.View;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;

/**
 * A tapped shape: stores it and its colour as the digit shape and closes the chooser with OK.
 */
class ItemClickListener implements View.OnClickListener {
    private final ShapeGridAdapter adapter;
    private final int position;

    ItemClickListener(ShapeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShapeGridFragment fragment = adapter.fragment;
        LockSettings settings = LockSettings.getInstance(fragment.host.getApplicationContext());
        settings.digitShape = fragment.shapeIds[position];
        settings.digitColor = fragment.shapeColors[position];
        PreferenceStore store = new PreferenceStore(fragment.host);
        store.put("DIGIT_SHAPE_RESID", settings.digitShape);
        store.put("DIGIT_COLOR", settings.digitColor);
        fragment.host.setResult(Activity.RESULT_OK);
        fragment.host.finish();
    }
}
