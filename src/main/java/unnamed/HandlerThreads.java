/*
 * Holds process-wide Handlers, each bound to its own named HandlerThread or to the main looper,
 * and posts work onto them. initThreads must run before the post methods have any effect: until
 * then the background handlers are null and posts are silently dropped. Every posted Runnable is
 * wrapped in SafeRunnable, so a thrown exception is logged instead of reaching the looper.
 * Reconnect posts are spaced out by a shared counter that grows with each call and is reset by
 * cancelReconnects.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class HandlerThreads {
    private static Handler bgHandler;
    private static Handler networkHandler;
    private static Handler vpnHandler;
    private static Handler requestAppListHandler;
    private static Handler qosHandler;
    private static Handler reportHandler;
    private static Handler connectHandler;
    private static Handler mainHandler;
    private static HandlerThread bgThread;
    private static HandlerThread networkThread;

    private static HandlerThread vpnThread;
    private static HandlerThread requestAppListThread;
    private static HandlerThread qosThread;

    private static HandlerThread connectThread;
    private static HandlerThread reportThread = null;
    public static final int THREAD_PRIORITY = 4;

    /**
     * Number of reconnect posts since the last cancelReconnects; it is the multiplier for the next
     * reconnect delay.
     */
    private static volatile AtomicInteger reconnectCounter = new AtomicInteger(0);

    /**
     * Can be called again: existing threads are reused, but every handler is recreated on each
     * call. Only the bg, network, connect and report threads get the lowered priority; the vpn,
     * qos and requestAppList threads keep their default.
     */
    public static void initThreads() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (bgThread == null) {
            bgThread = new HandlerThread("mocmna-bg");
            bgThread.start();
        }
        bgHandler = new Handler(bgThread.getLooper());
        if (networkThread == null) {
            networkThread = new HandlerThread("mocmna-network");
            networkThread.start();
        }
        networkHandler = new Handler(networkThread.getLooper());
        if (requestAppListThread == null) {
            requestAppListThread = new HandlerThread("mocmna-requestapplist");
            requestAppListThread.start();
        }
        requestAppListHandler = new Handler(requestAppListThread.getLooper());
        if (vpnThread == null) {
            vpnThread = new HandlerThread("mocmna-vpn");
            vpnThread.start();
        }
        vpnHandler = new Handler(vpnThread.getLooper());
        if (qosThread == null) {
            qosThread = new HandlerThread("mocmna-qos");
            qosThread.start();
        }
        qosHandler = new Handler(qosThread.getLooper());
        if (connectThread == null) {
            connectThread = new HandlerThread("mocmna-connect");
            connectThread.start();
        }
        connectHandler = new Handler(connectThread.getLooper());
        if (reportThread == null) {
            reportThread = new HandlerThread("mocmna-report");
            reportThread.start();
        }
        reportHandler = new Handler(reportThread.getLooper());
        // THREAD_PRIORITY is a java.lang.Thread priority, one below Thread.NORM_PRIORITY (5).
        bgThread.setPriority(THREAD_PRIORITY);
        networkThread.setPriority(THREAD_PRIORITY);
        connectThread.setPriority(THREAD_PRIORITY);
        reportThread.setPriority(THREAD_PRIORITY);
    }

    /**
     * Creates the main-looper handler lazily, so this works even before initThreads.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getBgHandler() {
        return bgHandler;
    }

    /**
     * Drops the task without running it when initThreads has not been called yet; the other post
     * methods behave the same way.
     */
    public static void postBg(Runnable run) {
        if (bgHandler != null) {
            bgHandler.post(wrapSafe(run));
        }
    }

    public static void postRequestAppList(Runnable run) {
        if (requestAppListHandler != null) {
            requestAppListHandler.post(wrapSafe(run));
        }
    }

    public static void postNetwork(Runnable run) {
        if (networkHandler != null) {
            networkHandler.post(wrapSafe(run));
        }
    }

    public static void postVpn(Runnable run) {
        if (vpnHandler != null) {
            vpnHandler.post(wrapSafe(run));
        }
    }

    public static void postQos(Runnable run) {
        if (qosHandler != null) {
            qosHandler.post(wrapSafe(run));
        }
    }

    public static void postReport(Runnable run) {
        if (reportHandler != null) {
            reportHandler.post(wrapSafe(run));
        }
    }

    public static void postReconnect(Runnable reconnectRun, long delayMills) {
        if (connectHandler != null) {
            // The delay grows linearly with the number of earlier calls: with delayMills 1000, the
            // first call runs at once, the second after 1000 ms, the third after 2000 ms.
            int curCount = reconnectCounter.getAndIncrement();
            if (curCount > 0) {
                long countDelay = delayMills * curCount;
                Logger.logDebug("execInReConnect delayMills:" + countDelay);
                connectHandler.postDelayed(wrapSafe(reconnectRun), countDelay);
            } else {
                Logger.logDebug("execInReConnect immediately!");
                connectHandler.post(wrapSafe(reconnectRun));
            }
        }
    }

    public static void cancelReconnects() {
        if (connectHandler != null) {
            Logger.logDebug("execInReConnect removeAllReConnect!");
            // Passing null removes every pending callback and message on the connect handler, not
            // only reconnect ones. The counter is then reset, so the next reconnect runs
            // immediately.
            connectHandler.removeCallbacksAndMessages(null);
            reconnectCounter.set(0);
        }
    }

    /**
     * Each call makes a new wrapper, so posting the same Runnable twice gives two distinct
     * callbacks, and removeCallbacks with the original Runnable does not match either of them.
     */
    private static Runnable wrapSafe(Runnable runnable) {
        return new SafeRunnable(runnable);
    }

}
