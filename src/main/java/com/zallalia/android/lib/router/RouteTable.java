package com.zallalia.android.lib.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table: route key -> activity class. The generated RouterMapping_* classes fill it.
 */
public class RouteTable {
    private static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    public static synchronized void register(String key, Class<? extends Activity> activityClass) {
        routes.put(key, activityClass);
    }

    /** Activity class of a route key, or null if none is registered. */
    public static synchronized Class<? extends Activity> getActivityClass(String key) {
        return routes.get(key);
    }
}
