package com.tencent.mocmna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.cmocmna.R;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.utils.CacheUtils;
import com.tencent.vpn.ui.SwitchButton;
import com.zallalia.android.lib.router.annotation.Module;

/**
 * Settings: the signed-in user with the logout button, the network-info entry and the
 * diagnose test time (seconds).
 */
@Module("setting")
public class SettingsActivity extends MnaBaseActivityWithAD {

    private TextView mUserName;
    private View mLogout;
    /** Starts the game when acceleration starts ("startGameCtlUser", read when acceleration starts). */
    SwitchButton mSwitchButtonStartApp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.title_back).setOnClickListener(new SettingsCloseListener(this));
        mUserName = findViewById(R.id.tv_user_name);
        mLogout = findViewById(R.id.btn_logout);
        mLogout.setOnClickListener(new SettingsLogoutListener(this));
        findViewById(R.id.rl_net_info).setOnClickListener(new NetInfoClickListener(this));

        EditText testTime = findViewById(R.id.edt_diagnose_test_time);
        int time = CacheUtils.getInt(this, "preference_setting", "preference_diagnose_test_time");
        if (time > 0) {
            testTime.setText(String.valueOf(time));
        }
        testTime.addTextChangedListener(new DiagnoseTestTimeWatcher(this));

        mSwitchButtonStartApp = findViewById(R.id.switch_start_app);
        mSwitchButtonStartApp.setChecked(Config.isSwitchEnabled("startGameCtlUser", Config.readConfig("startGameCtl", 1) > 0));
        mSwitchButtonStartApp.setOnCheckedChangeListener(new AutoAccSwitchListener(this));

        MnaUser.INSTANCE.getMLoginUserLiveData().observe(this, new SettingsUserInfoObserver(this));
    }

    /** Shows the user's name; the logout button only while someone is signed in. */
    void initUserInfo(@Nullable UserInfo userInfo) {
        boolean loggedIn = LoginManager.INSTANCE.isLoggedIn();
        mUserName.setText(userInfo != null && loggedIn ? userInfo.nick_name : "");
        mLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    /** Asks before logging out. */
    void startLogout() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("退出登录")
                .setContent("确定要退出登录吗？")
                .setPositive("确定")
                .setNegtive("取消")
                .setOnClickBottomListener(new SettingsLogoutDialogListener(this, dialog));
        dialog.show();
    }
}
