// Stand-in for xUtils' BitmapUtils (the library is not served): the few calls the app makes,
// decoding at once on the calling thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image given as "assets/…" or as a file path on a view.
 */
public class BitmapUtils {
    private final Context context;
    private final BitmapFactory.Options options = new BitmapFactory.Options();

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        options.inPreferredConfig = config;
    }

    /**
     * An ImageView gets the bitmap as its image, any other view as its background; an image
     * that cannot be read leaves the view as it was.
     */
    public void display(View view, String uri) {
        Bitmap bitmap;
        if (uri.startsWith("assets/")) {
            try {
                InputStream in = context.getAssets().open(uri.substring(7));
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(uri, options);
        }
        if (bitmap == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
