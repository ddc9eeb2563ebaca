package com.tencent.mocmna.base.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import unnamed.KeepAliveHelper;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveGuideTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
    }

    @Test
    public void transparentScreenOpensTheTutorialPageForTheNavigationMode() throws Exception {
        ActivityController<TransparentActivity> controller = Robolectric.buildActivity(TransparentActivity.class).setup().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.root_cl).getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(controller.get().isFinishing());

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(KeepAliveActivity.class.getName(), intent.getComponent().getClassName());
        String mode = intent.getStringExtra("key_navigation_mode");
        assertNotNull(mode);

        ActivityController<KeepAliveActivity> page = Robolectric.buildActivity(KeepAliveActivity.class, intent).setup();
        KeepAliveFragment fragment = null;
        for (android.support.v4.app.Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof KeepAliveFragment) {
                fragment = (KeepAliveFragment) f;
            }
        }
        assertEquals(KeepAliveHelper.getH5Url(mode), fragment.getArguments().getString("url"));

        // the page's style sheet comes from the assets, other addresses from the network
        Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("css", "text/css");
        android.webkit.WebResourceResponse css =
                fragment.interceptRequestResult("http://dldir1.qq.com/INO/alive/res/main.min.css").toAndroid();
        assertEquals("text/css", css.getMimeType());
        InputStream in = css.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        assertTrue(out.toString("UTF-8").contains("body{"));
        assertNull(fragment.interceptRequestResult("http://dldir1.qq.com/INO/alive/res/other.css"));
        page.pause().stop().destroy();
        controller.destroy();
    }

    @Test
    public void imageGuideHidesTheCheckboxWhenAskedAndStoresItsState() {
        Intent intent = new Intent(app, com.tencent.mocmna.activity.KeepAliveActivity.class).putExtra("isshowcheckbox", "false");
        ActivityController<com.tencent.mocmna.activity.KeepAliveActivity> controller =
                Robolectric.buildActivity(com.tencent.mocmna.activity.KeepAliveActivity.class, intent).setup();
        CheckBox box = controller.get().findViewById(unnamed.R.id.nomore_cb);
        assertEquals(View.GONE, box.getVisibility());
        box.setChecked(true);
        assertTrue(CacheUtils.getBoolean(app, "preference_setting", "keep_alive_check_status", false));
        controller.get().findViewById(unnamed.R.id.close).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
