package com.tencent.mocmna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

    @Test
    public void uploadSendsTheZippedRecentLogsOnWifiOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        File logDir = new File(MnaContext.getLogPath());
        logDir.mkdirs();
        String today = DateUtil.getDateEN(System.currentTimeMillis(), "yyyyMMdd");
        Files.write(new File(logDir, "MNA_" + today + ".xlog").toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(logDir, "MNA_20200101.xlog").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(Files.createTempDirectory("cos")).start();
        Config.writeConfig(QueryActivity.KEY_LOG_UPLOAD_URL, server.baseUrl() + "/mna-log/", true);
        try {
            assertTrue(MnaRouter.INSTANCE.open("query"));
            Intent intent = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
            ActivityController<QueryActivity> controller = Robolectric.buildActivity(QueryActivity.class, intent).setup();
            QueryActivity activity = controller.get();
            // today's logs: the test's and the app's own; not the old one
            String listed = ((TextView) activity.findViewById(R.id.tv_log_files)).getText().toString();
            assertTrue(listed.contains("MNA_" + today + ".xlog\n"));
            assertFalse(listed.contains("MNA_20200101"));

            // no Wi-Fi: refused
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), mobile);
            activity.findViewById(R.id.btn_upload_log).performClick();
            assertEquals("请在WIFI下上传", ShadowToast.getTextOfLatestToast());

            // accelerating: refused
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
            VpnStaticVariable.sIsAcc = true;
            activity.findViewById(R.id.btn_upload_log).performClick();
            assertEquals("正在加速中，不能上传", ShadowToast.getTextOfLatestToast());
            VpnStaticVariable.sIsAcc = false;

            activity.findViewById(R.id.btn_upload_log).performClick();
            for (int i = 0; i < 1000 && server.requests().isEmpty(); i++) {
                Thread.sleep(30);
            }
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            StubServer.Request put = server.requests().get(0);
            assertEquals("PUT", put.method);
            assertTrue(put.path.startsWith("/mna-log/") && put.path.endsWith(".zip"));
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(put.body))) {
                java.util.List<String> names = new java.util.ArrayList<>();
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) names.add(entry.getName());
                assertTrue(names.contains("MNA_" + today + ".xlog"));
                assertFalse(names.contains("MNA_20200101.xlog"));
            }
            assertTrue(!activity.mProgressDialog.isShowing());
            controller.destroy();
        } finally {
            server.stop();
        }
    }
}
