package com.tencent.mocmna.predownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.predownload.appinfo.AppInfo;
import com.tencent.mocmna.predownload.ui.PreDownloadActivity;
import com.tencent.mocmna.ui.oversea.OverseaProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.PreDownloadManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PreDownloadTest {
    private static final String APP_ID = "1104466820";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StubServer server;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        // on Wi-Fi: the pre-download runs only there
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the CDN list names one game whose package the stand-in serves
        Path folder = tmp.newFolder("cdn").toPath();
        apk = "not really an apk, but bytes to download".getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        Files.createDirectories(folder.resolve("INO/accDownload"));
        Files.write(folder.resolve("INO/accDownload/accDownload.txt"), ("[{\"appId\":\"" + APP_ID + "\","
                + "\"packageName\":\"com.example.game\",\"versionCode\":2,\"versionInfo\":\"v2.0\","
                + "\"downloadUrl\":\"http://downloads.example/pkg/game.apk\",\"packageMd5\":\"" + md5 + "\","
                + "\"appName\":\"Game\",\"appIconUrl\":\"\"},{\"appId\":\"\"}]").getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(folder.resolve("pkg"));
        Files.write(folder.resolve("pkg/game.apk"), apk);
        server = new StubServer(folder, 80, new int[0], new int[0]).start();

        // the app's start (BaseApplication) set up the downloader, the installer, the event bus and the
        // pre-download manager with the CDN list, and enabled it while no server answered
        PreDownloadManager.INSTANCE.disable();
    }

    @After
    public void tearDown() {
        PreDownloadManager.INSTANCE.disable();
        server.stop();
    }

    @Test
    public void switchDownloadsThePackageAndOffersInstall() throws Exception {
        // enabling schedules both works; the list worker fetches the CDN list
        PreDownloadManager.INSTANCE.enable();
        assertFalse(workInfos("ProvideAppInfos").isEmpty());
        assertFalse(workInfos("PreDownload").isEmpty());
        waitFor(() -> !PreDownloadManager.INSTANCE.getAppInfos2().isEmpty());
        AppInfo info = PreDownloadManager.INSTANCE.getAppInfos2().peek();
        assertEquals("com.example.game", info.getPackageName());
        assertEquals(1, PreDownloadManager.INSTANCE.getAppInfos2().size()); // the entry without id is dropped
        // the pre-download work found no enabled app and keeps its completer open; once collected, the
        // completer fails the work and stops the pre-downloader, which would pause the switch's download
        waitFor(() -> {
            System.gc();
            System.runFinalization();
            return workInfos("PreDownload").get(0).getState().isFinished();
        });

        // the screen, by its route
        HashMap<String, String> args = new HashMap<>();
        args.put("pre_download_app_id", APP_ID);
        assertTrue(MnaRouter.INSTANCE.open("AccDownload", args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PreDownloadActivity> screen = Robolectric.buildActivity(PreDownloadActivity.class, intent).setup();
        PreDownloadActivity activity = screen.get();
        assertEquals("Game预下载", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        SwitchCompat toggle = activity.findViewById(R.id.switch_pre_download);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(PreDownloadManager.INSTANCE.isAppEnabled(APP_ID));

        TextView hints = activity.findViewById(R.id.tv_pre_download_state_hints);
        waitFor(() -> "新版本已下载成功".equals(hints.getText().toString())
                && PreDownloadManager.INSTANCE.getPendingAppInfoData().getValue() != null);
        OverseaProgressButton install = activity.findViewById(R.id.btn_install);
        assertEquals(android.view.View.VISIBLE, install.getVisibility());
        assertTrue(install.hasOnClickListeners());
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertTrue(file.isFile());
        assertEquals(apk.length, file.length());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/pkg/game.apk")));

        // disabling cancels the periodic list work
        PreDownloadManager.INSTANCE.disable();
        assertEquals(WorkInfo.State.CANCELLED, workInfos("ProvideAppInfos").get(0).getState());
        screen.pause().stop().destroy();
    }

    private static List<WorkInfo> workInfos(String name) throws Exception {
        return WorkManager.getInstance().getWorkInfosForUniqueWork(name).get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
