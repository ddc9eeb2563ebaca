package com.tencent.mocmna.framework.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first; the base activities add and remove themselves.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void push(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live activity, or null. */
    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized List<Activity> getAllActivities() {
        return new ArrayList<>(activities);
    }

    /** True when a live activity has this class name. */
    public static synchronized boolean contains(String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
