package com.tencent.mocmna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.base.video.main.VideoMainFragment;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.accelerate.AccelerateFragment;
import com.tencent.mocmna.mvp.diagonse.DiagnoseFragment;
import com.tencent.mocmna.mvp.personal.PersonalContainerFragment;
import com.tencent.mocmna.notice.NoticeActivity;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // the diagnose tab's presenter turns the main tunnel off away from Wi-Fi
        NetComm.setMainTunnelWork(true);
    }

    /** The fragment shown in the main screen's content frame. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void launcherOpensTheMainScreenWhoseTabsSwitchTheContent() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        opened.add(splash);
        assertTrue(splash.get().isFinishing());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        opened.add(controller);
        MainActivity main = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment acc = shown(main);
        assertTrue(acc instanceof AccelerateFragment);

        main.findViewById(R.id.main_dgn_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof DiagnoseFragment);
        main.findViewById(R.id.main_user_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof PersonalContainerFragment);
        main.findViewById(R.id.main_video_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof VideoMainFragment);
        // the video tab trades the message centre for search
        assertEquals(View.GONE, main.findViewById(R.id.msg_center).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_search).getVisibility());
        main.findViewById(R.id.main_acc_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // tabs are kept and shown again, not made anew
        assertSame(acc, shown(main));
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs += f.getId() == R.id.content ? 1 : 0;
        }
        assertEquals(4, tabs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_center).getVisibility());

        // the message centre opens the notice screen
        Shadows.shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.msg_center).performClick();
        Intent notice = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(notice);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());

        // the avatar opens the side drawer
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.title_back).performClick();
        // the drawer slides in as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void routeExtrasPickTheTabAndBackAsksBeforeLeaving() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        assertTrue(MnaRouter.INSTANCE.open("main"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        try {
            // accelerating: leaving stops the acceleration, so it is asked; no keeps the screen
            VpnStaticVariable.sIsAcc = true;
            main.onBackPressedSupport();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.accelerating_backpress_reminder_msg),
                    ((TextView) dialog.findViewById(R.id.mna_dialog_content)).getText().toString());
            dialog.findViewById(R.id.mna_dialog_negative).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());
            main.onBackPressedSupport();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.mna_dialog_positive).performClick();
            assertTrue(main.isFinishing());
        } finally {
            VpnStaticVariable.sIsAcc = false;
        }
        // a route's "tab" opens that tab; a later intent with appOpen false turns to the records
        Map<String, String> args = new HashMap<>();
        args.put("tab", MainActivity.DgnTag);
        assertTrue(MnaRouter.INSTANCE.open("main", args));
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        opened.add(second);
        assertTrue(shown(second.get()) instanceof DiagnoseFragment);
        second.newIntent(new Intent().putExtra("appOpen", false));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(second.get()) instanceof PersonalContainerFragment);

        // not accelerating: the app's own leave question
        second.get().onBackPressedSupport();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_app_reminder_msg),
                ((TextView) leave.findViewById(R.id.mna_dialog_content)).getText().toString());
        leave.findViewById(R.id.mna_dialog_negative).performClick();
        assertFalse(second.get().isFinishing());
    }
}
