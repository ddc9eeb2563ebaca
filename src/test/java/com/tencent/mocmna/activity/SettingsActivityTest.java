package com.tencent.mocmna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheUserAndLogoutClearsTheLogin() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        UserLoginRet ok = new UserLoginRet();
        ok.ret = 0;
        ok.flag = 0;
        ok.openId = "OPENID1";
        LoginManager.INSTANCE.notifyLogin(ok);
        UserInfo user = new UserInfo();
        user.nick_name = "小明";
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "preference_setting", "preference_diagnose_test_time", 30);

        assertTrue(MnaRouter.INSTANCE.open("setting"));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity activity = controller.get();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("30", ((EditText) activity.findViewById(R.id.edt_diagnose_test_time)).getText().toString());

        // a time over an hour is not stored
        ((EditText) activity.findViewById(R.id.edt_diagnose_test_time)).setText("7200");
        assertEquals(30, CacheUtils.getInt(activity, "preference_setting", "preference_diagnose_test_time"));

        // the start-game switch (on by default) stores the choice that acceleration reads
        com.tencent.vpn.ui.SwitchButton startApp = activity.findViewById(R.id.switch_start_app);
        assertTrue(startApp.isChecked());
        long now = android.os.SystemClock.uptimeMillis();
        startApp.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        startApp.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("false", com.tencent.mna.ext.Config.readConfig("startGameCtlUser", ""));

        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_positive).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void settingGuideShowsItsGuideAndCloses() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        assertTrue(MnaRouter.INSTANCE.open("settingguide"));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingGuideActivity> controller = Robolectric.buildActivity(SettingGuideActivity.class, intent).setup();
        SettingGuideActivity activity = controller.get();
        activity.findViewById(R.id.btn_guide).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.setting_guide_text),
                ((TextView) dialog.findViewById(R.id.mna_dialog_content)).getText().toString());
        dialog.findViewById(R.id.mna_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
