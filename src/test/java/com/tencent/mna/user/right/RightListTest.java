package com.tencent.mna.user.right;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.tencent.cmocmna.LiveDataPosts;
import com.tencent.mna.api.MnaNetWorkApi;
import com.tencent.mna.ext.Config;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RightListTest {

    @Test
    public void rightsFromTheServerDecideWhichScreensOpen() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Path folder = Files.createTempDirectory("rights");
        Files.write(folder.resolve("getRight.json"), ("{\"errCode\":0,\"content\":{\"rightlist\":["
                + "{\"right\":\"wxAcc\",\"name\":\"WeChat\",\"gold\":10,\"limit\":0},"
                + "{\"right\":\"tencentNews\",\"name\":\"News\",\"gold\":500,\"limit\":0},"
                + "{\"right\":\"switch\",\"name\":\"Switch\",\"gold\":10,\"limit\":0}]}}").getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder, 17000, new int[0], new int[0]).start();
        try {
            Config.writeConfig(MnaNetWorkApi.KEY_MNA_SERVER_DOMAIN, "http://127.0.0.1", true);
            MnaNetWorkApi.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
            // the rights service was built for the host of the app's start: build it for this one
            RightNetWorkApi.INSTANCE.setApiService(MnaNetWorkApi.INSTANCE.getRetrofit(MnaNetWorkApi.INSTANCE.getHost() + ":17000")
                    .create(ApiService.class));
            UserInfo user = new UserInfo();
            user.right = "wxAcc,tencentNews,";
            user.gold = 100;
            MnaUser.INSTANCE.getMLoginUserLiveData().setValue(user);
            RightListViewModel.INSTANCE.getRightListLiveData().observeForever(list -> { });
            LiveDataPosts.unblock(RightListViewModel.INSTANCE.getRightListLiveData());
            RightListViewModel.INSTANCE.getRightListLiveData().setValue(null); // another test's list

            RightListViewModel.INSTANCE.fetchData();
            for (int i = 0; i < 1000 && RightListViewModel.INSTANCE.getRightListLiveData().getValue() == null; i++) {
                Thread.sleep(30);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            List<Right> rights = RightListViewModel.INSTANCE.getRightListLiveData().getValue();
            assertEquals(3, rights.size());
            assertTrue(rights.get(0).getHasRight());
            assertEquals("/getRight", server.requests().get(0).path);

            assertEquals(RightListViewModel.RIGHT_TYPE_HAS, MnaRouter.INSTANCE.hasRight("wxAcc"));
            // held, but 100 gold does not pay 500
            assertEquals(RightListViewModel.RIGHT_TYPE_GOLD_BAD, MnaRouter.INSTANCE.hasRight("tencentNews"));
            assertEquals(RightListViewModel.RIGHT_TYPE_HAS_NOT, MnaRouter.INSTANCE.hasRight(new Intent().putExtra("right", "switch")));
            // a screen whose key is no listed right needs none
            assertEquals(RightListViewModel.RIGHT_TYPE_HAS, MnaRouter.INSTANCE.hasRight(new Intent().putExtra("right", "about")));
        } finally {
            server.stop();
        }
    }
}
