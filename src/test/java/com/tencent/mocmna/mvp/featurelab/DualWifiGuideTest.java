package com.tencent.mocmna.mvp.featurelab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.mocmna.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DualWifiGuideTest {

    @Test
    public void guideShowsScreenshotsAndStoresTheCheckbox() {
        DualWifiGuideActivity activity = Robolectric.buildActivity(DualWifiGuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keep_alive_sv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.keep_alive_viewpager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keep_alive_title).getVisibility());

        CheckBox checkBox = activity.findViewById(R.id.nomore_cb);
        checkBox.performClick();
        assertTrue(CacheUtils.getBoolean(activity, "preference_setting", "keep_alive_check_status", false));
        checkBox.performClick();
        assertFalse(CacheUtils.getBoolean(activity, "preference_setting", "keep_alive_check_status", true));

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
