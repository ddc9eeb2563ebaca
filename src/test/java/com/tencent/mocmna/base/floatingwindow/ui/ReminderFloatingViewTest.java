package com.tencent.mocmna.base.floatingwindow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.tencent.mocmna.base.floatingwindow.R;

import com.tencent.mocmna.framework.MnaContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The match and pawn-line reminders show as overlay windows with their text. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFloatingViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
    }

    /** The text of the overlay window whose root has rootId, or null if no such window. */
    private static TextView overlayText(int rootId) {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.findViewById(rootId) != null) {
                return root.findViewById(R.id.content);
            }
        }
        return null;
    }

    @Test
    public void matchCountDownShowsUpdatesAndHides() {
        MatchCountDownReminderFloatingView view = new MatchCountDownReminderFloatingView(app);
        view.show("Match starts in 10 s", "com.example.game", "Game");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShow());
        TextView content = overlayText(R.id.main_cl);
        assertEquals("Match starts in 10 s", content.getText().toString());
        WindowManager.LayoutParams params =
                (WindowManager.LayoutParams) content.getRootView().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(MnaContext.getScreenWidth() / 3, params.x);

        view.update("Match starts in 5 s", "com.example.game", "Game");
        assertEquals("Match starts in 5 s", content.getText().toString());

        view.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isShow());
        assertEquals(null, overlayText(R.id.main_cl));
    }

    @Test
    public void pawnLineCountsDownWithShieldWarning() throws Exception {
        PawnLineReminderFloatingView view = new PawnLineReminderFloatingView(app);
        view.show(30, 7);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.content.isAttachedToWindow());
        assertEquals("下波兵线还有30秒出发,防御塔护盾即将消失", view.content.getText().toString());
        view.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isShow());
    }
}
