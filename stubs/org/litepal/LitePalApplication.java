/*
 * Stand-in for org.litepal.android:core (LitePal), an outside library that is not served here.
 * The real LitePalApplication only makes the application context available to the LitePal
 * database layer; here nothing uses the database, so it is a plain Application.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
