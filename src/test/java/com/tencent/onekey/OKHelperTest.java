package com.tencent.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.tencent.onekey.ui.OKSettingView;
import com.tencent.onekey.util.OKVpnStaticVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class OKHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        OKSettingView.getInstance().stopChecker();
    }

    private void grantAll() {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ANSWER_PHONE_CALLS");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void callBlockingWatchesTheAcceleratedGame() throws Exception {
        grantAll();
        final boolean[] result = new boolean[1];
        OKHelper.getInstance().setPBPhone(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                true, new OKHelper.OnPBPhoneChangeListener() {
                    @Override
                    public void onResult(boolean on) {
                        result[0] = on;
                    }
                });
        assertTrue(result[0]);
        // the game comes to the front while the VPN runs
        OKVpnStaticVariable.setsGamePackageName("com.game.kings");
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        ((ShadowUsageStatsManager) shadowOf(usm)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.game.kings").setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        OKHelper.getInstance().onStartVPN(app);
        assertTrue(OKSettingView.getInstance().isCheckerRunning());
        long end = SystemClock.uptimeMillis() + 30000;
        while (!OKSettingView.getInstance().isGameInFront() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(OKSettingView.getInstance().isGameInFront());
        OKHelper.getInstance().onStopVPN(app);
        assertFalse(OKSettingView.getInstance().isCheckerRunning());
    }

    @Test
    public void missingPermissionsTurnSettingsOffAndWhitelistIsKeptPerType() {
        OKHelper helper = OKHelper.getInstance();
        app.getSharedPreferences("preference_setting", Context.MODE_PRIVATE).edit()
                .putBoolean("preference_setting_phone", true).putBoolean("preference_setting_notify", true).commit();
        helper.initContext(app);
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
