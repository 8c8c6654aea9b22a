/*
 * Stand-in for com.google.firebase:firebase-config, an outside library that is not served here.
 * There is no Remote Config server to reach, so this keeps only the offline part of the real
 * behaviour: values come from the defaults XML resource given to setDefaults(int)
 * (<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>), and getString
 * returns "" for a key that has no default, as the real library does.
 *
 * Context: callers use the argument-less getInstance(), like the real library, which gets the
 * application from FirebaseApp (set up at process start by a manifest provider). This stand-in
 * has no provider and must not depend on the app's own classes, so setDefaults(int) asks the
 * framework for the current process's Application (android.app.ActivityThread.currentApplication(),
 * through reflection) and parses the XML right there with its Resources.getXml. If no Application
 * can be found, the defaults stay empty and every getString returns "".
 *
 * fetch(long) returns an already complete Task<Void> (Tasks.forResult(null)); listeners added to
 * it run on the main thread as with the real library. activateFetched() returns false: nothing is
 * ever fetched, so there is nothing to activate.
 */
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    /**
     * Replaces all defaults with the entries of the given XML resource, as the real library does.
     */
    public void setDefaults(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        Context context = currentApplication();
        if (context == null) {
            Log.e(TAG, "No application context; defaults left empty");
        } else {
            parsed = parseDefaults(context, resourceId);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
    }

    /**
     * The cache expiration does not matter: there is no server, so the task is complete at once
     * with no new values.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        return false;
    }

    public synchronized String getString(String key) {
        if (key == null) {
            return DEFAULT_VALUE_FOR_STRING;
        }
        String value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private static Map<String, String> parseDefaults(Context context, int resourceId) {
        Map<String, String> result = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            result.put(key, value != null ? value : DEFAULT_VALUE_FOR_STRING);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read defaults resource " + resourceId + ": " + e.getMessage());
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return result;
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            Application application = (Application) method.invoke(null);
            return application;
        } catch (Exception e) {
            Log.e(TAG, "currentApplication: " + e.getMessage());
            return null;
        }
    }
}
