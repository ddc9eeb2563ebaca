package com.tencent.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.onekey.ui.OKSettingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import unnamed.GameAssistManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OKHelperTest.EndCallShadow.class)
public class OKHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Counts the calls ended through TelecomManager. */
    @Implements(TelecomManager.class)
    public static class EndCallShadow extends ShadowTelecomManager {
        static int ended;

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @After
    public void tearDown() {
        OKSettingView.getInstance().stopChecker();
        VpnStaticVariable.sGamePackageName = "";
        EndCallShadow.ended = 0;
    }

    private void grantAll() {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ANSWER_PHONE_CALLS");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    /** Posts a notification of another app and one of WeChat; returns the packages still shown. */
    private String postNotifications(OKNotificationListenerService service) {
        ShadowNotificationListenerService shadow = shadowOf(service);
        shadow.addActiveNotification("com.other.chat", 1, new Notification());
        shadow.addActiveNotification("com.tencent.mm", 2, new Notification());
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
        StringBuilder shown = new StringBuilder();
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            shown.append(sbn.getPackageName()).append(' ');
            service.cancelNotification(sbn.getKey());
        }
        return shown.toString().trim();
    }

    @Test
    public void callsAndNotificationsAreBlockedWhileTheAcceleratedGameIsInFront() throws Exception {
        grantAll();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, OKNotificationListenerService.class).flattenToString());
        final boolean[] result = new boolean[1];
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OKHelper.getInstance().setPBPhone(activity, true, new OKHelper.OnPBPhoneChangeListener() {
            @Override
            public void onResult(boolean on) {
                result[0] = on;
            }
        });
        assertTrue(result[0]);
        OKHelper.getInstance().setPBNofity(app, true, null);
        OKHelper.getInstance().setPBWhitelist(app, OKHelper.WHITELIST_TYPE_WX, true);
        OKHelper.getInstance().onMainActivityResume(app);
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount());
        OKNotificationListenerService service = Robolectric.setupService(OKNotificationListenerService.class);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // accelerated, but the game is not in front: nothing is blocked
        VpnStaticVariable.sGamePackageName = "com.game.kings";
        OKHelper.getInstance().onStartVPN(app);
        // as the accelerate tab's startVpn: the assistant's status summary reads both settings
        GameAssistManager.INSTANCE.start(activity, "1001", "com.game.kings", "kings");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, EndCallShadow.ended);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("com.other.chat com.tencent.mm", postNotifications(service));
        // the game comes to the front; the checker sees it on one of its one-second rounds
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ((ShadowUsageStatsManager) shadowOf(usm)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.game.kings").setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        for (int i = 0; i < 50 && !OKSettingView.getInstance().isGameInFront(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
        assertTrue(OKSettingView.getInstance().isGameInFront());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(1, EndCallShadow.ended);
        assertEquals("com.tencent.mm", postNotifications(service));
        OKHelper.getInstance().onStopVPN(app);
        assertFalse(OKSettingView.getInstance().isCheckerRunning());
    }

    @Test
    public void missingPermissionsTurnSettingsOffAndWhitelistIsKeptPerType() {
        OKHelper helper = OKHelper.getInstance();
        app.getSharedPreferences("preference_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("preference_setting_phone", true).putBoolean("preference_setting_notify", true).commit();
        assertFalse(helper.getIsPBPhone());
        assertFalse(helper.getIsPBNofity());

        helper.setPBWhitelist(app, OKHelper.WHITELIST_TYPE_WX, true);
        helper.setPBWhitelist(app, 9, true);
        assertTrue(helper.getPBWhitelist(app, OKHelper.WHITELIST_TYPE_WX));
        assertFalse(helper.getPBWhitelist(app, OKHelper.WHITELIST_TYPE_QQ));
        assertFalse(helper.getPBWhitelist(app, 9));
        assertEquals(false, app.getSharedPreferences("preference_setting", Context.MODE_PRIVATE)
                .getBoolean("preference_setting_phone", true));
    }
}
