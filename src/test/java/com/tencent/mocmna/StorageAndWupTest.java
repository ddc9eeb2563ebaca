package com.tencent.mocmna;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.network.wup.MBasePacket;
import com.tencent.mocmna.network.wup.proto.MNAHistoryInfoNode;
import com.tencent.mocmna.network.wup.proto.MNAHistoryInfoReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BandWidthResult;

@RunWith(RobolectricTestRunner.class)
public class StorageAndWupTest {
    @Test
    public void bandwidthResultIsStoredAndReadBack() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        BandWidthResult result = new BandWidthResult();
        result.setNetType("wifi");
        result.setWifiSsid("home");
        result.setDownloadResult(12.5);
        result.setUploadResult(3.25);
        result.setDate(1700000000000L);
        Dao<BandWidthResult, Integer> dao = DatabaseHelper.getHelper().getBandWidthConclusionResult();
        dao.createOrUpdate(result);

        List<BandWidthResult> results = DatabaseHelper.getHelper().getBandWidthConclusionResult().queryBuilder().query();
        assertEquals(1, results.size());
        assertEquals("home", results.get(0).getWifiSsid());
        assertEquals(12.5, results.get(0).getDownloadResult(), 0);
        assertEquals(1700000000000L, results.get(0).getDate());
    }

    @Test
    public void historyRequestReadsBackThroughPacket() {
        ArrayList<MNAHistoryInfoNode> nodes = new ArrayList<>();
        nodes.add(new MNAHistoryInfoNode("aa:bb:cc", "home", "{\"delay\":35}"));
        nodes.add(new MNAHistoryInfoNode("46001", "", "info"));
        MNAHistoryInfoReq req = new MNAHistoryInfoReq(7, "2.1.0", false, nodes);
        MBasePacket request = new MBasePacket();
        request.setServantName("MNA.HistoryServer");
        request.setFuncName("queryHistory");
        request.put("req", req);

        MBasePacket received = new MBasePacket();
        received.decode(request.encode());
        assertEquals(req, received.get("req"));
        assertEquals("queryHistory", received.getFuncName());
    }
}
