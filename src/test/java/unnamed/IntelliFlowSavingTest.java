package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import stubserver.StubServer;

/**
 * Intelligent flow saving of the acceleration core: the app's state (last matches, battery) is
 * sent to the cloud, and the cloud's FlowSaving answer is handed to the tunnel with the 4G delay
 * of the Wi-Fi acc config.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelliFlowSavingTest {

    private AccConfigFromCloud savedWifiConfig;
    private StubServer server;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        Config.writeConfig("cloudIsDebug", "0");
        HandlerThreads.initThreads();
        savedWifiConfig = AccConfigManager.INSTANCE.getWiFiAccConfig();
        AccConfigFromCloud wifi = new AccConfigFromCloud();
        wifi.setDefault4Gdelay(80);
        wifi.setWifiSpeedDiagnose(1);
        AccConfigManager.INSTANCE.setWiFiAccConfig(wifi);
        tunnelSettings().remove("intelliFlowSaving");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AccConfigManager.INSTANCE.setWiFiAccConfig(savedWifiConfig);
        tunnelSettings().remove("intelliFlowSaving");
    }

    @Test
    public void cloudFlowSavingConfigReachesTheTunnel() throws Exception {
        battery(80);
        serve("{\"ret\":0,\"FlowSaving\":\"3_1\"}");

        IntelliFlowSavingHelper.setIntelliFlowSavingConfig("1106283169");

        Object set = waitForSetting();
        // 4G delay | tms switch | cloud answer | Wi-Fi diagnose | fps_battery_kartin_recent
        assertEquals("80|true|3_1|1|0.00_80.00_100.00_0", set);

        JSONObject sent = new JSONObject(server.requests().get(0).bodyText());
        assertEquals(0x10, sent.getInt("flag"));
        assertEquals(1106283169, sent.getInt("appid"));
        // no recent match: default levels; battery above 30 %
        assertEquals(1, sent.getInt("fpsKartin"));
        assertEquals(1, sent.getInt("battery"));
        assertEquals(1, sent.getInt("kartinRate"));
        assertEquals(2, sent.getInt("pvp_continue"));
    }

    @Test
    public void lowBatteryIsReportedAndABadAnswerChangesNothing() throws Exception {
        battery(20);
        serve("not json");

        IntelliFlowSavingHelper.setIntelliFlowSavingConfig("1106283169");

        long end = System.currentTimeMillis() + 30000;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        JSONObject sent = new JSONObject(server.requests().get(0).bodyText());
        assertEquals(2, sent.getInt("battery"));
        Thread.sleep(1000);
        assertNull(tunnelSettings().get("intelliFlowSaving"));
    }

    private void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void serve(String cloudReply) throws Exception {
        Path folder = Files.createTempDirectory("flowsaving");
        Files.write(folder.resolve("cloud.json"), cloudReply.getBytes(StandardCharsets.UTF_8));
        server = new StubServer(folder, 31006, new int[0], new int[0]).start();
    }

    private Object waitForSetting() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Object value = null;
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            value = tunnelSettings().get("intelliFlowSaving");
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> tunnelSettings() {
        try {
            Field f = VpnComm.class.getDeclaredField("settings");
            f.setAccessible(true);
            return (Map<String, Object>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
