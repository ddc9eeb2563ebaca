package com.tencent.mocmna.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mocmna.activity.AboutActivity;
import com.tencent.mocmna.activity.QueryActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import unnamed.R;
import unnamed.SettingsData;
import unnamed.UserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /** A screen holding the drawer as the main screen does: content plus the drawer's frame. */
    public static class DrawerHost extends FragmentActivity {
        DrawerLayout drawerLayout;
        FrameLayout drawerFrame;
        NavigationDrawerFragment drawer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            drawerLayout = new DrawerLayout(this);
            drawerLayout.addView(new FrameLayout(this), new DrawerLayout.LayoutParams(-1, -1));
            drawerFrame = new FrameLayout(this);
            drawerFrame.setId(View.generateViewId());
            drawerLayout.addView(drawerFrame, new DrawerLayout.LayoutParams(-1, -1, Gravity.START));
            setContentView(drawerLayout);
            drawer = NavigationDrawerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(drawerFrame.getId(), drawer).commitNow();
            drawer.setUpDrawer(drawerFrame, drawerLayout);
        }
    }

    @After
    public void tearDown() {
        UserLoginRet out = new UserLoginRet();
        out.ret = -1;
        LoginManager.INSTANCE.notifyLogin(out);
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(new UserInfo());
        // a LiveData post left pending blocks its later posts
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RightListViewModel.INSTANCE.getRightListLiveData().setValue(null);
    }

    private static RecyclerView menu(DrawerHost host) {
        RecyclerView list = host.findViewById(R.id.mna_base_info_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void drawerShowsTheLoginStateAndItsEntriesOpenTheirRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig("fivetaps", 1);
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(new UserInfo());
        ActivityController<DrawerHost> controller = Robolectric.buildActivity(DrawerHost.class).setup().visible();
        DrawerHost host = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // signed out: the login prompt and the common entries
        assertEquals(View.VISIBLE, host.findViewById(R.id.login_reminder).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.user_nickname).getVisibility());
        RecyclerView list = menu(host);
        assertEquals(MnaContext.INSTANCE.isDebug() ? 6 : 5, list.getAdapter().getItemCount());
        TextView about = list.getChildAt(3).findViewById(R.id.settings_title);
        assertEquals("关于我们", about.getText().toString());
        list.getChildAt(3).performClick();
        assertEquals(AboutActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // signed in at level 23: two crowns and three stars, progress within the level
        UserLoginRet ok = new UserLoginRet();
        ok.ret = 0;
        ok.flag = 0;
        ok.openId = "OPENID1";
        LoginManager.INSTANCE.notifyLogin(ok);
        UserInfo user = new UserInfo();
        user.setOpen_id("OPENID1");
        user.nick_name = "小明";
        user.level = 23;
        user.score = 150;
        user.curLevel = 100;
        user.nextLevel = 200;
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) host.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("Lv.23", ((TextView) host.findViewById(R.id.user_current_level)).getText().toString());
        assertEquals("150/200", ((TextView) host.findViewById(R.id.user_score)).getText().toString());
        assertEquals(50, ((ProgressBar) host.findViewById(R.id.user_level_process)).getProgress());
        assertEquals(5, ((RecyclerView) host.findViewById(R.id.profile_user_level_star)).getAdapter().getItemCount());
        // the task centre entry comes first for a signed-in user
        list = menu(host);
        assertEquals(MnaContext.INSTANCE.isDebug() ? 7 : 6, list.getAdapter().getItemCount());
        assertEquals("任务中心", ((SettingsData) ((com.tencent.mocmna.base.card.CardAdapter) list.getAdapter()).getData().get(0)).itemText);

        // five quick taps on the drawer open the hidden query page
        View root = host.findViewById(R.id.navigation_drawer_rl);
        for (int i = 0; i < 5; i++) {
            root.performClick();
        }
        assertEquals(QueryActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void dragEdgeSpansTheScreenAndOnlyFiveQuickTapsOpenTheQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig("fivetaps", 1);
        ActivityController<DrawerHost> controller = Robolectric.buildActivity(DrawerHost.class).setup();
        DrawerHost host = controller.get();

        Field dragger = DrawerLayout.class.getDeclaredField("mLeftDragger");
        dragger.setAccessible(true);
        Field edge = ViewDragHelper.class.getDeclaredField("mEdgeSize");
        edge.setAccessible(true);
        assertTrue(edge.getInt(dragger.get(host.drawerLayout)) >= DisplayUtil.getRealScreenSizeX(app));
        // holding a finger near the edge no longer peeks the drawer out
        Field callback = DrawerLayout.class.getDeclaredField("mLeftCallback");
        callback.setAccessible(true);
        Object leftCallback = callback.get(host.drawerLayout);
        Field peek = leftCallback.getClass().getDeclaredField("mPeekRunnable");
        peek.setAccessible(true);
        assertTrue(peek.get(leftCallback) instanceof EmptyPeekRunnable);

        // (the device has been up for a while)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        View root = host.findViewById(R.id.navigation_drawer_rl);
        for (int i = 0; i < 4; i++) {
            root.performClick();
        }
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        // taps spread over more than a second do not count
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        root.performClick();
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < 4; i++) {
            root.performClick();
        }
        assertEquals(QueryActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
