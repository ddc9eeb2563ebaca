/*
 * Runs as a foreground service while the user is in the overlay settings, checking once a second
 * whether the overlay permission has been granted. Each start shows an ongoing notification,
 * replaces any running timer with a new FloatingWindowDetectTask, and registers a receiver for a
 * package-scoped stop action. Detection ends either when the fragment broadcasts that action or
 * when the task sees the grant and, through StartAuthActivityTask and StopServiceTask, calls
 * stopDetection. The timer, detectTask and handler fields are shared with those task classes,
 * which read and reset them.
 */
package com.tencent.mocmna.base.floatingwindow;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.tencent.mna.lib.utils.NotificationUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;

public class DetectFloatingWindowAuthService extends Service {

    private static final String CHANNEL_ID = "detect_floating_window_channel_id";//对应的ChannelID
    private static final int NOTIFICATION_ID = 1004;//对应的NotificationID
    /**
     * Null before the first start and after stopDetection or StartAuthActivityTask cancels it;
     * null means no polling is running.
     */
    Timer timer;
    TimerTask detectTask;
    /**
     * Created in onStartCommand on the main thread, so runnables the timer task posts to it run
     * there rather than on the timer thread.
     */
    Handler handler;
    //停止检测receiver
    private StopDetectFloatingWindowAuthServiceReceiver stopReceiver;

    public DetectFloatingWindowAuthService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler = new Handler();
        // The service is started with startForegroundService on Android 8.0 and later, so the
        // notification is posted on every start before the timer work.
        startForegroundNotification();
        // Without this, a repeated start would leave the earlier timer polling alongside the new
        // one.
        if (timer != null) {
            timer.cancel();
        }
        startDetectTimer();
        // Drops the receiver from an earlier start so only one stays registered; a failure here is
        // only logged.
        if (stopReceiver != null) {
            try {
                unregisterReceiver(stopReceiver);
            } catch (Exception e) {
                Logger.logWarn("unregister previous stopReceiver failed:" + e.getMessage());
            }
        }
        stopReceiver = new StopDetectFloatingWindowAuthServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action is the package name plus a fixed suffix, the same string the fragment
        // broadcasts in onActivityResult.
        intentFilter.addAction(getPackageName() + "StopDetectFloatingWindowAuthService");
        registerReceiver(stopReceiver, intentFilter);
        // Asks the system to restart the service with the last intent if its process is killed.
        return START_REDELIVER_INTENT;
    }

    //启动检测定时任务
    private void startDetectTimer() {
        timer = new Timer();
        detectTask = new FloatingWindowDetectTask(DetectFloatingWindowAuthService.this);
        // The first check runs at once, then every 1000 ms on the timer's own thread.
        timer.scheduleAtFixedRate(detectTask, 0, 1000);
    }

    //将本应用的任务移到前台
    protected void bringAppToFront() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am
                    .getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < taskInfo.size(); i++) {
                Logger.logWarn("Application executed:"
                        + taskInfo.get(i).baseActivity.toShortString() + "ID: "
                        + taskInfo.get(i).id + ",getPackageName:"
                        + getPackageName());
                // Any task whose base activity name contains the package name is moved to the
                // front together with home.
                if (taskInfo.get(i).baseActivity.toShortString().indexOf(getPackageName()) > -1) {
                    Logger.logWarn("moveToFront");
                    am.moveTaskToFront(taskInfo.get(i).id,
                            ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }

        }

    }

    //启动前台通知
    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(DetectFloatingWindowAuthService.this,
                FloatingWindowAuthActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name) + "正在运行中");
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT); //设置该通知优先级
        builder.setContentIntent(null);
        Notification notification = builder.build();
        NotificationUtils.createNotificationChannel(getApplicationContext(),CHANNEL_ID,CHANNEL_ID);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        startForeground(NOTIFICATION_ID, notification);
    }

    //停止检测服务
    final void stopDetection() {
        // The timer may already be null if StartAuthActivityTask cancelled it first; the receiver
        // is still unregistered, and stopSelf runs even if unregistering throws.
        if (timer != null) { // 停止检测
            timer.cancel();
            timer = null;
            detectTask = null;
        }
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
            Logger.logFatal("stopDetectFloatingWindowAuthService unregisterReceiver failed:" + e.getMessage());
        } finally {
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //停止检测receiver
    public class StopDetectFloatingWindowAuthServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = context.getPackageName();
            if (intent.getAction().equals(action + "StopDetectFloatingWindowAuthService")) {
                stopDetection();
            }
        }
    }
}
