package com.tencent.mocmna.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.cmocmna.R;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.zallalia.android.lib.router.annotation.Module;

/**
 * Setting guide: how to let the app keep running (background, battery, floating window); the
 * button repeats the guide in a dialog.
 */
@Module("settingguide")
public class SettingGuideActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide);
        findViewById(R.id.title_back).setOnClickListener(new SettingGuideCloseListener(this));
        findViewById(R.id.btn_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog();
            }
        });
    }

    void showGuideDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("设置指引")
                .setContent(getString(R.string.setting_guide_text))
                .setSingle(true)
                .setPositive("知道了")
                .setOnClickBottomListener(new GuideDialogListener(this, dialog));
        dialog.show();
    }
}
