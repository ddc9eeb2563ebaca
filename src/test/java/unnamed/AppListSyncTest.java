package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppListSyncTest {

    private static String app(String id, String extra) {
        return "{\"appID\":\"" + id + "\",\"packageName\":\"pkg." + id + "\",\"appName\":\"Game " + id + "\","
                + "\"appIconUrl\":\"\",\"gameIP\":\"1.1.1.1\",\"isGame\":\"1\",\"ipListVer\":1,\"ipListUrl\":\"\","
                + "\"vpnspeed\":2,\"pasteswitch\":1,\"vpncpu_mem\":\"0_0\",\"pvpconfigure\":\"12_1000_15_8_10_180_2\"" + extra + "}";
    }

    @Test
    public void syncFromTheCloudFillsTheListAndTheCache() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Config.writeConfig("cloudIsDebug", "0");
        String list = "[" + app("A", "") + "," + app("B", ",\"TabType\":\"1\"") + ","
                + app("C", ",\"appShow\":\"1_0\"") + "," + app("110000008", "") + "]";
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(list.getBytes(StandardCharsets.UTF_8))));
        Path folder = Files.createTempDirectory("applist");
        Files.write(folder.resolve("applist.json"), list.getBytes(StandardCharsets.UTF_8));
        // The cloud control (control.vpn.example:31006) names the list's address and hash.
        Files.write(folder.resolve("cloud.json"), ("{\"appListUrl\":\"http://download.example:31006/applist.json\","
                + "\"appListMd5\":\"" + md5 + "\"}").getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder, 31006, new int[0], new int[0]).start();
        try {
            assertEquals(0, AppListManager.INSTANCE.syncAppList(false));
            for (int i = 0; i < 1000 && AppListManager.INSTANCE.getVisibleAppList().isEmpty(); i++) {
                Thread.sleep(30);
            }
            assertEquals(list, Config.readConfig("accApplist", ""));
            List<String> paths = new ArrayList<>();
            for (StubServer.Request r : server.requests()) {
                paths.add(r.path);
            }
            assertEquals("[/cloud, /applist.json]", paths.toString());

            // Hidden apps and rights-acceleration apps are left out; tabs filter by TabType.
            List<String> visible = new ArrayList<>();
            for (AccAppInfo info : AppListManager.INSTANCE.getVisibleAppList()) {
                visible.add(info.appId);
            }
            assertEquals("[A, B]", visible.toString());
            assertEquals("B", AppListManager.INSTANCE.getTabType1Apps().get(0).appId);
            assertEquals(1, AppListManager.INSTANCE.getTabType0Apps().size());
            assertNull(AppListManager.INSTANCE.findAppById("C"));
            assertEquals(180, AppListManager.INSTANCE.findAppById("A").continueSeconds);
        } finally {
            server.stop();
        }
    }
}
