// Stand-in for the Tencent Beacon analytics SDK (com.tencent.beacon.event.UserAction), which
// cannot be had. It keeps the set-up values and records every event in memory; nothing is sent.
package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserAction {

    /** One event as the app handed it over. */
    public static class Event {
        public final String name;
        public final boolean success;
        public final long elapse;
        public final long size;
        public final Map<String, String> params;
        public final boolean realTime;

        Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
            this.name = name;
            this.success = success;
            this.elapse = elapse;
            this.size = size;
            this.params = params;
            this.realTime = realTime;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<Event>());
    private static String sAppKey;
    private static String sUserId;
    private static String sAppVersion;
    private static String sQimei;
    private static boolean sInitialized;

    public static void initUserAction(Context context) {
        sInitialized = true;
    }

    public static void setLogAble(boolean log, boolean detail) {
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    /** The SDK's device id: made once per process here. */
    public static synchronized String getQIMEI() {
        if (sQimei == null) {
            sQimei = UUID.randomUUID().toString().replace("-", "");
        }
        return sQimei;
    }

    /** Records the event; true when it was accepted. */
    public static boolean onUserAction(String eventName, boolean success, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        if (eventName == null) {
            return false;
        }
        Map<String, String> copy = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (sUserId != null) {
            copy.put("A1", sUserId);
        }
        sEvents.add(new Event(eventName, success, elapse, size, copy, realTime));
        return true;
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }

    public static void clearRecordedEvents() {
        sEvents.clear();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }
}
