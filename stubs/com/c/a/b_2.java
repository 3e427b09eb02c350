// Stand-in for the ad SDK's loader (obfuscated com.c.a, not served by any registry): a load hands
// one ad, made from the request, to the listener on the main thread; a click on the registered
// view is reported to the listener.
package com.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class b_2 {
    private final String placement;
    private final int width;
    private final int height;
    private g listener;
    private View registered;

    public b_2(Context context, int width, int height, String placement, boolean autoCache) {
        this.placement = placement;
        this.width = width;
        this.height = height;
    }

    /** Sets the listener. */
    public void a(g listener) {
        this.listener = listener;
    }

    /** Loads one ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new com.c.a.a.a(placement, width, height));
                }
            }
        });
    }

    /** Registers the view whose clicks count as ad clicks. */
    public void a(View view) {
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b();
                }
            }
        });
    }

    /** Releases the loader: no more callbacks, the view is unregistered. */
    public void b() {
        listener = null;
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }
}
