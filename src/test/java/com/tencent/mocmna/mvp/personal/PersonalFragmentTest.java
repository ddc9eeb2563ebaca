package com.tencent.mocmna.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.beacon.event.UserAction;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.activity.PvpInfoDetailActivity;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailContainerFragment;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.PvpInfo;
import unnamed.R;

/** The main screen's personal tab: the matches stored in the app's database, and a match's detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private static final String SGAME = "com.tencent.tmgp.sgame";
    private ActivityController<MainActivity> main;
    private ActivityController<PvpInfoDetailActivity> detail;

    @After
    public void tearDown() throws Exception {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        DatabaseHelper.getHelper().getPvpinfoDao().deleteBuilder().delete();
        PvpDetailUtils.pvpInfoList = new ArrayList<>();
        Config.writeConfig("KEY_PING_APP_ID", "YOUR_APP_ID");
    }

    private static PvpInfo match(String pkg, String appName, long start, long durationMs) {
        PvpInfo info = new PvpInfo();
        info.packageName = pkg;
        info.appName = appName;
        info.startTime = start;
        info.sdkStartTime = start;
        info.loadMapTime = start + 10000;
        info.enterMapTime = start + 20000;
        info.endTime = start + 20000 + durationMs;
        info.duration = durationMs;
        info.speedInterval = 2000;
        info.sdkSpeedInterval = 2000;
        // One delay sample each 2 s.
        for (int i = 0; i < 400; i++) {
            info.normalvalueBuilder.append(i % 50 == 0 ? 300 : 40 + i % 7).append(',');
        }
        info.network = "wifi";
        info.singleNetwork = "0";
        info.networkType = "wifi";
        info.pvpDataFrom = "APP";
        return info;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store's newest image: a screenshot taken at {@link #taken}. */
    public static class NewestImage extends ContentProvider {
        static volatile long taken;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", taken});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static boolean screenshotReported() {
        return UserAction.getRecordedEvents().stream().anyMatch(e -> "pvp_screen_get".equals(e.params.get("name")));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void storedMatchesShowInThePersonalTabAndARowOpensItsDetail() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig("KEY_PING_APP_ID", "1");
        // yesterday 10:00 and 11:00: one date header whatever the hour the test runs
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        day.set(java.util.Calendar.HOUR_OF_DAY, 10);
        long start = day.getTimeInMillis();
        LocalDataHelper.savePvpinfo(match(SGAME, "王者荣耀", start, 12 * 60000L), false);
        LocalDataHelper.savePvpinfo(match("com.tencent.tmgp.pubgmhd", "和平精英", start + 3600000L, 25 * 60000L), false);
        // Older than a week: the main screen drops it when it starts.
        LocalDataHelper.savePvpinfo(match(SGAME, "王者荣耀", start - 8 * 24 * 3600000L, 30 * 60000L), false);

        assertTrue(MnaRouter.INSTANCE.open("main"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().findViewById(R.id.main_user_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.UserTag);
        assertTrue(tab instanceof PersonalContainerFragment);
        assertTrue(tab.isVisible());
        final ListView list = tab.getView().findViewById(R.id.lv_pvp_info);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        // Header row, the two recent matches newest first, then the footer.
        assertEquals(4, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(1, null, list);
        View older = list.getAdapter().getView(2, null, list);
        assertEquals("和平精英", text(newest, R.id.tv_game_name));
        assertEquals("王者荣耀", text(older, R.id.tv_game_name));
        assertEquals(2, LocalDataHelper.getPvpInfo(true).size());

        list.performItemClick(older, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PvpInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row is marked read in the database.
        assertTrue(LocalDataHelper.getPvpInfo(String.valueOf(start), SGAME).get(0).isFlag());

        // The detail pages the two matches (not the date header row), opened on the selected one.
        detail = Robolectric.buildActivity(PvpInfoDetailActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = detail.get().getSupportFragmentManager().findFragmentByTag("PvpInfoDetailHost");
        Fragment pager = host.getChildFragmentManager().findFragmentByTag(PvpDetailContainerFragment.TAG);
        assertTrue(pager.isVisible());
        android.support.v4.view.ViewPager pages = pager.getView().findViewById(R.id.vp_pvp_info_container);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        View page = null;
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("index") == 1) {
                page = f.getView();
            }
        }
        assertEquals("王者荣耀", text(page, R.id.tv_pvp_start_title));
        assertTrue(text(page, R.id.tv_pvp_start_time), text(page, R.id.tv_pvp_start_time).endsWith(" | 12分钟"));

        // A media change whose newest image is an old screenshot is no new screenshot; a new one is.
        Robolectric.setupContentProvider(NewestImage.class, "media");
        UserAction.clearRecordedEvents();
        NewestImage.taken = System.currentTimeMillis() - 24 * 3600000L;
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Thread.sleep(1500);
        assertFalse(screenshotReported());
        NewestImage.taken = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitFor(PersonalFragmentTest::screenshotReported);

        // Closing the main screen ends the tab's loading thread.
        Thread loader = ((PersonalPresenter) ((PersonalContainerFragment) tab).personalFragment.getPresenter()).thread;
        main.pause().stop().destroy();
        main = null;
        loader.join(5000);
        assertFalse(loader.isAlive());
    }
}
