package com.tencent.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void aTapFlipsTheValueWhenTheAnimationEndsAndSetCheckedIsSilent() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            SwitchButton button = new SwitchButton(controller.get());
            FrameLayout root = new FrameLayout(controller.get());
            root.addView(button);
            controller.get().setContentView(root);
            shadowOf(Looper.getMainLooper()).idle();
            final List<Boolean> changes = new ArrayList<>();
            button.setOnCheckedChangeListener(new SwitchButton.OnSwitchChangeListener() {
                @Override
                public void onSwitchChanged(SwitchButton b, boolean isChecked) {
                    changes.add(isChecked);
                }
            });

            tap(button);
            assertTrue(changes.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals("[true]", changes.toString());
            assertTrue(button.isChecked());

            button.setChecked(false);
            tap(button);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals("[true, true]", changes.toString());
        } finally {
            controller.destroy();
        }
    }

    private static void tap(SwitchButton button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10f, 10f, 0));
    }
}
