package com.tencent.mocmna.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.api.ad.ApiService;
import com.tencent.mna.api.ad.IntelDeliveryHelper;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.activity.SettingsActivity;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Test
    public void adShowsThenOpensTheRouteAndKeepsTheNewAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
        MnaNetWorkApi.INSTANCE.init(app, false);
        // the app's start (MnaInit) already built the ad service on the default host: point it at the stand-in
        IntelDeliveryHelper.INSTANCE.setApiService(MnaNetWorkApi.INSTANCE
                .getRetrofitWithoutJsonParse(MnaNetWorkApi.INSTANCE.getHost() + ":17000").create(ApiService.class));
        MnaContext.setScreenWidth(1080);
        MnaContext.setScreenHeight(1920);
        Config.writeConfig(IntelDeliveryHelper.INSTANCE.getKEY_AD_LAST_RESPONSE(),
                "{\"content\":{\"flag\":1,\"pic\":\"http://cdn.example/ad1.png\",\"url\":\"http://cdn.example/ad1.html\",\"report\":\"ad1\"}}", true);
        String next = "{\"content\":{\"flag\":1,\"pic\":\"http://cdn.example/ad2.png\",\"url\":\"http://cdn.example/ad2.html\",\"report\":\"ad2\"}}";
        Path folder = Files.createTempDirectory("ads");
        Files.write(folder.resolve("intelDelivery.json"), next.getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder, 17000, new int[0], new int[0]).start();
        try {
            Intent intent = new Intent(app, AdsActivity.class).putExtra("url", "mna://setting");
            ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class, intent).create().start().resume();
            AdsActivity activity = controller.get();
            TextView skip = activity.findViewById(com.tencent.mocmnan.base.ad.R.id.skip_btn);
            assertEquals(View.VISIBLE, skip.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(com.tencent.mocmnan.base.ad.R.id.ads_img).getVisibility());
            assertEquals("ad1", activity.getReportContent$cmocmna());

            // The skip label counts down 3s, 2s, 1s, then the screen goes on to the route. The first
            // tick comes a moment after the start, as on a device.
            SystemClock.sleep(1);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (String left : new String[] {"3s", "2s", "1s"}) {
                assertEquals(left + " 跳过", skip.getText().toString());
                assertFalse(activity.isFinishing());
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());

            for (int i = 0; i < 1000 && !Config.readConfig(IntelDeliveryHelper.INSTANCE.getKEY_AD_LAST_RESPONSE(), "").equals(next); i++) {
                Thread.sleep(30);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(next, Config.readConfig(IntelDeliveryHelper.INSTANCE.getKEY_AD_LAST_RESPONSE(), ""));
            assertEquals("/intelDelivery", server.requests().get(0).path);
            controller.destroy();
        } finally {
            server.stop();
        }
    }
}
