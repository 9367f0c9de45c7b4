package com.jalbenex.twistofwrist;

import android.app.Application;
import android.content.Context;

import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps the application context for code that has no context of its own, one
 * analytics tracker per name, and the Facebook login state.
 */
public class TOWApplication extends Application {

    /**
     * Set in onCreate; code that reads it before the application is created finds null.
     */
    public static Context appContext;

    public enum TrackerName {
        APP_TRACKER, GAME_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
    private boolean loggedIn;
    private GraphUser user;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking for the same name share one tracker; each tracker is
     * named after its enum constant.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(trackerName.name()));
        }
        return trackers.get(trackerName);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The Facebook user; not named getUser, which Context has from SDK 35 on. */
    public GraphUser getGraphUser() {
        return user;
    }

    public void setUser(GraphUser user) {
        this.user = user;
    }
}
