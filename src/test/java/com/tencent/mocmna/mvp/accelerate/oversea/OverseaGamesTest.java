package com.tencent.mocmna.mvp.accelerate.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.tencent.beacon.event.UserAction;
import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;
import unnamed.AccAppInfo;
import unnamed.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class OverseaGamesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StubServer server;
    private Path folder;
    private final ListView view = new ListView();
    private OverseaGamesPresenter presenter;

    /** The screen side of the contract: records what the presenter shows. */
    static class ListView implements OverseaGameContract.View2 {
        List<OverseaGameInfo> games = new ArrayList<>();
        int errors;

        public void showOverseaGame(@NonNull OverseaGameInfo dataBean) {}
        public void showOverseaGames(@NonNull List<OverseaGameInfo> dataBeans, boolean autoDownload) { games = dataBeans; }
        public boolean isGameTracked(@NonNull AccAppInfo accAppInfo) { return false; }
        public void showEmpty() {}
        public void showLoading() {}
        public void hideLoading() {}
        public void showError() { errors++; }
        public void onResume() {}
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = tmp.newFolder("srv").toPath();
        Files.createDirectories(folder.resolve("oversea"));
        server = new StubServer(folder, 80, new int[0], new int[0]).start();
        // the app's start (BaseApplication) set up the threads, the downloader, the installer and the notifications
        Config.writeConfig("MNA_IS_SUPPORT_DOWNLOAD", "true");
        UserAction.clearRecordedEvents();
        presenter = new OverseaGamesPresenter(view);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (slow != null) {
            slow.close();
        }
    }

    private ServerSocket slow;

    /** A download server that sends the headers and a first chunk, then holds the transfer. */
    private int startSlowServer() throws Exception {
        slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try (Socket socket = slow.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(new byte[1024]);
                out.flush();
                in.read();
            } catch (Exception e) {
                // closed by tearDown
            }
        });
        t.setDaemon(true);
        t.start();
        return slow.getLocalPort();
    }

    @Test
    public void gameDownloadsPassesMd5UnzipsObbAndReachesInstall() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("game.apk"));
            zip.write("apk bytes".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("main.2.com.example.ov1.obb"));
            zip.write("obb bytes".getBytes(StandardCharsets.UTF_8));
        }
        OverseaGameInfo game = load("ov1", "com.example.ov1", "ov1.zip", bytes.toByteArray(), null);
        assertTrue(game.getState() instanceof GameState.NotDownloaded);

        // tap: download from the stand-in, MD5 check passes
        presenter.onDownloadRetry(game);
        waitFor(() -> game.getState() instanceof GameState.Downloaded);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/oversea/ov1.zip")));
        assertTrue(reported("downloadSuccess"));
        assertEquals(100, game.getProgress());

        // tap again: unzip (apk beside the archive, obb into the game's obb folder), then install
        presenter.onDownloadRetry(game);
        waitFor(() -> game.getState() instanceof GameState.Installing);
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.example.ov1/main.2.com.example.ov1.obb");
        assertEquals("obb bytes", new String(Files.readAllBytes(obb.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getData().toString().endsWith("game.apk"));
    }

    @Test
    public void wrongMd5FailsAndIsReported() throws Exception {
        OverseaGameInfo game = load("ov2", "com.example.ov2", "ov2.apk", "apk".getBytes(StandardCharsets.UTF_8), "0123456789abcdef0123456789abcdef");
        presenter.onDownloadRetry(game);
        waitFor(() -> view.errors == 1);
        assertTrue(game.getState() instanceof GameState.NotDownloaded);
        assertTrue(reported("checkMD5failed"));
        assertFalse(reported("downloadSuccess"));
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ov2.apk").exists());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationActionsPauseAndCancelTheDownload() throws Exception {
        int port = startSlowServer();
        OverseaGameInfo game = load("ov3", "com.example.ov3", "http://downloads.example:" + port + "/oversea/ov3.apk", null, "");
        presenter.onDownloadRetry(game);
        assertTrue(game.getState() instanceof GameState.Downloading);
        int id = notificationId(game);

        // the pause button
        app.sendBroadcast(action(id, DownloadNotificationsManager.ACTION_UPDATE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.getState() instanceof GameState.DownloadPaused);
        assertEquals(DownloadService.DownloadState.STATE_PAUSED, DownloadService.getDownloadStatus(game.getDownloadToken()));

        // the cancel button, then its confirm button
        app.sendBroadcast(action(id, DownloadNotificationsManager.ACTION_CANCEL1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.getState() instanceof GameState.DownloadPaused);
        app.sendBroadcast(action(id, DownloadNotificationsManager.ACTION_CANCEL2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.getState() instanceof GameState.NotDownloaded);
        assertEquals(DownloadService.DownloadState.STATE_IDLE, DownloadService.getDownloadStatus(game.getDownloadToken()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Serves the file and shows the game list as the app list hands it over. */
    private OverseaGameInfo load(String appId, String pkg, String file, byte[] content, String md5) throws Exception {
        if (content != null) {
            Files.write(folder.resolve("oversea/" + file), content);
        }
        AccAppInfo info = new AccAppInfo();
        info.appId = appId;
        info.appName = appId;
        info.packageName = pkg;
        info.gameVersion = 2;
        info.downloadUrl = file.startsWith("http:") ? file : "http://downloads.example/oversea/" + file;
        info.downloadMd5 = md5 != null ? md5
                : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        presenter.getModel().loadOverseaGameInfos(Collections.singletonList(info));
        shadowOf(Looper.getMainLooper()).idle();
        for (OverseaGameInfo game : view.games) {
            if (appId.equals(game.appInfo.appId)) {
                return game;
            }
        }
        throw new AssertionError("not shown: " + appId);
    }

    /** The id the manager gave the game's notification (its entry list is private). */
    private int notificationId(OverseaGameInfo game) throws Exception {
        java.lang.reflect.Field field = DownloadNotificationsManager.class.getDeclaredField("entries");
        field.setAccessible(true);
        for (Object o : (List<?>) field.get(null)) {
            DownloadNotificationsManager.NotificationEntry entry = (DownloadNotificationsManager.NotificationEntry) o;
            if (entry.info == game) {
                return entry.id;
            }
        }
        throw new AssertionError("no notification entry");
    }

    private Intent action(int id, String action) {
        return new Intent(DownloadNotificationsManager.ACTION_BROADCAST).setPackage(app.getPackageName())
                .putExtra(DownloadNotificationsManager.EXTRA_NOTIFICATION_ID, id)
                .putExtra(DownloadNotificationsManager.EXTRA_ACTION, action);
    }

    private static boolean reported(String name) {
        return UserAction.getRecordedEvents().stream().anyMatch(e -> name.equals(e.params.get("name")));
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
