package com.tencent.mocmna.framework.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.cmocmna.framework.R;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.HandlerThreadPool;
import unnamed.Platform;
import unnamed.UserLoginRet;
import unnamed.UserLoginRetStore;
import unnamed.WakeupRet;
import unnamed.WxLoginContracts;
import unnamed.WxUserLoginRet;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wechatSignInWithoutWechatSaysNotInstalledAndStaysLoggedOut() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        final android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        LoginManager.INSTANCE.init(new WxLoginContracts.WxLoginCallbacks() {
            @Override
            public void checkWXLoginRet(UserLoginRet userLoginRet, int loginType, WxLoginContracts.WxLoginResultHandler handler) {
            }

            @Override
            public void checkWXLoginCode(String code, WxLoginContracts.WxLoginResultHandler handler) {
            }
        }, new UserLoginRetStore() {
            WxUserLoginRet saved;

            public WxUserLoginRet readLastUserLoginRet() {
                return saved;
            }

            public boolean saveUserLoginRet(WxUserLoginRet ret) {
                saved = ret;
                return true;
            }

            public int clearUserLoginRet() {
                saved = null;
                return 0;
            }
        }, new LoginManager.LoginCallback() {
            public void OnShowLogin(Platform platform) {
            }

            public void OnLoginNotify(final UserLoginRet ret) {
                main.post(() -> LoginManager.INSTANCE.notifyLogin(ret));
            }

            public void OnWakeupNotify(WakeupRet ret) {
            }
        });

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.wx_login).performClick();

        // the result comes back through the login thread, then the main thread
        // the app's start may toast too (its rights request finds no server)
        String notInstalled = "手机未安装微信，请安装后重试（2000）";
        for (int i = 0; i < 500 && !ShadowToast.showedToast(notInstalled); i++) {
            Thread.sleep(50);
            new android.os.Handler(HandlerThreadPool.getInstance().getLooper(0)).post(() -> { });
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowToast.showedToast(notInstalled));
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertEquals(1, LoginManager.INSTANCE.getLoginRet().ret);
        controller.destroy();
    }
}
