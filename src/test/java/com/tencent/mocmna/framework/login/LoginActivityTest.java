package com.tencent.mocmna.framework.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.cmocmna.LiveDataPosts;
import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.activity.SettingsActivity;
import com.tencent.mocmna.application.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.AutoLoginTask;
import unnamed.R;
import unnamed.TaskScheduler;
import unnamed.UserLoginRet;
import unnamed.WxUserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        TaskScheduler.getInstance().cancelTask(AutoLoginTask.TASK_NAME);
        LoginManager.INSTANCE.notifyLogin(new UserLoginRet());
        MnaUser.INSTANCE.getMLoginUserLiveData().setValue(new UserInfo());
        if (server != null) {
            server.stop();
        }
    }

    /** Results come back through the login threads and the member server, then the main thread. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    @Test
    public void drawerOpensSignInAndASignInIsShownKeptRestoredOnTheNextStartAndLoggedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaRouter.INSTANCE.initRouter();
        Path folder = Files.createTempDirectory("login");
        Files.write(folder.resolve("getSelfInfo.json"),
                "{\"errCode\":0,\"content\":{\"nick_name\":\"小明\",\"level\":3}}".getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder, 17000, new int[0], new int[0]).start();
        Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
        MnaNetWorkApi.INSTANCE.init(app, false);
        LiveDataPosts.unblock(MnaUser.INSTANCE.getMLoginUserLiveData());

        // the drawer's "请登录" opens the sign-in screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView reminder = main.get().findViewById(R.id.login_reminder);
        assertEquals("请登录", reminder.getText().toString());
        Shadows.shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(R.id.ll_user_info).performClick();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, open).setup();

        // each button reaches its sign-in stand-in, whose answer is shown
        login.get().findViewById(R.id.qq_login).performClick();
        waitFor(() -> ShadowToast.showedToast("QQ登录失败，请重试（1002）"));
        login.get().findViewById(R.id.wx_login).performClick();
        waitFor(() -> ShadowToast.showedToast("手机未安装微信，请安装后重试（2000）"));

        // a WeChat sign-in as the login library hands it to its listener: the drawer shows the
        // member server's user, and the result is kept
        WxUserLoginRet signedIn = new WxUserLoginRet();
        signedIn.ret = 0;
        signedIn.flag = 0;
        signedIn.openId = "OPENID1";
        new LoginForwarder().OnLoginNotify(signedIn);
        TextView nickname = main.get().findViewById(R.id.user_nickname);
        waitFor(() -> "小明".equals(nickname.getText().toString()));
        assertEquals("OPENID1", WxLoginRetStore.INSTANCE.readLastUserLoginRet().openId);

        // a new start (its login state empty, as a new process's) signs in again from the store
        LoginManager.INSTANCE.notifyLogin(new UserLoginRet());
        BaseApplication next = new BaseApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        waitFor(() -> LoginManager.INSTANCE.isLoggedIn());
        assertEquals("OPENID1", LoginManager.INSTANCE.getLoginRet().openId);

        // logout from the settings clears it
        assertTrue(MnaRouter.INSTANCE.open("setting"));
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mna_dialog_positive).performClick();
        waitFor(() -> !LoginManager.INSTANCE.isLoggedIn() && reminder.getVisibility() == View.VISIBLE);
        assertNull(WxLoginRetStore.INSTANCE.readLastUserLoginRet());
        settings.destroy();
        login.destroy();
        main.pause().stop().destroy();
    }
}
