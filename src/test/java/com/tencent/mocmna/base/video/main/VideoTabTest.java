package com.tencent.mocmna.base.video.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mna.video.api.VideoNetWorkApi;
import com.tencent.mocmna.base.video.data.api.VideoListApi;
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel;
import android.support.v4.view.ViewPager;
import com.tencent.mocmna.base.video.fragment.VideoCardAdapter;
import com.tencent.mocmna.base.video.fragment.VideoListFragment;
import com.tencent.mocmna.base.video.section.VideoSectionActivity;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.R;
import unnamed.VideoItem;

/** The main screen's video tab (MainActivity, tab clicked): a page per game, its sub tabs, and the card list of each. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    private Path folder;
    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig("KEY_PING_APP_ID", "1");
        folder = Files.createTempDirectory("videotab");
        Files.createDirectories(folder.resolve("gamerVideo"));
        write("gamerVideo/recommend.json", "{\"errCode\":0,\"videoList\":["
                + "{\"videoID\":\"r1\",\"title\":\"Best of the week\",\"videoUrl\":\"http://cdn.example/r1.mp4\",\"num\":9,\"time\":\"t9\",\"gameID\":\"1104466820\"},"
                + "{\"videoID\":\"r2\",\"title\":\"Top plays\",\"videoUrl\":\"http://cdn.example/r2.mp4\",\"num\":8,\"time\":\"t8\",\"gameID\":\"1104466820\"}]}");
        write("gamerVideo/getVideoList.json", "{\"errCode\":0,\"videoList\":["
                + "{\"videoID\":\"e1\",\"title\":\"Finals game 1\",\"videoUrl\":\"http://cdn.example/e1.mp4\",\"num\":3,\"time\":\"t3\"}]}");
        write("gamerVideo/GetHotTabInfo.json", "{\"errCode\":0,\"tabList\":[{\"ID\":\"7\",\"name\":\"Streamer B\",\"tab\":\"主播\"}]}");
        server = new StubServer(folder).start();
        Config.writeConfig(VideoNetWorkApi.KEY_VIDEO_API_BASE_URL, "http://api.service.example:" + server.httpPort() + "/");
        VideoListApi.INSTANCE.setApiService(VideoNetWorkApi.getRetrofitInstance().create(VideoListApi.ApiService.class));
        resetTabState();
    }

    /** The tab state is a process-wide object that outlives each test. */
    private static void resetTabState() {
        VideoTabInfoViewModel.INSTANCE.getTabInfoLiveData().setValue(null);
        VideoTabInfoViewModel.INSTANCE.getRedDotMapLiveData().setValue(null);
        Config.writeConfig("KEY_DEFAULT_TAB_APPID", "1104466820");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        resetTabState();
        Config.writeConfig("KEY_PING_APP_ID", "YOUR_APP_ID");
    }

    private void write(String name, String text) throws Exception {
        Files.write(folder.resolve(name), text.getBytes(StandardCharsets.UTF_8));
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

    /** The main screen as the router opens it, then its video tab clicked. */
    private VideoMainFragment openTab() {
        assertTrue(MnaRouter.INSTANCE.open("main"));
        controller = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.main_video_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (VideoMainFragment) controller.get().getSupportFragmentManager().findFragmentByTag(MainActivity.VIDEO_TAG);
    }

    /** The page of a game (by position) and the card list inside it. */
    private static VideoSubFragment page(VideoMainFragment tab, int position) {
        String name = unnamed.TabConfig.getTabList().get(position);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoSubFragment && f.getArguments().getString(VideoSubFragment.argKey)
                    .equals(unnamed.TabConfig.getAppIdList().get(position))) {
                return (VideoSubFragment) f;
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static RecyclerView list(VideoSubFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) {
                return f.getView().findViewById(R.id.info_list);
            }
        }
        throw new AssertionError("no list");
    }

    /** The last view of the head row above a game's list: the "more" button once the streamers are in. */
    private static View lastInHead(VideoSubFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment && ((VideoListFragment) f).getHeadView().getChildCount() > 0) {
                ViewGroup row = (ViewGroup) ((VideoListFragment) f).getHeadView().getChildAt(0);
                return row.getChildAt(row.getChildCount() - 1);
            }
        }
        return null;
    }

    private static int cards(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((VideoCardAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void tabListsEachGamesRecommendedVideosAndSwitchesSubTabs() throws Exception {
        VideoMainFragment tab = openTab();
        assertTrue(tab.isVisible());
        // the title bar swaps the message centre for the video search
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.title_search).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.msg_center).getVisibility());
        VideoSubFragment first = page(tab, 0);
        final RecyclerView list = list(first);
        waitFor(() -> cards(list) == 2 && list.getChildCount() >= 1);

        // the first game's page asked for its own recommended list
        boolean askedFirstGame = false;
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals("/gamerVideo/recommend") && r.bodyText().contains("\"gameID\":\"1104466820\"")) {
                askedFirstGame = r.bodyText().contains("\"action\":\"getRecommend\"");
            }
        }
        assertTrue(server.requests().toString(), askedFirstGame);
        assertEquals("Best of the week", ((TextView) list.getChildAt(0).findViewById(R.id.video_title)).getText().toString());
        assertEquals("Top plays", ((VideoItem) ((VideoCardAdapter) list.getAdapter()).getData().get(1)).title);

        // the sub tab bar holds the game's lists; the esports one loads its own videos
        ViewGroup subTabs = first.getView().findViewById(R.id.video_sub_tab_list);
        assertEquals(4, subTabs.getChildCount());
        View esports = subTabs.getChildAt(1);
        assertEquals("赛事", ((TextView) esports).getText().toString());
        server.clearRequests();
        esports.performClick();
        waitFor(() -> cards(list) == 1);
        StubServer.Request req = server.requests().get(0);
        assertEquals("/gamerVideo/getVideoList", req.path);
        assertTrue(req.bodyText(), req.bodyText().contains("\"action\":\"getDj\""));
        assertEquals("Finals game 1", ((VideoItem) ((VideoCardAdapter) list.getAdapter()).getData().get(0)).title);
    }

    @Test
    public void anotherGamesTabBecomesTheDefaultAndItsPageShowsItsList() throws Exception {
        VideoMainFragment tab = openTab();
        ViewPager pager = tab.getView().findViewById(R.id.framework_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("和平精英", pager.getAdapter().getPageTitle(1).toString());

        pager.setCurrentItem(1);
        final RecyclerView list = list(page(tab, 1));
        waitFor(() -> cards(list) == 2 && VideoTabInfoViewModel.INSTANCE.getTabInfoLiveData().getValue() != null
                && VideoTabInfoViewModel.INSTANCE.getTabInfoLiveData().getValue().tabIndex == 1);
        // the chosen game is stored as the tab to open with next time
        assertEquals("1106467070", Config.readConfig("KEY_DEFAULT_TAB_APPID", ""));
        boolean askedSecondGame = false;
        for (StubServer.Request r : server.requests()) {
            askedSecondGame |= r.path.equals("/gamerVideo/recommend") && r.bodyText().contains("\"gameID\":\"1106467070\"");
        }
        assertTrue(server.requests().toString(), askedSecondGame);
    }

    @Test
    public void theFirstGamesMoreButtonOpensItsHeroAndStreamerDirectory() throws Exception {
        VideoSubFragment first = page(openTab(), 0);
        waitFor(() -> lastInHead(first) instanceof TextView
                && "更多".equals(((TextView) lastInHead(first)).getText().toString()));
        lastInHead(first).performClick();
        ActivityController<VideoSectionActivity> section = Robolectric.buildActivity(VideoSectionActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // the game with heroes gets both tabs, heroes first
        assertEquals("英雄与主播", section.get().mToolbar.getTitle().toString());
        assertEquals(View.VISIBLE, section.get().findViewById(R.id.framework_tab).getVisibility());
        section.pause().stop().destroy();
    }
}
