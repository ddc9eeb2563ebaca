package com.tencent.mocmna.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.webview.WebPageActivity;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;
import unnamed.NoticeInfoDB;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    private Application app;
    private StubServer server;
    private ActivityController<NoticeActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Path folder = Files.createTempDirectory("notices");
        // the cloud control answers with the notice file's address; the file holds one notice
        write(folder.resolve("cloud.json"), "{\"pubmsgjson\":\"http://cdn.example:31006/msg/notices.json;\"}");
        Files.createDirectories(folder.resolve("msg"));
        write(folder.resolve("msg/notices.json"), "{\"message\":[{\"mID\":\"200\",\"title\":\"Server notice\",\"type\":1,"
                + "\"content\":\"Hello <b>all</b>\",\"action\":\"\",\"isNotify\":\"1\",\"create_date\":\"202612010930\",\"expire_date\":\"-1\"},"
                // an expired notice is not shown
                + "{\"mID\":\"300\",\"title\":\"Old notice\",\"type\":1,\"content\":\"x\",\"expire_date\":\"201901010000\"}]}");
        // MnaRequestCloud reaches control.vpn.example on its fixed port
        server = new StubServer(folder, 31006, new int[0], new int[0]).start();
    }

    @After
    public void tearDown() {
        server.stop();
        // the router starts later tests' screens from the application again
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void write(Path path, String text) throws Exception {
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void storedAndServerNoticesShowAndOpen() throws Exception {
        NoticeInfoDB stored = new NoticeInfoDB();
        stored.setMessageID("100");
        stored.setTitle("Stored notice");
        stored.setType(4);
        stored.setContent("http://cdn.example/page.html");
        stored.setCreateDate("202611051200");
        stored.setExpire("-1");
        DatabaseHelper.getHelper().getDao(NoticeInfoDB.class).create(stored);
        NoticeListLiveData.INSTANCE.loadFromDb();

        assertTrue(MnaRouter.INSTANCE.open("notification"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        NoticeActivity activity = controller.get();
        assertEquals(app.getString(R.string.notification), ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the higher message id comes first
        assertEquals("Server notice", title(list, 0));
        assertEquals("Stored notice", title(list, 1));
        assertEquals("2026-11-05", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_time)).getText().toString());
        assertEquals("/cloud", server.requests().get(0).path);
        // the new server notice is posted as a notification that, having no action, opens the app on tap
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(notifications).getAllNotifications().get(0).contentIntent);

        // a text notice opens a dialog with its content
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Hello all", ((TextView) dialog.findViewById(R.id.mna_dialog_content)).getText().toString());
        dialog.dismiss();

        // a web notice opens its page
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swipe_content).performClick();
        Intent web = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://cdn.example/page.html", web.getStringExtra("url"));

        // both were marked read, in the list and in the database
        assertTrue(NoticeListLiveData.INSTANCE.getValue().get(1).isFlag());
        NoticeInfoDB row = DatabaseHelper.getHelper().getDao(NoticeInfoDB.class).queryForEq("messageID", "100").get(0);
        assertTrue(row.isFlag());

        // deleting the first notice leaves the other one in the list
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Stored notice", title(list, 0));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_num)).getText().toString();
    }
}
