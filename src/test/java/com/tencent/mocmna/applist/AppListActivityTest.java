package com.tencent.mocmna.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.GenericCardData;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    private static List<String> names(List<AccAppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AccAppInfo app : apps) {
            names.add(app.appName);
        }
        return names;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((com.tencent.mocmna.base.applist.AppListSectionAdapter) list.getAdapter()).getData()) {
            names.add(((GenericCardData) item).subtitle);
        }
        return names;
    }

    @Test
    public void tabsShowTheGamesOfTheirList() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // the list is a process singleton: drop what another test synced, so the default list shows
        java.lang.reflect.Field appList = AppListManager.class.getDeclaredField("mAppList");
        appList.setAccessible(true);
        appList.set(AppListManager.INSTANCE, new java.util.ArrayList<>());
        MnaRouter.INSTANCE.initRouter();
        assertTrue(MnaRouter.INSTANCE.open("applist"));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<APPListActivity> controller = Robolectric.buildActivity(APPListActivity.class, intent).setup();
        APPListActivity activity = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.info_list);
        // the screen opens on the domestic tab
        List<String> domestic = names(AppListManager.INSTANCE.getTabType0Apps());
        assertFalse(domestic.isEmpty());
        assertEquals(domestic, shown(list));

        // the oversea tab lists tab-type 1 games, enabled for download
        CommonTabLayout tabs = activity.findViewById(R.id.app_list_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names(AppListManager.INSTANCE.getTabType1Apps()), shown(list));
        for (Object item : ((com.tencent.mocmna.base.applist.AppListSectionAdapter) list.getAdapter()).getData()) {
            assertTrue(((GenericCardData) item).enabled);
        }
        controller.pause().stop().destroy();
    }
}
