package com.tencent.cmocmna;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * The app's LiveData are process singletons, but each test gets a fresh main looper: a post still
 * queued when an earlier test ended is dropped, and LiveData then swallows every later post. This
 * delivers the current test's posts and lands such a stale one, so later posts get through.
 */
public final class LiveDataPosts {
    private LiveDataPosts() {
    }

    public static void unblock(LiveData<?> data) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        notSet.setAccessible(true);
        pending.setAccessible(true);
        if (pending.get(data) != notSet.get(null)) {
            Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
            post.setAccessible(true);
            ((Runnable) post.get(data)).run();
        }
    }

    /** Back to "never set", as the app starts (setValue(null) would deliver a null the app never posts). */
    public static void reset(LiveData<?> data) throws Exception {
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field value = LiveData.class.getDeclaredField("mData");
        Field version = LiveData.class.getDeclaredField("mVersion");
        notSet.setAccessible(true);
        value.setAccessible(true);
        version.setAccessible(true);
        value.set(data, notSet.get(null));
        version.setInt(data, -1);
    }
}
