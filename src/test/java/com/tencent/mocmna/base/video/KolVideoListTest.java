package com.tencent.mocmna.base.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.tencent.mocmna.framework.base.activity.ActivityStack;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.video.ListPlayer;
import com.tencent.mna.video.api.VideoNetWorkApi;
import com.tencent.mocmna.base.video.kol.KOLVideoListActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import com.tencent.mocmna.base.video.data.api.VideoListApi;
import unnamed.VideoItem;
import java.util.List;
import com.tencent.mocmna.base.video.fragment.VideoCardAdapter;
import unnamed.R;
import unnamed.UserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class KolVideoListTest {
    private Application app;
    private Path folder;
    private org.robolectric.android.controller.ActivityController<KOLVideoListActivity> controller;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        // activities left by earlier tests would start the page in their place
        for (Activity a = ActivityStack.getTopActivity(); a != null; a = ActivityStack.getTopActivity()) {
            ActivityStack.remove(a);
        }
        folder = Files.createTempDirectory("video");
        Files.createDirectories(folder.resolve("gamerVideo"));
        write("gamerVideo/getGamerHeroList.json", "{\"errCode\":0,\"nickName\":\"Streamer A\",\"followerNum\":12,"
                + "\"gamerVideoNum\":2,\"gamerPraises\":30,\"isFollow\":0,\"videoList\":["
                + "{\"videoID\":\"v1\",\"title\":\"First clip\",\"videoUrl\":\"http://cdn.example/v1.mp4\",\"num\":5,\"gameID\":\"1\",\"gamerName\":\"Streamer A\",\"totalTime\":\"65\"},"
                + "{\"videoID\":\"v2\",\"title\":\"Second clip\",\"videoUrl\":\"http://cdn.example/v2.mp4\",\"num\":4,\"gameID\":\"1\"},"
                + "{\"videoID\":\"v3\",\"title\":\"No address\",\"videoUrl\":\"\",\"num\":3}]}");
        write("follow.json", "{\"errCode\":0}");
        server = new StubServer(folder).start();
        Config.writeConfig(VideoNetWorkApi.KEY_VIDEO_API_BASE_URL, "http://api.service.example:" + server.httpPort() + "/");
        // the list API was made with an earlier test's server port
        VideoListApi.INSTANCE.setApiService(VideoNetWorkApi.getRetrofitInstance().create(VideoListApi.ApiService.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void write(String name, String text) throws Exception {
        Files.write(folder.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out " + server.requests(), System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private KOLVideoListActivity openStreamerPage() throws Exception {
        assertTrue(MnaRouter.INSTANCE.openKOLPage("42", "Streamer A", "1"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(KOLVideoListActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(KOLVideoListActivity.class, intent).setup();
        final KOLVideoListActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.info_list);
        waitFor(() -> list.getAdapter() != null && ((VideoCardAdapter) list.getAdapter()).getData().size() >= 2 && list.getChildCount() >= 1);
        return activity;
    }

    @Test
    public void streamerPageShowsTheServersCardsAndPlaysOne() throws Exception {
        KOLVideoListActivity activity = openStreamerPage();
        StubServer.Request req = server.requests().get(0);
        assertEquals("/gamerVideo/getGamerHeroList", req.path);
        assertTrue(req.bodyText(), req.bodyText().contains("\"gamerID\":\"42\""));
        assertTrue(req.bodyText(), req.bodyText().contains("\"action\":\"getGamerVideoList\""));

        RecyclerView list = activity.findViewById(R.id.info_list);
        // the entry without a video address is left out
        List<?> cards = ((VideoCardAdapter) list.getAdapter()).getData();
        assertEquals(2, cards.size());
        View first = list.getChildAt(0);
        assertEquals("First clip", ((TextView) first.findViewById(R.id.video_title)).getText().toString());
        assertEquals("01:05", ((TextView) first.findViewById(R.id.video_duration)).getText().toString());
        assertEquals("Second clip", ((VideoItem) cards.get(1)).title);

        // the card's play button starts its video inside the card
        first.findViewById(R.id.video_play_pause).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://cdn.example/v1.mp4", ListPlayer.get().getDataSource().getUrl());
        android.view.ViewGroup container = first.findViewById(R.id.video_player_container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h740dp") // a phone's height: a whole card fits below the head
    public void listAtRestPlaysItsFirstWholeCard() throws Exception {
        KOLVideoListActivity activity = openStreamerPage();
        RecyclerView list = activity.findViewById(R.id.info_list);
        android.view.ViewGroup container = list.getChildAt(0).findViewById(R.id.video_player_container);
        assertEquals(0, container.getChildCount());
        // scrolled a little and back: at rest, the first card shown whole plays on its own
        list.smoothScrollBy(0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        list.smoothScrollBy(0, -1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("http://cdn.example/v1.mp4", ListPlayer.get().getDataSource().getUrl());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void followTogglesAndIsSentToTheServer() throws Exception {
        KOLVideoListActivity activity = openStreamerPage();
        final TextView subscribe = activity.findViewById(R.id.subscribe);
        assertNotNull(subscribe);
        assertEquals("Streamer A", ((TextView) activity.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("粉丝数：12", ((TextView) activity.findViewById(R.id.fans_title)).getText().toString());
        assertEquals("+ 关注", subscribe.getText().toString());

        signIn();
        server.clearRequests();
        subscribe.performClick();
        waitFor(() -> "已关注".equals(subscribe.getText().toString()));
        StubServer.Request req = server.requests().get(0);
        assertEquals("/follow", req.path);
        assertTrue(req.bodyText(), req.bodyText().contains("\"action\":\"follow\""));
        assertTrue(req.bodyText(), req.bodyText().contains("\"gamerID\":\"42\""));

        subscribe.performClick();
        waitFor(() -> "+ 关注".equals(subscribe.getText().toString()));
        assertTrue(server.requests().get(1).bodyText().contains("\"action\":\"unfollow\""));
    }

    @Test
    public void refusedFollowKeepsTheButton() throws Exception {
        write("follow.json", "{\"errCode\":5,\"errMsg\":\"busy\"}");
        KOLVideoListActivity activity = openStreamerPage();
        final TextView subscribe = activity.findViewById(R.id.subscribe);
        signIn();
        server.clearRequests();
        subscribe.performClick();
        waitFor(() -> server.requests().size() == 1);
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+ 关注", subscribe.getText().toString());
    }

    private static UserLoginRet signedIn() {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 0;
        ret.flag = 0;
        return ret;
    }

    /** A stored sign-in result with ret and flag 0 is a signed-in user. */
    @SuppressWarnings("unchecked")
    private static void signIn() throws Exception {
        for (Method m : LoginManager.class.getDeclaredMethods()) {
            if (m.getName().startsWith("getMLoginRetLiveData")) {
                m.setAccessible(true);
                ((android.arch.lifecycle.MutableLiveData<UserLoginRet>) m.invoke(LoginManager.INSTANCE)).setValue(signedIn());
                return;
            }
        }
        throw new AssertionError("no login state");
    }
}
