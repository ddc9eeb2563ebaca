package com.tencent.cmocmna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.tencent.mna.router.MnaRouter;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The start command's launcher (the Android host's part, run by README's start command): Robolectric
 * creates the Application that the manifest names; this starts the manifest's MAIN/LAUNCHER
 * activity, follows the activities that the app itself starts, lets the main looper run, prints the
 * texts on screen and writes a PNG of the window (-Dstart.png, default target/start.png).
 * The server stand-in serves the folder -Dstart.folder (default start/) on 127.0.0.1 at the ports
 * that the app calls: HTTP 80 (-Dstart.port replaces it), 17000 and 31006, and echoes UDP and TCP on
 * the probe ports 31001 and 31002. With -Dstart.route=key (and -Dstart.extras=k=v,...) the app's own
 * router opens that route instead of the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static StubServer server;
    private static StubServer member;
    private static StubServer cloud;

    /** Before the Application is created: its start already calls the backend. */
    @BeforeClass
    public static void serve() throws Exception {
        Path folder = Paths.get(System.getProperty("start.folder", "start"));
        // the probe ports that the code names (31002 official, 31001 others) echo UDP and TCP
        int[] probes = {31001, 31002};
        server = new StubServer(folder, Integer.getInteger("start.port", 80), probes, probes).start();
        member = new StubServer(folder, 17000, new int[0], new int[0]).start();
        cloud = new StubServer(folder, 31006, new int[0], new int[0]).start();
        System.out.println("start: server stand-in at " + server.baseUrl() + ", :17000, :31006 (UDP and TCP echo"
                + " on 31001, 31002) serving " + folder.toAbsolutePath());
    }

    @AfterClass
    public static void stopServing() {
        server.stop();
        member.stop();
        cloud.stop();
    }

    @Test
    public void start() throws Exception {
        show(firstIntent());
    }

    /** The route's activity as the app's router starts it, else the manifest's launcher. */
    private static Intent firstIntent() {
        String route = System.getProperty("start.route", "");
        if (!route.isEmpty()) {
            Map<String, String> extras = new LinkedHashMap<>();
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extras.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            if (!MnaRouter.INSTANCE.open(route, extras)) {
                System.out.println("start: the router knows no route " + route);
                return null;
            }
            System.out.println("start: route " + route + " " + extras);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            System.out.println("start: the manifest names no launcher activity yet");
            return null;
        }
        intent.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        return intent;
    }

    private static void show(Intent intent) throws Exception {
        if (intent == null) {
            return;
        }
        Activity shown = null;
        for (int i = 0; i < 5 && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(shown).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        System.out.println("start: showing " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote " + png + " (" + width + "x" + height + ")");
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
