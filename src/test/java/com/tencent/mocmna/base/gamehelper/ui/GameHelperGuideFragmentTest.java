package com.tencent.mocmna.base.gamehelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;
import unnamed.GameHelperSwitches;
import unnamed.R;

/** The helper guide's switch cards (the route `helper` activity is still in pending/). */
@RunWith(RobolectricTestRunner.class)
public class GameHelperGuideFragmentTest {

    public static class Host extends SupportActivity {
    }

    private RecyclerView openList() {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GameHelperGuideFragment fragment = GameHelperGuideFragment.Companion.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.getView().findViewById(R.id.mna_base_info_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void switchCardStoresItsState() {
        RecyclerView list = openList();
        assertEquals(9, list.getAdapter().getItemCount());
        View death = list.getChildAt(0);
        assertEquals("死亡复活倒计时", ((TextView) death.findViewById(R.id.card_helper_title)).getText().toString());
        Switch toggle = death.findViewById(R.id.card_helper_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals(-5, GameHelperSwitches.INSTANCE.getDiedStatus());
        toggle.performClick();
        assertEquals(1, GameHelperSwitches.INSTANCE.getDiedStatus());
    }

    @Test
    public void masterSwitchOffBlocksCardToggles() {
        RecyclerView list = openList();
        Config.writeConfig("KEY_ALL_SWITCH", false);
        Switch enemy = list.getChildAt(1).findViewById(R.id.card_helper_switch);
        enemy.performClick();
        assertFalse(enemy.isChecked());
        assertTrue(Config.isSwitchEnabled("KEY_GAME_HELPER_EMENY", true));
        assertEquals(-4, GameHelperSwitches.INSTANCE.getEnemyStatus());
    }
}
