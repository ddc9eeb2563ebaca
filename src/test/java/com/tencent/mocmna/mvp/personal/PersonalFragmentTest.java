package com.tencent.mocmna.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.activity.PvpInfoDetailActivity;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private static PvpinfoDB match(String pkg, String appName, long enterMap, long durationMs) {
        PvpinfoDB db = new PvpinfoDB();
        db.setPackagename(pkg);
        db.setmAppName(appName);
        db.setStarttime(String.valueOf(enterMap - 20000));
        db.setEnterMapTime(String.valueOf(enterMap));
        db.setSdkstarttime(String.valueOf(enterMap - 20000));
        db.setLoadMapTime(String.valueOf(enterMap - 10000));
        db.setEndtime(String.valueOf(enterMap + durationMs));
        db.setDuration(String.valueOf(durationMs));
        db.setSdkSpeedInterval(2000);
        db.setSpeedInterval(2000);
        // One delay sample each 2 s; a match needs at least a minute of them after entering the map.
        StringBuilder delays = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            delays.append(i % 50 == 0 ? 300 : 40 + i % 7).append(',');
        }
        db.setNormalvalue(delays.toString());
        db.setNetwork("wifi");
        db.setSingleNetwork("0");
        db.setNetworkType("wifi");
        db.setPvpDataFrom("APP");
        return db;
    }

    @Test
    public void storedMatchesShowInTheListAndARowOpensItsDetail() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        long enterMap = 1700000000000L;
        DatabaseHelper.getHelper().getPvpinfoDao().create(match("com.tencent.tmgp.sgame", "王者荣耀", enterMap, 12 * 60000L));
        DatabaseHelper.getHelper().getPvpinfoDao().create(match("com.tencent.tmgp.pubgmhd", "和平精英", enterMap + 3600000L, 25 * 60000L));

        // What MainActivity's load task does on resume: the stored matches, newest first.
        PvpDetailUtils.pvpInfoList = PvpDetailUtils.sortByStartTimeDesc(PvpDetailUtils.loadDbPvpInfos());

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PersonalFragment fragment = new PersonalFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = host.get().findViewById(R.id.lv_pvp_info);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        int matchRow = -1;
        android.view.View matchView = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_game_name);
            if (name != null && name.getText().length() > 0) {
                shown.append(i).append(name.getText()).append(';');
                if ("王者荣耀".contentEquals(name.getText())) {
                    matchRow = i;
                    matchView = row;
                }
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("王者荣耀") && shown.toString().contains("和平精英"));
        assertTrue(matchRow > 0);

        list.performItemClick(matchView, matchRow, matchRow);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PvpInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row is marked read in the database.
        assertTrue(LocalDataHelper.getPvpInfo(String.valueOf(enterMap - 20000), "com.tencent.tmgp.sgame").get(0).isFlag());

        // The detail opens on the selected match (the pager gets the table's list and index).
        assertEquals("王者荣耀", PersonalFragment.selectedPvpInfos.get(PersonalFragment.selectedIndex).appName);

        // The detail screen opens on it: its pages sit two fragments below the screen.
        ActivityController<PvpInfoDetailActivity> detail = Robolectric.buildActivity(PvpInfoDetailActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment detailHost = detail.get().getSupportFragmentManager().findFragmentByTag("PvpInfoDetailHost");
        assertNotNull(detailHost.getChildFragmentManager().findFragmentByTag(com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailContainerFragment.TAG));
        detail.pause().stop().destroy();
    }
}
