package com.tencent.mna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.activity.PlayVideoActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.VersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsTheFramework() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getApplicationInfo().className, app.getClass().getName());
        assertTrue(app instanceof MnaApplication);
        assertSame(app, MnaContext.getApplicationContext());

        // SdkInitializer: screen size (short side as width) and the crash reporter's settings
        assertTrue(MnaContext.getScreenWidth() > 0);
        assertTrue(MnaContext.getScreenWidth() <= MnaContext.getScreenHeight());
        assertTrue(CrashReport.isInitialized());
        assertEquals(app.getString(R.string.appid_bugly), CrashReport.getAppId());
        assertEquals(MnaContext.getVersionNameAndCode(), CrashReport.getAppVer());

        // the router was set up at start
        assertTrue(MnaRouter.INSTANCE.open("playvideo"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startRunsMnaInitAndPublishesTheUser() {
        assertTrue(MnaInit.INSTANCE.getHasInit());
        UserInfo user = MnaUser.INSTANCE.getMLoginUserLiveData().getValue();
        assertNotNull(user);
        assertSame(user, MnaUser.INSTANCE.getLoginUserInfo());
    }

    @Test
    public void versionCheckTellsFirstInstallUpdateAndSameVersion() {
        int code = MnaContext.getVersionCode();
        assertEquals(1, code);

        Config.writeConfig("lastInstalledVersion", 0);
        assertEquals(3, (int) VersionChecker.INSTANCE.invoke());
        long installed = Config.readConfig("appInstalledTime", 0L);
        assertTrue(installed > 0);
        assertEquals(code, Config.readConfig("lastInstalledVersion", 0));
        assertEquals(installed, MnaContext.getAPPInstalledTime());

        assertEquals(1, (int) VersionChecker.INSTANCE.invoke());

        Config.writeConfig("appInstalledTime", 5L);
        Config.writeConfig("lastInstalledVersion", code + 7);
        assertEquals(2, (int) VersionChecker.INSTANCE.invoke());
        // an update keeps the first install time
        assertEquals(5L, MnaContext.getAPPInstalledTime());
        assertTrue(MnaContext.getVersionInstalledTime() > 0);
    }
}
