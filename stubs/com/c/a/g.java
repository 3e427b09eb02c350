// Stand-in for the ad SDK's listener (obfuscated com.c.a, not served by any registry).
package com.c.a;

public interface g {
    /** An ad was loaded. */
    void a(com.c.a.a.a ad);

    /** Loading failed. */
    void a();

    /** The ad's registered view was clicked. */
    void b();

    /** The ad was shown. */
    void c();
}
