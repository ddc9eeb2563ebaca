package com.tencent.mocmna.mvp.featurelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FeatureLabTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        VpnStaticVariable.sIsAcc = false;
        AppEventBus.setEventBus(null);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gridOpensEachLabMode() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        AppEventBus.setEventBus(EventBus.builder().build());
        MnaRouter.INSTANCE.initRouter();
        assertTrue(MnaRouter.INSTANCE.open("featurelab"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        FeatureLabActivity lab = open(FeatureLabActivity.class, intent);
        assertEquals("加速实验室", text(lab, R.id.title_tv));

        RecyclerView grid = lab.findViewById(R.id.feature_lab_list);
        // three modes (or two when offline), padded to nine cells
        assertEquals(9, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("蓝牙Wi-Fi模式", ((TextView) first.itemView.findViewById(R.id.card_feature_item_title)).getText().toString());

        Class<?>[] expected = lab.mDataList.size() > 0 && lab.mDataList.get(1).featureType == 2
                ? new Class<?>[]{BluetoothWifiActivity.class, DualWifiActivity.class, EthernetWifiActivity.class}
                : new Class<?>[]{BluetoothWifiActivity.class, EthernetWifiActivity.class};
        for (int i = 0; i < expected.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
            Activity mode = open((Class<Activity>) expected[i], next);
            assertNotNull(mode.findViewById(R.id.app_main_content));
        }
        assertTrue(lab.isFinishing());
    }
}
