package com.tencent.mocmna.base.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.api.entity.TaskInfo;
import com.tencent.mna.user.constant.TaskConstant;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mna.user.right.RightNetWorkApi;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.profile.api.GoldBillRsp;
import com.tencent.mocmna.base.profile.data.GoldBillViewModel;
import com.tencent.mocmna.base.profile.data.ProfileState;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;

import android.arch.lifecycle.MutableLiveData;

import com.tencent.cmocmna.LiveDataPosts;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.ProfileItem;
import unnamed.R;
import unnamed.UserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private Application app;
    private Path folder;
    private StubServer server;
    private com.tencent.mna.user.right.ApiService rightApi;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        LiveDataPosts.unblock(RightListViewModel.INSTANCE.getRightListLiveData());
        LiveDataPosts.unblock(MnaUser.INSTANCE.getMLoginUserLiveData());
        folder = Files.createTempDirectory("profile");
        write("getSelfInfo.json", "{\"errCode\":0,\"content\":{\"nick_name\":\"小明\",\"level\":3,\"score\":150,"
                + "\"curLevel\":100,\"nextLevel\":200,\"gold\":80,\"right\":\"wxAcc,\",\"missions\":["
                + "{\"taskId\":1,\"score\":60,\"gold\":60,\"finishedTimes\":1,\"finished\":true},"
                + "{\"taskId\":5,\"score\":10,\"gold\":5,\"finishedTimes\":0,\"finished\":false}]}}");
        write("getRight.json", "{\"errCode\":0,\"content\":{\"rightlist\":["
                + "{\"right\":\"wxAcc\",\"name\":\"微信加速\",\"gold\":10,\"limit\":0},"
                + "{\"right\":\"switch\",\"name\":\"Switch加速\",\"gold\":30,\"limit\":0}]}}");
        write("getGoldBill.json", "{\"errCode\":0,\"goldBillList\":["
                + "{\"time\":\"2026-12-01 10:00\",\"gold\":20,\"reason\":\"签到\",\"total\":100},"
                + "{\"time\":\"2026-11-30 09:00\",\"gold\":-10,\"reason\":\"兑换特权\",\"total\":80}]}");
        // the member server's port is fixed; wait while another run holds it
        for (int i = 0; server == null; i++) {
            try {
                server = new StubServer(folder, 17000, new int[0], new int[0]).start();
            } catch (java.net.BindException e) {
                if (i > 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
        MnaNetWorkApi.INSTANCE.init(app, false);
        // the rights client of this test's run (an earlier run's answers went to its own main thread)
        rightApi = RightNetWorkApi.INSTANCE.getApiService();
        RightNetWorkApi.INSTANCE.setApiService(MnaNetWorkApi.INSTANCE.getRetrofit(MnaNetWorkApi.INSTANCE.getHost() + ":17000")
                .create(com.tencent.mna.user.right.ApiService.class));
        UserLoginRet ok = new UserLoginRet();
        ok.ret = 0;
        ok.flag = 0;
        ok.openId = "OPENID1";
        LoginManager.INSTANCE.notifyLogin(ok);
    }

    @After
    public void tearDown() throws Exception {
        UserLoginRet out = new UserLoginRet();
        out.ret = -1;
        LoginManager.INSTANCE.notifyLogin(out);
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(new UserInfo());
        // let answers still on their way land: a LiveData post left pending blocks its later posts
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        RightListViewModel.INSTANCE.getRightListLiveData().setValue(null);
        RightNetWorkApi.INSTANCE.setApiService(rightApi);
        if (server != null) {
            server.stop();
        }
    }

    private void write(String name, String body) throws Exception {
        Files.write(folder.resolve(name), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    @Test
    public void taskCentreShowsTheUserFromTheServerAndPutsTheBannerAside() throws Exception {
        assertTrue(MnaRouter.INSTANCE.open("profile"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        final ProfileActivity activity = controller.get();
        final TextView nickname = activity.findViewById(R.id.profile_nickname);
        waitFor(() -> "小明".equals(nickname.getText().toString()));
        // a successful score action refreshes the rights
        waitFor(() -> paths().contains("/getRight"));
        assertEquals("Lv.3  积分 150", ((TextView) activity.findViewById(R.id.profile_level)).getText().toString());
        assertEquals("金币 80", ((TextView) activity.findViewById(R.id.profile_gold)).getText().toString());
        assertTrue(paths().contains("/getSelfInfo"));
        assertTrue(server.requests().get(0).bodyText().contains("OPENID1"));

        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, fragment.cardList.size());
        View banner = activity.findViewById(R.id.profile_task_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.findViewById(R.id.profile_task_ignore).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(DateUtil.isToady(Config.readConfig(TaskConstant.getTaskIgnoreKey(), 0L)));

        // the gold bill entry opens its route
        activity.findViewById(R.id.profile_gold_bill).performClick();
        assertEquals(GoldBillActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void goldBillShowsThePageFromTheServer() throws Exception {
        assertTrue(MnaRouter.INSTANCE.open("gold_bill"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<GoldBillActivity> controller = Robolectric.buildActivity(GoldBillActivity.class, intent).setup();
        GoldBillActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.gold_bill_list);
        waitFor(() -> list.getAdapter() != null && ((ProfileCardAdapter) list.getAdapter()).getData().size() >= 2);
        List<CardItem> items = ((ProfileCardAdapter) list.getAdapter()).getData();
        assertEquals("签到", ((ProfileItem) items.get(0)).reason);
        assertEquals(-10, ((ProfileItem) items.get(1)).gold);
        String body = server.requests().get(0).bodyText();
        assertTrue(body, body.contains("\"action\":\"getGoldBill\"") && body.contains("\"lastTime\":\"\""));
        assertEquals("/getGoldBill", server.requests().get(0).path);
        // scrolling to the end asks for the next page after the last entry shown
        waitFor(() -> server.requests().size() >= 2);
        body = server.requests().get(1).bodyText();
        assertTrue(body, body.contains("\"lastTime\":\"2026-11-30 09:00\"") && body.contains("\"lastTotal\":80"));
        // the toolbar's back button closes the page
        for (int i = 0; i < activity.mToolbar.getChildCount(); i++) {
            if (activity.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                activity.mToolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void goldBillPagesAppendAndAnEmptyPageEndsTheList() {
        MutableLiveData<ProfileState> state = new MutableLiveData<>();
        GoldBillViewModel.GoldBillCallback callback = new GoldBillViewModel.GoldBillCallback(state);
        callback.handleGoldBillRsp(page("a", 5, 105));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        callback.handleGoldBillRsp(page("b", -3, 102));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, state.getValue().items.size());
        assertEquals("b", state.getValue().text);
        assertEquals(102, state.getValue().count);
        assertTrue(state.getValue().hasMore);

        callback.handleGoldBillRsp(new GoldBillRsp());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(state.getValue().hasMore);
    }

    private static GoldBillRsp page(String time, int gold, int total) {
        GoldBillRsp.GoldBill bill = new GoldBillRsp.GoldBill();
        bill.setTime(time);
        bill.setGold(gold);
        bill.setTotal(total);
        GoldBillRsp rsp = new GoldBillRsp();
        rsp.setGoldBillList(Arrays.asList(bill));
        return rsp;
    }

    @Test
    public void rightsPageListsTheRightsTheUserHolds() throws Exception {
        UserInfo user = new UserInfo();
        user.right = "wxAcc,";
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
        assertTrue(MnaRouter.INSTANCE.open("right"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<RightActivity> controller = Robolectric.buildActivity(RightActivity.class, intent).setup();
        RightActivity activity = controller.get();
        final LinearLayout list = activity.findViewById(R.id.right_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("微信加速  10金币  已拥有", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Switch加速  30金币  未拥有", ((TextView) list.getChildAt(1)).getText().toString());
        activity.findViewById(R.id.right_task_center).performClick();
        assertEquals(ProfileActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void shareButtonsShowTheRewardOfEachShareTask() {
        UserInfo user = new UserInfo();
        user.getMissonStatus().put(8, new TaskInfo(8, 10, 10, 1, true));
        user.getMissonStatus().put(6, new TaskInfo(6, 20, 20, 0, false));
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
        ActivityController<ShareTaskActivity> controller = Robolectric.buildActivity(ShareTaskActivity.class).setup();
        ShareTaskActivity activity = controller.get();
        assertEquals("微信(已完成)", ((TextView) activity.findViewById(R.id.BaseShareToWeChatBtn)).getText().toString());
        assertEquals("QQ(+20金币)", ((TextView) activity.findViewById(R.id.BaseShareToQQBtn)).getText().toString());
        assertEquals("朋友圈", ((TextView) activity.findViewById(R.id.BaseShareToFriendsBtn)).getText().toString());
        activity.findViewById(R.id.BaseShareToQQBtn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(app).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
    }
}
