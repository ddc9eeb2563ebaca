/*
 * Carries one bandwidth test result as a card item: network type, Wi-Fi name, test time and the
 * upload and download results, with getType tagging it as a bandwidth-detect card.
 */
package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class BandwidthDetectData extends CardItem {

    public String netType;
    public String wifiSsid;
    public long date;
    /**
     * BandwidthDetectViewHolder divides each result by 8 and labels the quotient MB/s, and it also
     * shows the raw value beside it.
     */
    public double uploadResult;
    public double downloadResult;

    /**
     * Leaves the strings null and the numbers zero; the view hides the Wi-Fi row when wifiSsid is
     * null.
     */
    public BandwidthDetectData() {
    }

    /**
     * @param netType        网络类型
     * @param date           测试日期
     * @param uploadResult   上行测试结果
     * @param downloadResult 下行测试结果
     */
    public BandwidthDetectData(String netType, String wifiSsid, long date, double uploadResult, double downloadResult) {
        this.netType = netType;
        this.wifiSsid = wifiSsid;
        this.date = date;
        this.uploadResult = uploadResult;
        this.downloadResult = downloadResult;
    }

    @Override
    public int getType() {
        return CardType.BANDWIDTH_DETECT;
    }

    @Override
    public String toString() {
        return "BandWidthDetectData{" +
                "netType='" + netType + '\'' +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", date=" + date +
                ", uploadResult=" + uploadResult +
                ", downloadResult=" + downloadResult +
                '}';
    }
}
