/*
 * Queries the history service for stored records about Wi-Fi access points, either one at a time
 * or in a batch. Each query builds a request whose group holds one node per access point and wraps
 * it under the parameter name reqIn. It replaces the inherited client with a fresh one configured
 * from WifiSearchConfig and asks for the rspOut field. Returned info strings go through
 * SensorRecordParser, whose state gets a negative code when a step fails and which is stamped with
 * the current time.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.mocmna.network.wup.proto.MNAHistoryInfoNode;
import com.tencent.mocmna.network.wup.proto.MNAHistoryInfoReq;
import com.tencent.mocmna.network.wup.proto.MNAHistoryInfoRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WifiHistoryClient extends NetworkClientHolder {

    /**
     * Always returns a parser. Its state is -1 when invokeAndGet returned null, -3 when the group
     * is missing or empty, and -2 when the first node's info fails to parse; otherwise it is
     * whatever parse left. Only the first returned node is used.
     */
    public SensorRecordParser queryHistoryInfo(boolean isP2PConnection, String bssid, String ssid) {
        Logger.logWarn("reqWifiHistoryInfo: " + bssid + ", " + ssid);
        SensorRecordParser recordParser = new SensorRecordParser();

        // 构造请求对象。
        MNAHistoryInfoReq reqIn = new MNAHistoryInfoReq();
        reqIn.watermark = 0;
        reqIn.version = "1";
        reqIn.type = isP2PConnection;

        // When isP2PConnection is false, buildNode drops the SSID, so only the BSSID is sent.
        HistoryQuery historyItem = new HistoryQuery(bssid, ssid);
        reqIn.MNAHistoryInfogroup = new ArrayList<>();
        reqIn.MNAHistoryInfogroup.add(historyItem.buildNode(isP2PConnection));

        // 构造请求参数集合。
        Map<String, JceStruct> param = new HashMap<>();
        param.put("reqIn", reqIn);

        // A new client per call means the inherited client field afterwards holds this call's
        // error codes and response.
        client = new TafSocketClient().configure(
                WifiSearchConfig.FUNC_VERSION,
                WifiSearchConfig.SERVANT_NAME,
                WifiSearchConfig.FUNC_NAME_INFO_GET,
                WifiSearchConfig.SERVER_HOST,
                WifiSearchConfig.SERVER_PORT
        );
        MNAHistoryInfoRsp resp = client.invokeAndGet(param, "rspOut");

        if (resp != null) {
            if (resp.MNAHistoryInfogroup != null && resp.MNAHistoryInfogroup.size() > 0) {
                MNAHistoryInfoNode node = resp.MNAHistoryInfogroup.get(0);
                Logger.logWarn("reqWifiHistoryInfo node info: " + node.info);
                if (!recordParser.parse(node.info)) {
                    recordParser.state = -2;
                }
            } else {
                recordParser.state = -3;
            }
        } else {
            recordParser.state = -1;
        }

        // The stamp is applied on every outcome, failures included.
        recordParser.setTimestamp(System.currentTimeMillis());
        return recordParser;
    }

    /**
     * Unlike the single query, a missing response or an empty group returns null instead of a
     * parser. On success there is one parser per returned node, in response order, each stamped
     * separately.
     */
    public List<SensorRecordParser> queryHistoryInfoBatch(boolean isInEsportsGame, List<HistoryQuery> historyQueries) {
        List<SensorRecordParser> results = new Vector<>();

        // 构造请求对象。
        MNAHistoryInfoReq reqIn = new MNAHistoryInfoReq();
        reqIn.watermark = 0;
        reqIn.version = "1";
        reqIn.type = isInEsportsGame;

        reqIn.MNAHistoryInfogroup = new ArrayList<>();
        // An empty query list still sends a request, with an empty group.
        for (HistoryQuery item : historyQueries) {
            reqIn.MNAHistoryInfogroup.add(item.buildNode(isInEsportsGame));
        }

        // 构造请求参数集合。
        Map<String, JceStruct> param = new HashMap<>();
        param.put("reqIn", reqIn);

        client = new TafSocketClient().configure(
                WifiSearchConfig.FUNC_VERSION,
                WifiSearchConfig.SERVANT_NAME,
                WifiSearchConfig.FUNC_NAME_INFO_GET,
                WifiSearchConfig.SERVER_HOST,
                WifiSearchConfig.SERVER_PORT
        );

        MNAHistoryInfoRsp resp = client.invokeAndGet(param, "rspOut");

        if (resp != null) {
            if (resp.MNAHistoryInfogroup != null && resp.MNAHistoryInfogroup.size() > 0) {
                for (MNAHistoryInfoNode item : resp.MNAHistoryInfogroup) {
                    SensorRecordParser recordParser = new SensorRecordParser();
                    Logger.logWarn("reqWifiHistoryInfo node bssid:" + item.ssid + ", info: " + item.info);
                    if (!recordParser.parse(item.info)) {
                        recordParser.state = -2;
                    }
                    recordParser.setTimestamp(System.currentTimeMillis());
                    results.add(recordParser);
                }
            } else {
                results = null;
            }
        } else {
            results = null;
        }

        return results;
    }

    public static class HistoryQuery {
        String bssid;
        String ssid;

        public HistoryQuery(String bssid, String ssid) {
            this.bssid = bssid;
            this.ssid = ssid;
        }

        /**
         * The node is built with both BSSID and SSID; the flag then keeps the SSID only when true
         * and clears it to null otherwise, so buildNode(false) sends the BSSID alone.
         */
        public MNAHistoryInfoNode buildNode(boolean isInEsportsGame) {
            MNAHistoryInfoNode node = new MNAHistoryInfoNode(bssid, ssid, null);
            if (isInEsportsGame) {
                node.ssid = ssid;
            } else {
                node.ssid = null;
            }
            return node;
        }
    }

}
