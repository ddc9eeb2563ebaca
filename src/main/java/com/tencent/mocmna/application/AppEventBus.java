/*
 * Holds one process-wide EventBus and a main-thread Handler in static fields, both created by
 * initEventBus and read through the getters. Until initEventBus runs they are null, so getEventBus
 * returns null and postToMain drops the runnable.
 */
package com.tencent.mocmna.application;

import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import com.tencent.mocmna.framework.MnaContext;

import org.greenrobot.eventbus.EventBus;

import unnamed.EventSubscriberIndex;

public class AppEventBus {

    private static EventBus eventBus;

    /** 主线程异步 handler **/
    private static Handler mainHandler;

    static void initEventBus() {
        // 生成 eventBus.
        eventBus = EventBus.builder()
                .throwSubscriberException(MnaContext.INSTANCE.isDebug())
                .addIndex(new EventSubscriberIndex())
                .build();
        // new Handler() with no Looper binds to the calling thread's Looper. BaseApplication calls
        // this from onCreate, so that Looper is the main thread's.
        mainHandler = new Handler();
    }

    /**
     * 主线程异步处理.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    public static void postToMain(Runnable runnable) {
        if (null != mainHandler) {
            mainHandler.post(runnable);
        }
    }

    @VisibleForTesting
    public static void setEventBus(EventBus eventBus) {
        AppEventBus.eventBus = eventBus;
    }

    @VisibleForTesting
    public static void setMainHandler(Handler mainHandler) {
        AppEventBus.mainHandler = mainHandler;
    }
}
