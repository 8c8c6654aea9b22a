/*
 * Stand-in for com.sjl:foreground (Steve Liles' Foreground), an outside library that is not served
 * here. It tells listeners when the app as a whole goes to the foreground or the background by
 * counting started activities: 0 -> 1 is onBecameForeground, 1 -> 0 is onBecameBackground. Listeners
 * are told at once, on the main thread where the activity callbacks arrive (the real library
 * delays the background call a little instead). An activity stopped only to be recreated for a
 * configuration change (rotation) does not count as leaving the app, so it triggers neither call.
 */
package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "Foreground";

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public interface Binding {
        void unbind();
    }

    private static Foreground instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private boolean changingConfigurations = false;

    private Foreground() {
    }

    private Application application;

    /**
     * Registers the lifecycle callbacks once per Application; later calls with it return the same
     * instance. A new Application (a new process, or the next test under Robolectric) gets a new
     * instance, so the old one's listeners and count do not carry over.
     */
    public static synchronized Foreground init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - call Foreground.init(Application) first");
        }
        return instance;
    }

    public Binding addListener(final Listener listener) {
        listeners.add(listener);
        return new Binding() {
            @Override
            public void unbind() {
                listeners.remove(listener);
            }
        };
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            if (changingConfigurations) {
                changingConfigurations = false;
                return;
            }
            Log.i(TAG, "became foreground");
            for (Listener listener : listeners) {
                try {
                    listener.onBecameForeground();
                } catch (Exception e) {
                    Log.e(TAG, "Listener threw exception!", e);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            if (activity.isChangingConfigurations()) {
                changingConfigurations = true;
                return;
            }
            Log.i(TAG, "became background");
            for (Listener listener : listeners) {
                try {
                    listener.onBecameBackground();
                } catch (Exception e) {
                    Log.e(TAG, "Listener threw exception!", e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
