package com.tencent.mocmna.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    private static final int W = 64;
    private static final int H = 48;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private CameraActivity openScan() {
        assertTrue(MnaRouter.INSTANCE.open("camera_infrared"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** NV21 frame: black, with one lamp-coloured (bright, red and blue high) block. */
    private static byte[] darkFrameWithSpot(int left, int top, int right, int bottom) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) 16);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                nv21[y * W + x] = (byte) 200;
                int c = W * H + (y >> 1) * W + x - x % 2;
                nv21[c] = (byte) 200;
                nv21[c + 1] = (byte) 200;
            }
        }
        return nv21;
    }

    private Camera2BasicFragment startScanning(CameraActivity activity) {
        Camera2BasicFragment fragment = (Camera2BasicFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertNotNull(fragment);
        TextView title = activity.findViewById(R.id.title_tv);
        assertEquals("红外识别", title.getText().toString());
        fragment.scanButton.performClick();
        assertTrue(fragment.isScanning);
        assertEquals(app.getString(R.string.stop_scan), fragment.scanButton.getText().toString());
        return fragment;
    }

    @Test
    public void darkFrameBrightSpotIsMarkedInTheOverlay() {
        CameraActivity activity = openScan();
        Camera2BasicFragment fragment = startScanning(activity);
        ScanImageListener listener = new ScanImageListener(fragment);
        listener.argbPixels = new int[W * H];

        byte[] frame = darkFrameWithSpot(20, 10, 28, 16);
        new ProcessImageRunnable(listener, frame, W, H).run();
        ShadowLooper.idleMainLooper();

        List<Rect> rects = fragment.rectOverlayView.getFilterRects();
        assertEquals(1, rects.size());
        assertEquals(new Rect(20, 10, 28, 16), rects.get(0));
        assertTrue(fragment.cameraFound);
        assertEquals(1, fragment.lastRectCount);

        // stopping reports what was found
        fragment.scanButton.performClick();
        assertFalse(fragment.isScanning);
        assertTrue(fragment.scanTipText.getText().toString().contains("查看扫描结果"));
        assertEquals(app.getString(R.string.restart_scan), fragment.scanButton.getText().toString());
    }

    @Test
    public void plainDarkFrameClearsTheOverlayAndGuideOpensWithoutCheckbox() {
        CameraActivity activity = openScan();
        Camera2BasicFragment fragment = startScanning(activity);
        ScanImageListener listener = new ScanImageListener(fragment);
        listener.argbPixels = new int[W * H];

        new ProcessImageRunnable(listener, darkFrameWithSpot(20, 10, 28, 16), W, H).run();
        ShadowLooper.idleMainLooper();
        new ProcessImageRunnable(listener, darkFrameWithSpot(0, 0, 0, 0), W, H).run();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.rectOverlayView.getFilterRects().isEmpty());
        assertEquals(0, fragment.lastRectCount);

        activity.findViewById(R.id.right_entrance).performClick();
        Intent guide = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraGuideActivity.class.getName(), guide.getComponent().getClassName());
        ActivityController<CameraGuideActivity> guideController = Robolectric.buildActivity(CameraGuideActivity.class, guide).setup();
        opened.add(guideController);
        CameraGuideActivity guideActivity = guideController.get();
        assertEquals(View.GONE, guideActivity.findViewById(R.id.nomore_cb).getVisibility());
    }
}
