package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mna.ext.Config;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnicomOrderServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path answer;

    @Before
    public void setUp() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Path folder = tmp.newFolder("qos").toPath();
        Files.createDirectories(folder.resolve("nst"));
        answer = folder.resolve("nst/judgeOrderMarchFreePkg");
        server = new StubServer(folder).start();
        Config.writeConfig(UnicomOrderService.KEY_JUDGE_MARCH_FREE_URL, server.baseUrl() + "/nst/judgeOrderMarchFreePkg");
    }

    @After
    public void tearDown() {
        server.stop();
        UnicomOrderManager.getInstance().setPhoneNumber("");
    }

    @Test
    public void marchFreeCheckPostsTheSignedNumberAndReadsTheCode() throws Exception {
        // without a known number nothing is asked
        assertFalse(UnicomOrderService.isMarchFreeUser());
        assertTrue(server.requests().isEmpty());

        UnicomOrderManager.getInstance().setPhoneNumber("18600000000");
        Files.write(answer, "{\"code\":\"1\",\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(UnicomOrderService.isMarchFreeUser());
        StubServer.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        String form = request.bodyText();
        assertTrue(form, form.contains("mobile=18600000000"));
        assertTrue(form, form.matches(".*key=[0-9a-fA-F]{16}.*"));

        Files.write(answer, "{\"code\":\"0\",\"msg\":\"no\"}".getBytes(StandardCharsets.UTF_8));
        assertFalse(UnicomOrderService.isMarchFreeUser());
        Files.delete(answer); // 404: no answer counts as not open
        assertFalse(UnicomOrderService.isMarchFreeUser());
    }
}
