/*
 * Card view holder that shows the state of a Bluetooth and Wi-Fi accelerator pairing. initViews
 * must run before bindCard or startBlinkAnimation, since both use the text views it looks up.
 * bindCard casts the card item to BluetoothWifiLabData and fills the title, Bluetooth and Wi-Fi
 * lines, colouring each by its connection state. It then sets an overall status line. When both
 * links are up, it may report a success event once and then turn the report switch off.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;

public class FeatureLabCard extends CardViewHolder {

    public FeatureLabCard(View itemView, Context context) {
        super(itemView, context);
    }

    TextView titleView;
    TextView btAliasView;
    TextView wifiAliasView;
    TextView btStateView;
    TextView wifiStateView;
    TextView stateView;

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.card_feature_lab_title);
        btAliasView = (TextView) findView(R.id.card_feature_lab_bt_alias_name);
        btStateView = (TextView) findView(R.id.card_feature_lab_bt_state_string);
        wifiAliasView = (TextView) findView(R.id.card_feature_lab_wifi_alias_name);
        wifiStateView = (TextView) findView(R.id.card_feature_lab_wifi_state_string);
        stateView = (TextView) findView(R.id.card_feature_lab_state_string);
    }

    @Override
    public void bindCard(CardItem data) {
        // The cast throws ClassCastException if the card item is of any other type.
        BluetoothWifiLabData bluetoothWifiLabData = (BluetoothWifiLabData) data;
        // A null name, or one of two characters or fewer, gets the bare title. Longer names lose
        // their last two characters in the title but are shown in full on the Bluetooth line. For
        // example, an 8-character name puts its first 6 characters in the title.
        if (bluetoothWifiLabData.getBtName() != null && bluetoothWifiLabData.getBtName().length() > 2) {
            String btAlias = bluetoothWifiLabData.getBtName().substring(0, bluetoothWifiLabData.getBtName().length() - 2);
            titleView.setText("加速设备：" + btAlias);
            btAliasView.setText("蓝  牙：" + bluetoothWifiLabData.getBtName());
        } else {
            titleView.setText("加速设备");
            btAliasView.setText("蓝  牙：");
        }
        btStateView.setText(bluetoothWifiLabData.getConnectionStateText());
        // Bluetooth state 3 is the only state that gets the first colour; every other state gets
        // the second.
        if (bluetoothWifiLabData.getBtConnectedState() == 3) {
            btStateView.setTextColor(Color.parseColor("#9BEB64"));
        } else {
            btStateView.setTextColor(Color.parseColor("#7A97AC"));
        }

        // refreshWifiState is called on every bind to get the text. Its colour is chosen further
        // down from isWifiConnected.
        wifiStateView.setText(bluetoothWifiLabData.refreshWifiState());

        if (!TextUtils.isEmpty(bluetoothWifiLabData.getWifiSsid())) {
            wifiAliasView.setText("Wi-Fi：" + bluetoothWifiLabData.getWifiSsid());
        } else {
            wifiAliasView.setText("Wi-Fi：");
        }

        if (bluetoothWifiLabData.isWifiConnected()) {
            wifiStateView.setTextColor(Color.parseColor("#9BEB64"));
        } else {
            wifiStateView.setTextColor(Color.parseColor("#7A97AC"));
        }

        // The success branch needs both Wi-Fi connected and Bluetooth state 3; any other mix shows
        // the retry message.
        if (bluetoothWifiLabData.isWifiConnected() && 3 == bluetoothWifiLabData.getBtConnectedState()) {
            // The event is reported only while the btReportResult switch is on, and it defaults to
            // off. The switch is written as false on every successful bind, so later binds do not
            // report again until something sets it back on.
            if (Config.isSwitchEnabled("btReportResult", false)) {
                // 上报连接成功数据。
                MnaReportHelper.reportClickEventWithName("click_lab_connect_succ", "-1000");
            }
            // 上报完连接数据后将标志位设为false。
            Config.writeConfig("btReportResult", "false", false);
            stateView.setText("加速设备连接成功，点击返回首页加速");
            stateView.setTextColor(Color.parseColor("#9BEB64"));
        } else {
            stateView.setText("加速设备未连接，请点击重试");
            stateView.setTextColor(Color.parseColor("#FFD000"));
        }
    }

    /**
     * Fades the status line from opaque to transparent over 1600 ms and back again, repeating
     * until the view's animation is cleared. stateView must already be set by initViews.
     */
    void startBlinkAnimation() {
        Animation blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(1600);
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        stateView.startAnimation(blinkAnimation);
    }
}
