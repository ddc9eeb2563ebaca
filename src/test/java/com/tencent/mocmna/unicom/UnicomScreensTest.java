package com.tencent.mocmna.unicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.webview.WebPageActivity;
import com.tencent.mocmna.esport.EsportsActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginActivity;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.HelperInputDialog;
import unnamed.UnicomOrderLiveDataHolder;
import unnamed.UnicomOrderService;
import unnamed.UserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class UnicomScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path folder;
    private UserLoginRet loginBefore;
    private UserInfo userBefore;

    @Before
    public void setUp() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        // the app start's auto re-login answers (signed out) before the tests sign in
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        loginBefore = LoginManager.INSTANCE.getLoginRet();
        userBefore = MnaUser.INSTANCE.getMLoginUserLiveData().getValue();
        folder = tmp.newFolder("unicom").toPath();
        Files.createDirectories(folder.resolve("nst"));
        // the member server's requests go to port 17000 of its host
        server = new StubServer(folder, 17000, new int[0], new int[0]).start();
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
        Config.writeConfig(UnicomOrderService.KEY_JUDGE_MARCH_FREE_URL, server.baseUrl() + "/nst/judgeOrderMarchFreePkg");
        MnaNetWorkApi.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        UnicomOrderManager.getInstance().setPhoneNumber("18600000000");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UnicomOrderManager.getInstance().setPhoneNumber("");
        com.tencent.cmocmna.LiveDataPosts.reset(UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData());
        LoginManager.INSTANCE.notifyLogin(loginBefore);
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(userBefore);
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "", true);
    }

    private void answer(String path, String body) throws Exception {
        Files.write(folder.resolve(path), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void login(int ret, int level) {
        UserLoginRet r = new UserLoginRet();
        r.ret = ret;
        r.flag = 0;
        r.openId = "OPENID1";
        LoginManager.INSTANCE.notifyLogin(r);
        UserInfo user = new UserInfo();
        user.level = level;
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not reached in 30 s");
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> ActivityController<T> open(String key, Class<T> cls) {
        assertTrue(MnaRouter.INSTANCE.open(key));
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private StubServer.Request request(String path) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void promotionPageShowsEligibilityAndSendsTheHelpCode() throws Exception {
        answer("nst/judgeOrderMarchFreePkg", "{\"code\":\"1\",\"msg\":\"ok\"}");
        answer("getUserType.json", "{\"errCode\":0,\"content\":{\"newUser\":0,\"useCode\":1}}");
        answer("getInviteCodeValid.json", "{\"errCode\":0,\"content\":{\"newUser\":1}}");
        login(0, 2);

        ActivityController<UnicomServiceActivity> controller = open("unicom_service", UnicomServiceActivity.class);
        UnicomUserFragment fragment = (UnicomUserFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment_content);
        // both answers arrive: the number may take part, and the help button lights up
        waitFor(() -> fragment.isDataLoaded && fragment.helpImage.hasOnClickListeners());
        assertTrue(fragment.isEligible);

        fragment.helpImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HelperInputDialog);
        ((EditText) dialog.findViewById(R.id.helper_input_code)).setText("INV42");
        dialog.findViewById(R.id.helper_input_confirm).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "助力成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request("/getInviteCodeValid").bodyText().contains("\"invitecode\":\"INV42\""));

        // the 500M offer opens the carrier's traffic page for this number
        controller.get().findViewById(R.id.activity_500).performClick();
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted()) != null);
        assertEquals(WebPageActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://qos.10010.com:9008/nst/traffic/get?size=500&userType=0&mobile=18600000000",
                page[0].getStringExtra("url"));
        controller.destroy();
    }

    @Test
    public void promotionPageAsksForLoginAndLevelFirst() throws Exception {
        answer("getUserType.json", "{\"errCode\":0,\"content\":{\"newUser\":0,\"useCode\":1}}");
        login(-1, 0);
        ActivityController<UnicomServiceActivity> controller = open("unicom_service", UnicomServiceActivity.class);
        Activity activity = controller.get();
        activity.findViewById(R.id.activity_300_participate).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("活动需要登录才能领取，快去登录吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login(0, 1);
        activity.findViewById(R.id.activity_500).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前等级太低，需要先去提升等级", ShadowToast.getTextOfLatestToast());
        assertEquals("该活动需要LV2级才可参与",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_content)).getText().toString());
        controller.destroy();
    }

    @Test
    public void userTypeAnswersAreReadStrictly() throws Exception {
        boolean[][] got = new boolean[1][];
        UnicomUserApi.UserTypeCallback callback = (isNew, useCode) -> got[0] = new boolean[]{isNew, useCode};

        answer("getUserType.json", "{\"errCode\":0,\"content\":{\"newUser\":1,\"useCode\":2}}");
        UnicomUserApi.requestUserType(callback);
        waitFor(() -> got[0] != null);
        assertTrue(got[0][0]);
        assertFalse(got[0][1]); // only 1 counts as true
        assertTrue(request("/getUserType").bodyText().contains("\"speedpo\":1"));

        // a login-state error and an answer without content both read as (false, false)
        got[0] = null;
        answer("getUserType.json", "{\"errCode\":1001,\"msg\":\"relogin\"}");
        UnicomUserApi.requestUserType(callback);
        waitFor(() -> got[0] != null);
        assertFalse(got[0][0] || got[0][1]);

        got[0] = null;
        answer("getUserType.json", "{\"errCode\":0}");
        UnicomUserApi.requestUserType(callback);
        waitFor(() -> got[0] != null);
        assertFalse(got[0][0] || got[0][1]);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderScreenShowsTheOrderStatusAndOpensTheLottery() throws Exception {
        // king-card user who ordered (state 3), as the order check last found it
        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().setValue("3_18600000000");
        ActivityController<UnicomOrderActivity> controller = open("unicom_service_order", UnicomOrderActivity.class);
        UnicomOrderActivity activity = controller.get();
        UnicomOrderFragment fragment = (UnicomOrderFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.unicom_order_content);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.kingCardButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.freeFlowButton.getVisibility());
        assertEquals(View.GONE, fragment.qosAccButton.getVisibility());
        assertTrue(UnicomOrderManager.getInstance().isKingCardUser());
        assertTrue(UnicomOrderManager.getInstance().isUnicomFreeFlowOrdered());

        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().setValue("0_18600000000");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.kingCardButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.qosAccButton.getVisibility());
        assertFalse(UnicomOrderManager.getInstance().isKingCardUser());

        // not a carrier SIM here: the lottery page gets no number
        activity.findViewById(R.id.unicom_lottery).performClick();
        Intent lottery = nextStarted();
        assertEquals(EsportsActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals("https://lottery.example/?mobile=0&iswanka=0", lottery.getStringExtra("url"));

        activity.findViewById(R.id.unicom_order_service).performClick();
        assertEquals(UnicomServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.unicom_order_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void olderUserPageShowsProgressGivesTrafficAndSharesTheCode() throws Exception {
        answer("getInviteCode.json", "{\"errCode\":0,\"content\":{\"inviteCode\":\"AB12\",\"inviteCnt\":3}}");
        answer("getUserType.json", "{\"errCode\":0,\"content\":{\"newUser\":0,\"useCode\":1}}");
        Config.writeConfig(UnicomOlderUserFragment.KEY_OLDER_USER_GET_TRAFFIC_CNT, 0);
        login(0, 2);

        ActivityController<UnicomOlderUserActivity> controller = open("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        Activity activity = controller.get();
        TextView code = activity.findViewById(R.id.older_user_invite_code);
        waitFor(() -> code.getVisibility() == View.VISIBLE);
        assertEquals("邀请码：AB12", code.getText().toString());
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.older_user_progress)).getText().toString());
        assertTrue(activity.findViewById(R.id.older_user_help_3).isSelected());

        // three helps earn the traffic once
        activity.findViewById(R.id.older_user_traffic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted()) != null);
        assertEquals("https://qos.10010.com:9008/nst/traffic/get?size=300&userType=0&mobile=18600000000",
                page[0].getStringExtra("url"));
        assertEquals(1, Config.readConfig(UnicomOlderUserFragment.KEY_OLDER_USER_GET_TRAFFIC_CNT, 0));

        // the invite shares the code: its panel copies the invite words
        activity.findViewById(R.id.older_user_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_positive).performClick();
        Intent share = nextStarted();
        assertEquals(ShareInviteCodeActivity.class.getName(), share.getComponent().getClassName());
        ActivityController<ShareInviteCodeActivity> panel = Robolectric.buildActivity(ShareInviteCodeActivity.class, share).setup();
        panel.get().findViewById(R.id.share_invite_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertNotNull(copied);
        assertTrue(copied, copied.contains("AB12"));
        assertTrue(panel.get().isFinishing());
        panel.destroy();
        controller.destroy();
    }
}
