package com.bribetix.scene.frame.pattern.activity;

import android.widget.TextView;

import com.bribetix.scene.frame.table.R;

/** Shows words in the progress dialog, then closes it on the main thread after delay ms. */
class ProgressRunnable implements Runnable {
    final MainActivity activity;
    private final String delay;

    ProgressRunnable(MainActivity activity, String words, String delay) {
        this.activity = activity;
        this.delay = delay;
        // Built on the main thread.
        ((TextView) activity.progressDialog.findViewById(R.id.progress_text)).setText(words);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(Long.parseLong(delay));
        } catch (InterruptedException e) {
        }
        activity.runOnUiThread(() -> activity.progressDialog.dismiss());
    }
}
