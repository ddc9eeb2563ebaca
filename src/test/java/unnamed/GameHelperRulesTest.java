package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rules of the helper: match alerts to the referee server, the revive countdown, recent pvp info. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperRulesTest {
    private Application app;
    private DatagramSocket referee;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MnaContext.setApplicationContext(app);
        referee = new DatagramSocket(12002, InetAddress.getByName("127.0.0.1"));
        referee.setSoTimeout(30_000);
        MatchAlertHelper.INSTANCE.setCachedRefereeIp("127.0.0.1");
    }

    @After
    public void tearDown() {
        referee.close();
        MatchAlertHelper.INSTANCE.setCachedRefereeIp("");
        RoleDeathManager.INSTANCE.stopTimer();
        RoleDeathManager.INSTANCE.clearListeners();
        PvpInfoManager.INSTANCE.reset();
    }

    /** Receives one alert, answers it, and returns its "data" object after checking the length prefix. */
    private JSONObject receiveAlert() throws Exception {
        byte[] buf = new byte[4096];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        referee.receive(packet);
        referee.send(new DatagramPacket(new byte[] {'0'}, 1, packet.getSocketAddress()));
        String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        int len = Integer.parseInt(text.substring(0, 4));
        JSONObject content = new JSONObject(text.substring(4));
        assertEquals(text.substring(4).length(), len);
        assertEquals("warning", content.getString("fun"));
        return content.getJSONObject("data");
    }

    @Test
    public void matchAlertsReachTheReferee() throws Exception {
        MatchAlertHelper.INSTANCE.alertStart();
        JSONObject start = receiveAlert();
        assertEquals(200, start.getInt("type"));
        assertEquals("1000", start.getString("cost"));
        assertEquals(String.valueOf(MnaContext.getDeviceKey()), start.getString("openid"));

        // ethernet bound, Wi-Fi up, no second ethernet flag: net type 2, alert type 4
        NetworkUtil.DtTypeInfo info = new NetworkUtil.DtTypeInfo();
        info.dtType = 1 | 4;
        info.ethIp = "10.0.0.2";
        info.wifiIp = "192.168.1.5";
        MatchAlertHelper.INSTANCE.alertRemote(info, 1);
        JSONObject remote = receiveAlert();
        assertEquals(4, remote.getInt("type"));
        assertEquals(2, remote.getInt("net_type"));
        assertEquals("1005", remote.getString("cost"));
        assertEquals("10.0.0.2", remote.getString("mainip"));
        assertTrue(remote.getString("subip"), remote.getString("subip").startsWith("192.168.1.5_"));
    }

    private void battery(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(intent);
    }

    @Test
    public void lowBatteryAlertOnlyBelowThirtyPercent() throws Exception {
        battery(20);
        MatchAlertHelper.INSTANCE.alertLowBattery(true);
        JSONObject low = receiveAlert();
        assertEquals(7, low.getInt("type"));
        assertEquals(10, low.getInt("net_type"));
        assertEquals("20", low.getString("cost"));

        battery(30);
        MatchAlertHelper.INSTANCE.alertLowBattery(false);
        referee.setSoTimeout(3000);
        try {
            referee.receive(new DatagramPacket(new byte[4096], 4096));
            throw new AssertionError("no alert at 30%");
        } catch (SocketTimeoutException expected) {
            // nothing sent
        }
    }

    @Test
    public void reviveCountdownRoundsAndIgnoresRepeatsWithinTheDeath() throws Exception {
        final List<Integer> seen = new CopyOnWriteArrayList<>();
        RoleDeathManager.INSTANCE.addListener(new RoleDeathManager.RoleDeathListener() {
            @Override
            public void onRoleDied(int countdown) {
                seen.add(countdown);
            }

            @Override
            public void onRevival() {
                seen.add(0);
            }
        });
        // 5.6 s rounds to 5; a second death message inside those 5.6 s is ignored
        RoleDeathManager.INSTANCE.onDeathTimeReceived("5600");
        RoleDeathManager.INSTANCE.onDeathTimeReceived("3000");
        long end = System.currentTimeMillis() + 30_000;
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(5, (int) seen.get(0));
        assertEquals(4, (int) seen.get(1));
    }

    @Test
    public void pvpInfoCountsAsRecentOnlyWithAnId() {
        // the game's pvp message carries the id; it is recent from then on (for three minutes)
        PvpInfoManager.INSTANCE.setMyPvpId("1104466820_{\"pvpid\":\"p1\",\"openid\":\"\"}");
        assertEquals("p1", PvpInfoManager.INSTANCE.getPvpId());
        assertTrue(CheckTimerManager.INSTANCE.isPvpRecent());
        PvpInfoManager.INSTANCE.reset();
        assertFalse(CheckTimerManager.INSTANCE.isPvpRecent());
        // an empty id keeps the (empty) previous one even though the time is stamped
        PvpInfoManager.INSTANCE.setMyPvpId("1104466820_{\"pvpid\":\"\",\"openid\":\"\"}");
        assertTrue(PvpInfoManager.INSTANCE.getLastUpdateTime() > 0);
        assertFalse(CheckTimerManager.INSTANCE.isPvpRecent());
    }
}
