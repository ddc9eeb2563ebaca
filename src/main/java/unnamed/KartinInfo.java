/*
 * Records the network state at one stall event and classifies its cause. getStageReason walks a
 * fixed decision order: start stages first, then curNetType (1 is 2G, 2 and 3 mobile, 4 WiFi, per
 * toNetTypeName), the rssi signal level, a change of network type, and finally delay thresholds.
 * It returns the first StageReason that matches. The cause is recomputed from the public fields on
 * every call, including from toString. Most of those fields start at -1 or "-".
 */
package unnamed;

public final class KartinInfo {
    /**
     * Each cause carries the text returned by getDescription. UNKNOWN's text is a lone dash, and
     * getStageReason never returns UNKNOWN.
     */
    public enum StageReason{
        MOBILE_SIGNAL_VERY_WEAK("移动网络信号极弱(小于1格)"),
        NETWORK_CHANGE("手机网络发生切换"),
        MOBILE_SIGNAL_WEAK("移动网络信号较弱"),
        BASE_STATION_BUSY("当前基站负载较高"),
        MOBILE_SIGNAL_LITTLE_WEAK("移动网络信号较弱(小于3格)"),
        BACKBONE_NETWORK_UNSTABLE("骨干网不稳定或丢包"),
        BACKBONE_NETWORK_HIGH_DELAY("骨干网延时较高"),
        MOBILE_OTHER("3G/4G下其他原因"),
        WIFI_SIGNAL_VERY_WEAK("WiFi信号极弱(信号小于1格)"),
        WIFI_SIGNAL_WEAK("WiFi 信号较弱(信号小于2格)"),
        ROUTER_BUSY("路由器负载高"),
        EXPORT_HIGH_DELAY("WiFi热点或者交换机出口慢"),
        WIFI_UNSTABLE("WiFi信号不稳定"),
        CHANNEL_INTERFERENCE("Wifi信道干扰"),
        TOO_MANY_TERMINALS("Wifi热点连接终端数较多"),
        WIFI_OTHER("Wifi下其他原因"),
        MOBILE_2G("当前网络为2G"),
        OTHER("其他原因"),
        START_STAGE("启动阶段"),
        UNKNOWN("-");

        private String description;
        StageReason(String description){
            this.description = description;
        }

        public String getDescription(){
            return this.description;
        }
    };

    /**
     * 经纬度
     */
    public double longitude = 0.0;
    /**
     * 经纬度
     */
    public double latitude = 0.0;
    /**
     * 卡顿原因
     */
    private StageReason reason;
    /**
     * 时间戳
     */
    public long timestamp = -1L;
    /**
     * 网络类型
     */
    public int curNetType = -1;
    /**
     * 定位阶段
     */
    public int stage = -1;
    /**
     * 直连骨干网延时
     */
    public int modifiedDirectDelay = -1;
    /**
     * 转发骨干网延时
     */
    public int modifiedForwardDelay = -1;
    /**
     * 路由器延时
     */
    public int routerDelay = -1;
    /**
     * 调度主节点延时
     */
    public int dispatchMasterDelay = -1;
    /**
     * 边缘延时
     */
    public int edgeDelay = -1;

    /**
     * 重测延时
     */
    public int reTestDelay = -1;
    /**
     * 骨干网最近一次延时
     */
    public int lastDelay = -1;
    /**
     * rssi
     */
    public int rssi = 1;
    /**
     * 附近终端数量
     */
    public int neighTerminalNum = -1;
    /**
     * 当前连接 WiFi 的信道 ID
     */
    public int wiFiChannelId;
    /**
     * 当前连接wifi ssid数量
     */
    public int currentApNum = -1;
    /**
     * 附近邻居wifi ssid数量
     */
    public int neighApNum = -1;
    /**
     * 附近搜索到的Wifi数量
     */
    public int searchApNum = -1;
    /**
     * 当时的物理链路带宽
     */
    public int linkSpeed = -1;
    /**
     * 上一次的网络类型
     */
    public int lastNetType = -1;


    /**
     * 信号强度 dBm
     */
    public int dbm = -1;

    /**
     * The IP strings and cid default to "-", the same placeholder toNetTypeName uses for unmapped
     * types.
     */
    public String exportIp = "-";
    /**
     * 下一跳
     */
    public int nexthop = -1;

    public String speedIp = "-";
    /**
     * 信噪比
     */
    public int sinr = -1;

    public String clientIp = "-";
    /**
     * 基站小区ID
     */
    public String cid = "-";

    /**
     * Stage 0 or 3 returns START_STAGE before any network check. A curNetType outside 1 to 4,
     * including the defaults -1 and 0, falls through to OTHER.
     */
    public StageReason getStageReason(){
        if(stage ==0 || stage==3){
            return StageReason.START_STAGE;
        }

        //移动网络
        if(this.curNetType == 1){//2G
            return StageReason.MOBILE_2G;
        }else if(this.curNetType >= 2 && this.curNetType <=3){
            // Signal 0 to 1 takes priority over a network change, because this test runs before
            // curNetType is compared with lastNetType. A negative rssi fails every rssi range test
            // in this branch and goes on to the network-change and delay checks.
            if(rssi >=0 && rssi<=1){ //移动网络信号极弱(小于1格)
                return StageReason.MOBILE_SIGNAL_VERY_WEAK;
            }else{
                if(this.curNetType != this.lastNetType){
                    return StageReason.NETWORK_CHANGE;
                }
                // rssi 0 and 1 have already returned, so this matches only rssi 2, and the next
                // test matches only rssi 3.
                if(rssi>=0 && rssi<=2){ //移动网络信号较弱
                    return StageReason.MOBILE_SIGNAL_WEAK;
                }else if(rssi>=0 && rssi<=3){ //移动网络信号较弱(小于3格)
                    return StageReason.MOBILE_SIGNAL_LITTLE_WEAK;
                }else{
                    // As on WiFi, reTestDelay above 500 is required for both stages.
                    if(reTestDelay>500 && ((stage==2 && modifiedDirectDelay>=500) || (stage==1 && modifiedForwardDelay>=500))){
                        return StageReason.BACKBONE_NETWORK_UNSTABLE;
                    }

                    // A baseline under 200 with a retest more than 100 above it counts as backbone
                    // high delay. lastDelay 150 with reTestDelay 260 qualifies; reTestDelay 250
                    // does not.
                    if(lastDelay<200 && reTestDelay>(lastDelay + 100)){
                        return StageReason.BACKBONE_NETWORK_HIGH_DELAY;
                    }

                    // Base-station load uses a threshold of 120 for curNetType 2 and 100 for
                    // curNetType 3; either the edge delay or the dispatch delay above it is
                    // enough.
                    if(this.curNetType == 2 && (edgeDelay > 120 || dispatchMasterDelay > 120)){
                        return StageReason.BASE_STATION_BUSY;
                    }

                    if(this.curNetType == 3 && (edgeDelay > 100 || dispatchMasterDelay > 100)){
                        return StageReason.BASE_STATION_BUSY;
                    }

                    return StageReason.MOBILE_OTHER;
                }
            }
        }else if(this.curNetType ==4){
            //wifi网络
            if(rssi>=0 && rssi<=1){ //wifi信号极弱
                return StageReason.WIFI_SIGNAL_VERY_WEAK;
            }else{
                if(this.curNetType != this.lastNetType){
                    return StageReason.NETWORK_CHANGE;
                }
                if(rssi>=0 && rssi<=2){ //wifi信号较弱
                    return StageReason.WIFI_SIGNAL_WEAK;
                }else{
                    // On WiFi the local checks run first: router delay of 30 or more, then edge or
                    // dispatch delay of 50 or more, and only then the backbone tests. Example:
                    // with lastNetType also 4, rssi 4, routerDelay 10 and edgeDelay 60 return
                    // EXPORT_HIGH_DELAY even if the backbone figures are also high.
                    if(routerDelay>=30){
                        return StageReason.ROUTER_BUSY;
                    }
                    if(edgeDelay>=50 || dispatchMasterDelay>=50){
                        return StageReason.EXPORT_HIGH_DELAY;
                    }
                    if(reTestDelay>500 && ((stage==2 && modifiedDirectDelay>=500) || (stage==1 && modifiedForwardDelay>=500))){
                        return StageReason.BACKBONE_NETWORK_UNSTABLE;
                    }

                    if(lastDelay<200 && reTestDelay>(lastDelay + 100)){
                        return StageReason.BACKBONE_NETWORK_HIGH_DELAY;
                    }

                    // Only rssi 3 gets here, since 0 to 2 returned earlier.
                    if(rssi>=0 && rssi<=3){ //wifi不稳定
                        return StageReason.WIFI_UNSTABLE;
                    }

                    // With both counts left at -1 the sum is -2 and this test fails. 4
                    // neighbouring APs plus 3 current ones give 7 and return CHANNEL_INTERFERENCE.
                    if(neighApNum + currentApNum > 6){//wifi信道干扰
                        return StageReason.CHANNEL_INTERFERENCE;
                    }

                    if(neighTerminalNum>8){
                        return StageReason.TOO_MANY_TERMINALS;
                    }

                    return StageReason.WIFI_OTHER;
                }

            }
        }

        return StageReason.OTHER;//其他

    }

    /**
     * Both name getters map through toNetTypeName, so codes outside 0 to 4 print as "-".
     */
    public String getNetTypeName(){

       return  toNetTypeName(this.curNetType);
    }

    public String getLastNetTypeName(){
        return toNetTypeName(this.lastNetType);
    }


    @Override
    public String toString() {
        // getStageReason runs here on each call, so printing a partly filled object prints a cause
        // derived partly from the default values.
        return "KartinInfo{" +
                "kartinReason=" + getStageReason() +
                ", j1_timestamp=" + timestamp +
                ", j2_curNetType=" + curNetType +
                ", j3_stage=" + stage +
                ", j4_modifiedDirectDelay=" + modifiedDirectDelay +
                ", j5_modifiedForwardDelay=" + modifiedForwardDelay +
                ", j6_routerDelay=" + routerDelay +
                ", j7_dispatchMasterDelay=" + dispatchMasterDelay +
                ", j8_edgeDelay=" + edgeDelay +
                ", j9_reTestDelay=" + reTestDelay +
                ", j10_lastDelay=" + lastDelay +
                ", j11_rssi=" + rssi +
                ", j12_neighTerminalNum=" + neighTerminalNum +
                ", j13_WiFiChannelId=" + wiFiChannelId +
                ", j14_currentApNum=" + currentApNum +
                ", j15_neighApNum=" + neighApNum +
                ", j16_searchApNum=" + searchApNum +
                ", j17_linkSpeed=" + linkSpeed +
                ", j18_lastNetType=" + lastNetType +
                ", j19_longitude=" + longitude +
                ", j20_latitude=" + latitude +
                ", j21_dbm=" + dbm +
                ", j22_nexthop=" + nexthop +
                ", j23_sinr=" + sinr +
                ", j24_cid='" + cid + '\'' +
                ", exportIp='" + exportIp + '\'' +
                ", speedIp='" + speedIp + '\'' +
                ", clientIp='" + clientIp + '\'' +
                '}';
    }


    private String toNetTypeName(int netType){
        String netTypeName = "-";
        switch (netType){
            case 0:
                netTypeName = "unknown或无网络";
                break;
            case 1:
                netTypeName = "2G";
                break;
            case 2:
                netTypeName = "3G";
                break;
            case 3:
                netTypeName = "4G";
                break;
            case 4:
                netTypeName = "WiFi";
                break;
        }

        return netTypeName;
    }
}
