package com.tencent.mocmna.base.gamehelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.CheckTimerManager;
import unnamed.GameAssistManager;
import unnamed.GameHelperController;
import unnamed.GameProcessManager;
import unnamed.R;
import unnamed.RoleDeathManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The helper's job: the guide screen from route `helper`, then the in-game overlay driven by the
 * game's messages (as the VPN service hands them to GameAssistManager.handleMsg).
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelperJobTest {
    private static final String SGAME = "1104466820";
    private ActivityController<GameHelperGuideNewActivity> controller;

    @After
    public void tearDown() {
        CheckTimerManager.INSTANCE.resetSession();
        RoleDeathManager.INSTANCE.stopTimer();
        GameProcessManager.INSTANCE.stopProcess();
        GameHelperController.INSTANCE.hideAllInfoTips();
        ShadowLooper.idleMainLooper();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private List<View> overlayViews(Application app) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
    }

    private InfoView shownInfo(Application app) {
        for (View view : overlayViews(app)) {
            if (view instanceof InfoView && view.getParent() != null) {
                return (InfoView) view;
            }
        }
        return null;
    }

    @Test
    public void guideFromRouteThenOverlayFollowsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        ShadowSettings.setCanDrawOverlays(true);
        Config.writeConfig("gameHelperGames", SGAME);
        MnaRouter.INSTANCE.initRouter();

        Bundle extras = new Bundle();
        extras.putString("appid", SGAME);
        assertTrue(MnaRouter.INSTANCE.open("helper", extras));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameHelperGuideNewActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(GameHelperGuideNewActivity.class, intent).setup();
        GameHelperGuideNewActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // the guide: master switch and its label agree; the floating icon is up over other apps
        Switch master = activity.findViewById(R.id.helper_switch);
        TextView tips = activity.findViewById(R.id.helper_tips);
        assertEquals(master.isChecked() ? "一键关闭" : "一键开启", tips.getText().toString());
        assertTrue(GameHelperController.INSTANCE.hasFloatPermission());
        assertFalse(overlayViews(app).isEmpty());

        // the accelerator starts the helper for the game; the screen-capture prompt is asked for
        GameAssistManager.INSTANCE.start(activity, SGAME, "com.tencent.tmgp.sgame", "王者荣耀");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(capture);

        // hero spawned (server time now, 0 s in), the accelerator goes to the background (game in
        // front), then the hero dies with 5.6 s to revive
        GameAssistManager.INSTANCE.handleMsg(17, SGAME + "_202_" + System.currentTimeMillis() + ":0");
        GameAssistManager.INSTANCE.handleMsg(17, SGAME + "_106_");
        GameAssistManager.INSTANCE.handleMsg(17, SGAME + "_203_5600");

        InfoView info = null;
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            info = shownInfo(app);
            if (info != null && info.getContent().contains("秒复活")) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull("info bubble in the overlay", info);
        assertTrue(info.getContent(), info.getContent().matches("还有 [1-5] 秒复活"));
    }
}
