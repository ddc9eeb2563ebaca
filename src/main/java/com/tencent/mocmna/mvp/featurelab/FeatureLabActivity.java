/*
 * Lab screen that lists acceleration modes as cards in a three-column grid. onCreate sets
 * translucent bars and then calls initToolbar, initData and initView in that order, so mDataList
 * is filled before the adapter is created over it. goFeatureActivity resets a tapped card's
 * background. It then either asks for confirmation through CustomDialog, when acceleration runs in
 * a different mode, or starts the target activity and finishes this one.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.GridDividerItemDecoration;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.ArrayList;

import unnamed.FeatureLabData;
import unnamed.R;

@Module(value = "featurelab")
public class FeatureLabActivity extends MnaBaseActivityWithAD {
    private static final String TAG = "FeatureLabActivity-> ";

    private RecyclerView mRecycleView;

    /**
     * Card data in grid order: mode cards first, then empty filler cards.
     */
    ArrayList<FeatureLabData> mDataList = new ArrayList<>();

    private FeatureLabCardAdapter mRecycleAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent bar flags need API 19 (KitKat).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_feature_lab);
        initToolbar();
        initData();
        initView();
    }

    void initToolbar() {
        TextView titleTV = findViewById(R.id.title_tv);
        titleTV.setText("加速实验室");
        Button titleBack = findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new FeatureLabBackClickListener(this));
    }

    void initView() {
        TextView viewPact = findViewById(R.id.feature_lab_pact);
        viewPact.setOnClickListener(new FeatureLabProtocolClickListener(this));
        //使用RecyclerView显示数据
        mRecycleView = (RecyclerView) findViewById(R.id.feature_lab_list);
        // Three columns per row. Together with the fillers from initData, the list holds nine
        // cards, which makes three full rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        GridDividerItemDecoration gdd = new GridDividerItemDecoration.Builder(this)
                .setHorizontalSpan(12f)
                .setVerticalSpan(12f)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();
        mRecycleView.addItemDecoration(gdd);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleAdapter = new FeatureLabCardAdapter(this, mDataList);
        mRecycleAdapter.bindToRecyclerView(mRecycleView);
        // Load-more is switched off because the list is built once in initData.
        mRecycleAdapter.setEnableLoadMore(false);
        mRecycleAdapter.openLoadAnimation();
        mRecycleAdapter.setOnItemClickListener(new FeatureLabItemClickListener(this));
    }

    /**
     * The accType and tips values come from the caller, and targetActivity is passed on unchanged
     * to the confirm dialog's listener.
     */
    void goFeatureActivity(View item, int accType, String tips, Class targetActivity) {
        View ll_item = item.findViewById(R.id.card_feature_item);
        // The tapped card's background is reset to feature_lab_item_bg before any dialog or
        // navigation.
        ll_item.setBackground(item.getContext().getDrawable( R.drawable.feature_lab_item_bg));
        // Confirmation is needed only while acceleration runs in a different mode. For example,
        // sUIAccType 1 with accType 3 prompts, while equal types or no acceleration go straight to
        // the target.
        if (VpnStaticVariable.sIsAcc && accType != VpnStaticVariable.sUIAccType) {
            final CustomDialog customDialog = new CustomDialog(FeatureLabActivity.this);
            // tips is inserted as the format argument of bluetooth_wifi_switch_msg.
            customDialog.setContent(String.format(getString(R.string.bluetooth_wifi_switch_msg), tips))
                    .setTitle(getString(R.string.common_reminder_title))
                    .setPositive(getString(R.string.go_on))
                    .setNegtive(getString(R.string.cancel))
                    .setSingle(false)
                    .setOnClickBottomListener(new EnterActivityDialogListener(this, customDialog, targetActivity))
                    .show();
        } else {
            enterActivity(targetActivity);
        }
    }

    /**
     * Starts the given activity and finishes this one, so the lab screen is not left in the back
     * stack.
     */
    void enterActivity(Class<Activity> activityClass) {
        Intent intent = new Intent(FeatureLabActivity.this, activityClass);
        startActivity(intent);
        FeatureLabActivity.this.finish();
    }

    /**
     * Same start-and-finish pattern as enterActivity, with DualWifiActivity as a fixed target.
     */
    void enterDualWifi() {
        Intent intent = new Intent(this, DualWifiActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the list first, so calling this again rebuilds the cards instead of appending
     * duplicates.
     */
    void initData() {
        mDataList.clear();
        mDataList.add(new FeatureLabData(R.drawable.feature_lab_bluetooth, "蓝牙Wi-Fi模式", "（需要加速设备）", 1));
        // The dual Wi-Fi card is added only when DeviceInfo does not judge the current network
        // type to be offline.
        boolean netWorkOffline = DeviceInfo.isNetWorkOffline(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        if (!netWorkOffline){
            mDataList.add(new FeatureLabData(R.drawable.wifi_wifi_mode, "双Wi-Fi模式", "（需要开启副WIFI）", 2));
        }
        mDataList.add(new FeatureLabData(R.drawable.featurelab_wlan_wifi, "有线Wi-Fi模式", "（需要加速设备）", 3));
        // fill the remaining grid cells with empty cards
        int fillerCardCount = netWorkOffline ? 7 : 6;

        // Example: online gives 3 mode cards plus 6 fillers, and offline gives 2 plus 7, so both
        // cases total nine cards.
        for (int i = 0; i < fillerCardCount; i++) {
            mDataList.add(new FeatureLabData());
        }
    }
}
