package com.tencent.mocmna.base.video.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.video.api.VideoNetWorkApi;
import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.video.data.api.VideoListApi;
import com.tencent.mocmna.base.video.fragment.VideoCardAdapter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.base.activity.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.R;
import unnamed.VideoItem;

/** "My videos" (route myvideo) and "my follows" (route mysub), from the video server. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private Application app;
    private Path folder;
    private StubServer server;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        for (Activity a = ActivityStack.getTopActivity(); a != null; a = ActivityStack.getTopActivity()) {
            ActivityStack.remove(a);
        }
        folder = Files.createTempDirectory("mine");
        Files.createDirectories(folder.resolve("gamerLive"));
        Files.createDirectories(folder.resolve("gamerVideo"));
        write("gamerLive/getMyVedio.json", "{\"errCode\":0,\"videoList\":["
                + "{\"videoID\":\"m1\",\"title\":\"My pentakill\",\"videoUrl\":\"http://cdn.example/m1.mp4\",\"num\":2,\"time\":\"2026-12-01\",\"gameID\":\"1104466820\",\"status\":\"0\"},"
                + "{\"videoID\":\"m2\",\"title\":\"Cutting\",\"videoUrl\":\"\",\"num\":1,\"time\":\"2026-12-02\",\"gameID\":\"1104466820\",\"status\":\"2\",\"dealMsg\":\"in progress\"}]}");
        write("gamerLive/getSelfInfo.json", "{\"errCode\":0,\"selfVideoNum\":\"7\"}");
        write("gamerVideo/getVideoList.json", "{\"errCode\":0,\"videoList\":["
                + "{\"videoID\":\"s1\",\"title\":\"Starred one\",\"videoUrl\":\"http://cdn.example/s1.mp4\",\"num\":1,\"time\":\"t1\"}]}");
        writeFollows("{\"ID\":\"k1\",\"name\":\"Streamer K\",\"fansnum\":120,\"num\":5,\"score\":\"s5\"},"
                + "{\"ID\":\"k2\",\"name\":\"Streamer L\",\"fansnum\":3,\"num\":4,\"score\":\"s4\"}");
        server = new StubServer(folder).start();
        Config.writeConfig(VideoNetWorkApi.KEY_VIDEO_API_BASE_URL, "http://api.service.example:" + server.httpPort() + "/");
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

    private void writeFollows(String items) throws Exception {
        write("follow.json", "{\"errCode\":0,\"tabList\":[" + items + "]}");
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out " + server.requests(), System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(String route, Class<T> type) {
        assertTrue(MnaRouter.INSTANCE.open(route));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        return c.get();
    }

    private List<StubServer.Request> requestsTo(String path) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int size(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void myVideosShowClipsCountFollowsAndOtherTabs() throws Exception {
        MyVideoListActivity activity = open("myvideo", MyVideoListActivity.class);
        final RecyclerView list = activity.findViewById(R.id.info_list);
        final TextView count = activity.findViewById(R.id.publish_info);
        final ViewGroup follows = activity.findViewById(R.id.my_sub_list_content);
        waitFor(() -> size(list) == 1 && "视频数：7".contentEquals(count.getText()) && follows.getChildCount() == 2);

        // my clips: the entry without an address is left out of the list
        assertTrue(requestsTo("/gamerLive/getMyVedio").get(0).bodyText().contains("\"action\":\"getDoneVideoList\""));
        assertEquals("My pentakill", ((VideoItem) ((VideoCardAdapter) list.getAdapter()).getData().get(0)).title);
        // the followed streamers strip, from the follow list
        assertTrue(requestsTo("/follow").get(0).bodyText().contains("\"action\":\"getanchorlist\""));
        assertEquals("Streamer K", ((TextView) follows.getChildAt(0).findViewById(R.id.card_video_section_name)).getText().toString());

        // the starred tab loads its own list in place of the clips
        server.clearRequests();
        ((View) findText(activity.findViewById(R.id.video_mine_tab), "收藏").getParent()).performClick();
        waitFor(() -> size(list) == 1 && ((VideoItem) ((VideoCardAdapter) list.getAdapter()).getData().get(0)).title.equals("Starred one"));
        assertTrue(requestsTo("/gamerVideo/getVideoList").get(0).bodyText().contains("\"action\":\"getSaved\""));
    }

    @Test
    public void myFollowsListPagesUntilAnEmptyPage() throws Exception {
        MySubListActivity activity = open("mysub", MySubListActivity.class);
        final RecyclerView list = activity.findViewById(R.id.mna_base_info_list);
        waitFor(() -> size(list) == 2 && findText(list, "Streamer L") != null);
        assertEquals("我的关注", activity.mToolbar.getTitle().toString());
        View card = (View) findText(list, "Streamer K").getParent();
        assertEquals("粉丝 120", ((TextView) card.findViewById(R.id.sub_item_fans)).getText().toString());
        assertEquals("暂无关注信息", ((TextView) ((CardAdapter) list.getAdapter()).getEmptyView()
                .findViewById(R.id.mna_base_list_content_tips)).getText().toString());

        // pulling up at the end asks for the next page from the last one's cursor
        writeFollows("{\"ID\":\"k3\",\"name\":\"Streamer M\",\"fansnum\":1,\"num\":2,\"score\":\"s2\"}");
        server.clearRequests();
        pullUp(activity.findViewById(R.id.mna_base_list_refresh));
        waitFor(() -> size(list) == 3);
        String body = server.requests().get(0).bodyText();
        assertTrue(body, body.contains("\"lastMaxNum\":5") && body.contains("\"lastScore\":\"s4\""));

        // an empty page keeps the list and ends paging
        writeFollows("");
        server.clearRequests();
        pullUp(activity.findViewById(R.id.mna_base_list_refresh));
        waitFor(() -> activity.<com.ajguan.library.EasyRefreshLayout>findViewById(R.id.mna_base_list_refresh).getLoadMoreModel()
                == com.ajguan.library.LoadModel.NONE);
        assertEquals(3, size(list));
        assertTrue(server.requests().get(0).bodyText().contains("\"lastScore\":\"s2\""));
    }

    @Test
    public void refusedFollowListShowsTheErrorCode() throws Exception {
        write("follow.json", "{\"errCode\":5,\"msg\":\"busy\"}");
        final MySubListActivity activity = open("mysub", MySubListActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !requestsTo("/follow").isEmpty());
        assertEquals("拉取剪辑列表失败~（5）", ShadowToast.getTextOfLatestToast());
        assertEquals(0, size(activity.findViewById(R.id.mna_base_info_list)));
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
