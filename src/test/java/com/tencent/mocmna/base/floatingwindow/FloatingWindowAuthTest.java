package com.tencent.mocmna.base.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.base.keepalive.TransparentActivity;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowAuthTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        ShadowSettings.setCanDrawOverlays(false);
    }

    @After
    public void tearDown() {
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void guideAsksForThePermissionAndGoesOnOnceGranted() {
        assertTrue(MnaRouter.INSTANCE.open("floatingWindowAuth"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<FloatingWindowAuthActivity> controller = Robolectric.buildActivity(FloatingWindowAuthActivity.class, intent).setup();
        FloatingWindowAuthActivity activity = controller.get();
        String text = ((TextView) activity.findViewById(R.id.floating_window_auth_content)).getText().toString();
        assertTrue(text, text.contains("允许显示在其他应用的上层"));

        activity.findViewById(R.id.auth_btn).performClick();
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(DetectFloatingWindowAuthService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        // back from the system settings with the permission granted
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(TransparentActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void watcherRelaunchesTheGuideWhenThePermissionArrivesThenStops() throws Exception {
        ServiceController<DetectFloatingWindowAuthService> controller = Robolectric.buildService(DetectFloatingWindowAuthService.class).create().startCommand(0, 1);
        DetectFloatingWindowAuthService service = controller.get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // not granted yet: nothing is started
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        Intent relaunch = null;
        for (int i = 0; i < 600 && relaunch == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            relaunch = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(relaunch);
        assertEquals(FloatingWindowAuthActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("isFromDetectFloatingWindowAuthService", false));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
