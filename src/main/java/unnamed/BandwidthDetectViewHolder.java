/*
 * Shows a BandwidthDetectData card: initViews looks up the five text views, and bindCard, which
 * relies on those views, fills them from the card each time it is bound.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;
import com.tencent.mocmna.base.card.R;

import java.math.BigDecimal;

public class BandwidthDetectViewHolder extends CardViewHolder {
    TextView tvNetwork;

    TextView tvWifiSsid;

    TextView tvDate;

    TextView tvUpload;

    TextView tvDownload;

    public BandwidthDetectViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        tvNetwork = (TextView) findView(R.id.bandwidth_detect_network);
        tvWifiSsid = (TextView) findView(R.id.bandwidth_detect_wifissid);
        tvDate = (TextView) findView(R.id.bandwidth_detect_date);
        tvUpload = (TextView) findView(R.id.bandwidth_detect_upload);
        tvDownload = (TextView) findView(R.id.bandwidth_detect_download);
    }

    @Override
    public void bindCard(CardItem card) {
        BandwidthDetectData data = (BandwidthDetectData) card;
        // Converts to MB/s by dividing by 8 and rounding half up to two places: an upload of 10.5
        // gives 1.3125, shown as 1.31.
        double uploadMBs = new BigDecimal(data.uploadResult / 8).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double downloadMBs = new BigDecimal(data.downloadResult / 8).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvNetwork.setText(data.netType);
        // Null and empty both hide the row; the else branch sets VISIBLE again because the same
        // holder can be bound to another card after an earlier one hid it.
        if (TextUtils.isEmpty(data.wifiSsid)) {
            tvWifiSsid.setVisibility(View.GONE);
        } else {
            tvWifiSsid.setVisibility(View.VISIBLE);
            tvWifiSsid.setText(data.wifiSsid);
        }
        tvDate.setText(DateUtil.getDateEN(data.date, "yyyy/MM/dd HH:mm:ss"));
        // Shows the raw value, then the converted figure in parentheses on a second line, so 10.5
        // becomes "10.5\n(1.31MB/s)".
        tvUpload.setText(data.uploadResult + "\n" + "(" + uploadMBs + "MB/s" + ")");
        tvDownload.setText(data.downloadResult + "\n" + "(" + downloadMBs + "MB/s" + ")");
    }

}
