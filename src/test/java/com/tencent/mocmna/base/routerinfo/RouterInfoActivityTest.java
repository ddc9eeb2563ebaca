package com.tencent.mocmna.base.routerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RouterInfoActivityTest {

    @After
    public void tearDown() {
        RouterInfoFragment.arpTablePath = "/proc/net/arp";
    }

    @Test
    public void nearbyDevicesListTheLanNeighboursWithAHardwareAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        MnaRouter.INSTANCE.initRouter();
        Path arp = Files.createTempFile("arp", ".txt");
        Files.write(arp, ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                + "192.168.1.23     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.1.42     0x1         0x2         aa:bb:cc:dd:ee:42     *        wlan0\n").getBytes(StandardCharsets.UTF_8));
        RouterInfoFragment.arpTablePath = arp.toString();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        assertTrue(MnaRouter.INSTANCE.open("cameraScan"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<RouterInfoActivity> controller = Robolectric.buildActivity(RouterInfoActivity.class, intent).setup();
        RouterInfoActivity activity = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        LinearLayout list = activity.findViewById(R.id.router_info_list);
        assertEquals(2, list.getChildCount());
        assertEquals("192.168.1.42  aa:bb:cc:dd:ee:42", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("周边设备 (2)", ViewModelProviders.of(activity).get(RouterInfoViewModel.class).getTitle().getValue());
        controller.pause().stop().destroy();
    }
}
