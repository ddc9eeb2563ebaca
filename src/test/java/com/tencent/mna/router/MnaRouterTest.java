package com.tencent.mna.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.webview.WebPageActivity;
import com.tencent.mocmna.activity.PlayVideoActivity;
import com.tencent.mocmna.framework.webview.BaseWebviewFragment;
import com.tencent.smtt.sdk.WebView;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MnaRouterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
    }

    @Test
    public void routeKeyOpensItsActivityWithExtras() throws Exception {
        HashMap<String, String> args = new HashMap<>();
        args.put("from", "test");
        assertTrue(MnaRouter.INSTANCE.open("playvideo", args));

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("test", intent.getStringExtra("from"));

        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title_tv);
        assertEquals(app.getString(R.string.network_setting), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_back).getVisibility());
        // The help clip it plays is a whole MP4: top-level boxes that fill the file, with the movie
        // and its media data.
        android.widget.VideoView video = activity.findViewById(R.id.video);
        byte[] clip = app.getContentResolver().openInputStream(Uri.parse(Shadows.shadowOf(video).getVideoURIString())).readAllBytes();
        String boxes = "";
        int at = 0;
        while (at + 8 <= clip.length) {
            boxes += new String(clip, at + 4, 4, java.nio.charset.StandardCharsets.US_ASCII) + " ";
            at += java.nio.ByteBuffer.wrap(clip, at, 4).getInt();
        }
        assertEquals(clip.length, at);
        assertTrue(boxes, boxes.contains("moov") && boxes.contains("mdat"));
    }

    @Test
    public void finalUrlCarriesTheExtras() {
        HashMap<String, String> args = new HashMap<>();
        args.put("tab", "acc_tab");
        String url = MnaRouter.INSTANCE.getFinalURL("playvideo", args);
        assertEquals("mna://playvideo?tab=acc_tab", url);
        assertTrue(MnaRouter.INSTANCE.openFinalURL(url));

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("acc_tab", intent.getStringExtra("tab"));

        // a web address keeps its escapes
        String page = "http://127.0.0.1/search?q=a%26b";
        assertTrue(MnaRouter.INSTANCE.openFinalURL(page));
        assertEquals(page, Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void webPageShowsTheAddressInItsWebView() {
        String page = "http://127.0.0.1/help/page.html?a=1";
        assertTrue(MnaRouter.INSTANCE.openWebPage(Uri.encode(page)));

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("url"));

        ActivityController<WebPageActivity> controller = Robolectric.buildActivity(WebPageActivity.class, intent).setup();
        WebPageActivity activity = controller.get();
        BaseWebviewFragment fragment = activity.findFragment(BaseWebviewFragment.class);
        assertNotNull(fragment);
        WebView webView = (WebView) fragment.getView();
        // The app's page fragment: version query and cookies, and the JS bridge's user agent.
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "&MnaVersionName="));
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(loaded).contains("MnaPlatform=1"));
        assertTrue(webView.getSettings().getUserAgentString().contains("/JSVersion/"));
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.common_toolbar);
        assertNotNull(toolbar.getNavigationIcon());

        // A second page started over the first hides it; back pops it and shows the first again.
        BaseWebviewFragment second = new BaseWebviewFragment();
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1/help/second.html");
        second.setArguments(args);
        activity.start(second);
        assertTrue(second.isAdded());
        assertTrue(fragment.isHidden());
        activity.onBackPressed();
        assertFalse(second.isAdded());
        assertFalse(fragment.isHidden());
        assertFalse(activity.isFinishing());

        // Back at the root page (no page history) closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void unknownKeyOpensNothing() {
        assertFalse(MnaRouter.INSTANCE.open("no_such_route"));
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }
}
