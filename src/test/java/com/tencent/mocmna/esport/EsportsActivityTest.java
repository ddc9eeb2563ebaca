package com.tencent.mocmna.esport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.webview.MnaJsBridgeProxy;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EsportsActivityTest {

    @Test
    public void esportsPageSignsItsCookiesAndTheBridgeShares() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Bundle extras = new Bundle();
        extras.putString("url", Uri.encode("https://m.portal.example/sgame/matches"));
        assertTrue(MnaRouter.INSTANCE.open("esports", extras));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        EsportsActivity activity = Robolectric.buildActivity(EsportsActivity.class, intent).setup().get();

        String cookies = CookieManager.getInstance().getCookie("https://m.portal.example/sgame/matches");
        assertTrue(cookies, cookies.contains("app_id=YOUR_APP_ID"));
        assertTrue(cookies, cookies.contains("signature="));

        MnaJsBridgeProxy bridge = new MnaJsBridgeProxy(null, activity);
        try {
            bridge.shareMsg(Uri.parse("jsbridge://share?title=T&desc=D&url=https%3A%2F%2Fa.example"), 0, "", "1");
        } catch (NullPointerException noWebViewForTheCallback) {
            // the callback needs a web view; the share has been started before it
        }
        Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T\nD\nhttps://a.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
