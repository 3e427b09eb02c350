// Stand-in for the analytics SDK (obfuscated as com.d.a, not served by any registry): it keeps
// the session state and the logged events in memory instead of sending them.
package com.d.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Logged events, each "category/action/label/value". */
    public static final List<String> events = new ArrayList<String>();
    /** The context of the session that is running, null while none is. */
    public static Context session;

    /** Session pause. */
    public static void a(Context context) {
        session = null;
    }

    /** Session resume. */
    public static void b(Context context) {
        session = context;
    }

    public static void a(Context context, String category, String action, String label, Long value) {
        events.add(category + "/" + action + "/" + label + "/" + value);
    }
}
