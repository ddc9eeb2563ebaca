package com.tencent.mocmna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionAndLinksAndBlocksBackUntilPrivacyIsAgreed() {
        Context app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        CacheUtils.putBoolean(app, "user_info", "privacy", false);
        assertTrue(MnaRouter.INSTANCE.open("about"));
        Intent intent = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        String version = ((TextView) activity.findViewById(R.id.tv_version_info)).getText().toString();
        assertEquals("当前版本号：" + MnaContext.INSTANCE.getVersionNameAndCode(), version);
        CharSequence agreement = ((TextView) activity.findViewById(R.id.agreement_tv)).getText();
        assertEquals(1, ((android.text.Spanned) agreement).getSpans(0, agreement.length(), AboutLinkSpan.class).length);
        CheckBox box = activity.findViewById(R.id.privacy_cb);
        assertFalse(box.isChecked());

        activity.onBackPressedSupport();
        assertFalse(activity.isFinishing());
        assertEquals("请先同意用户隐私协议", ShadowToast.getTextOfLatestToast());

        box.performClick();
        assertTrue(CacheUtils.getBoolean(app, "user_info", "privacy", false));
        activity.onBackPressedSupport();
        assertTrue(activity.isFinishing());
    }
}
