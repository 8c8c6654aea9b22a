/*
 * Stand-in for org.litepal.android:core (LitePal), an outside library that is not served here.
 * initialize(Context) only keeps the application context, as the real one does before any
 * database work; no database is opened.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        Context applicationContext = appContext.getApplicationContext();
        context = applicationContext != null ? applicationContext : appContext;
    }
}
