package com.tencent.mocmna.rightAcc.ydzyregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.smtt.sdk.WebView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RiotRegisterTest {

    @Before
    public void setUp() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        MnaRouter.INSTANCE.initRouter();
        Config.writeConfig("KEY_WHITE_LIST_CONTENT",
                "{\"riotRegisterWhiteList\":\"https://signup.oce.leagueoflegends.com/;https://auth.example/\"}");
    }

    @After
    public void tearDown() {
        Config.writeConfig("KEY_WHITE_LIST_CONTENT", "");
        Config.writeConfig("registerUrl", "");
    }

    private static <T extends android.app.Activity> ActivityController<T> open(String key, Class<T> cls) {
        assertTrue(MnaRouter.INSTANCE.open(key));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void registerPageLetsOnlyWhiteListedRequestsThroughAndCopiesTheAccountName() throws Exception {
        ActivityController<RiotRegisterActivity> controller = open("regYDZY", RiotRegisterActivity.class);
        RiotRegisterActivity activity = controller.get();
        RiotRegisterFragment fragment = (RiotRegisterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.riot_register_fragment_content);
        WebView web = (WebView) fragment.getView();
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://signup.oce.leagueoflegends.com/en/signup/index"));

        assertNull(fragment.interceptRequestResult("https://auth.example/login.js"));
        android.webkit.WebResourceResponse blocked = fragment.interceptRequestResult("https://tracker.example/t.js").toAndroid();
        assertEquals("text/javascript", blocked.getMimeType());
        assertEquals("alert('Be Not Permitted')", text(blocked.getData()));

        // the second line of the hint is a link: it copies the official account's name
        TextView hint = activity.findViewById(R.id.register_content);
        Spanned spanned = (Spanned) hint.getText();
        OfficialAccountSpan[] spans = spanned.getSpans(0, spanned.length(), OfficialAccountSpan.class);
        assertEquals("关注微信公众号查看详细教程",
                spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(wechat);
        spans[0].onClick(hint);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("公众账号信息已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // then the messaging app opens
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
        // turning the phone keeps the page
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void instructionPageLoadsTheConfiguredTutorial() {
        Config.writeConfig("registerUrl", "https://guide.example/ydzy");
        ActivityController<InstructionActivity> controller = open("ydzy_instruction", InstructionActivity.class);
        RiotRegisterFragment fragment = (RiotRegisterFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.common_fragment_content);
        String loaded = Shadows.shadowOf((WebView) fragment.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://guide.example/ydzy?"));
        controller.destroy();
    }
}
