// Stand-in for the ad SDK's loaded native ad (obfuscated com.c.a, not served by any registry): an
// ad made from the request's placement and size, whose images are plain coloured bitmaps.
package com.c.a.a;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

public class a {
    private final String placement;
    private final int width;
    private final int height;

    public a(String placement, int width, int height) {
        this.placement = placement;
        this.width = width;
        this.height = height;
    }

    /** Call-to-action text. */
    public String a() {
        return "Open";
    }

    /** Title. */
    public String b() {
        return "Ad " + placement;
    }

    /** Body text. */
    public String c() {
        return "Ad " + width + "x" + height;
    }

    /** Shows the icon. */
    public void a(ImageView view) {
        view.setImageBitmap(fill(48, 48, Color.rgb(255, 152, 0)));
    }

    /** Shows the cover image. */
    public void b(ImageView view) {
        view.setImageBitmap(fill(Math.max(1, width / 10), Math.max(1, height / 10), Color.rgb(3, 169, 244)));
    }

    private static Bitmap fill(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
