package com.tencent.vpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ModeSelectDialogTest {
    private ActivityController<Activity> controller;
    private ModeSelectDialog dialog;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        dialog = new ModeSelectDialog(controller.get()).setListener(new ModeSelectDialog.ModeSelectListener() {
            @Override public void onBaseVipModeClick() { clicks.add("base"); }
            @Override public void onSavingFlowModeClick() { clicks.add("saving"); }
            @Override public void onDualModeClick() { clicks.add("dual"); }
            @Override public void onBluetoothWifiModeClick() { clicks.add("bluetooth"); }
            @Override public void onDualWifiModeClick() { clicks.add("dualwifi"); }
            @Override public void onEthWifiModeClick() { clicks.add("eth"); }
        });
    }

    @After
    public void tearDown() {
        dialog.dismiss();
        controller.destroy();
    }

    @Test
    public void onWifiEveryOtherRowIsOptionalAndEachRowCallsItsOwnChoice() {
        dialog.setNetworkType(NetworkUtil.NET_TYPE_WIFI).setSelectedMode(2).setSplitVisible(true).show();

        // flow saving is in use; base VIP is unavailable on Wi-Fi unless chosen; dual is optional
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.saving_flow_mode_choose_tv).getVisibility());
        assertTrue(dialog.findViewById(R.id.saving_flow_mode_masker).getVisibility() == View.VISIBLE);
        assertFalse(dialog.findViewById(R.id.base_vip_mode_rl).isClickable());
        assertEquals(View.GONE, dialog.findViewById(R.id.base_vip_mode_choose_tv).getVisibility());
        assertTrue(dialog.findViewById(R.id.dual_mode_rl).isClickable());
        assertEquals(View.GONE, dialog.findViewById(R.id.dual_mode_masker).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bluetooth_wifi_mode_rl).getVisibility());

        for (int id : new int[]{R.id.base_vip_mode_rl, R.id.saving_flow_mode_rl, R.id.dual_mode_rl,
                R.id.bluetooth_wifi_mode_rl, R.id.dual_wifi_mode_rl, R.id.ethwifi_mode_rl}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals("[base, saving, dual, bluetooth, dualwifi, eth]", clicks.toString());
    }

    @Test
    public void onMobileOnlyBaseVipStaysOptionalAndTheBluetoothRowNeedsTheSplit() {
        dialog.setNetworkType(NetworkUtil.NET_TYPE_4G).setSelectedMode(1).show();

        assertTrue(dialog.findViewById(R.id.dual_mode_rl).isClickable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dual_mode_choose_tv).getVisibility());
        assertTrue(dialog.findViewById(R.id.base_vip_mode_rl).isClickable());
        assertEquals(View.GONE, dialog.findViewById(R.id.base_vip_mode_masker).getVisibility());
        assertFalse(dialog.findViewById(R.id.saving_flow_mode_rl).isClickable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.saving_flow_mode_masker).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bluetooth_wifi_mode_rl).getVisibility());

        // a new network type redraws at once: on Wi-Fi the flow-saving row becomes optional
        dialog.setNetworkTypeAndMode(NetworkUtil.NET_TYPE_WIFI, 1);
        assertTrue(dialog.findViewById(R.id.saving_flow_mode_rl).isClickable());
        assertFalse(dialog.findViewById(R.id.base_vip_mode_rl).isClickable());
    }
}
