/*
 * Shows the camera usage guide with a close button that finishes it and an optional checkbox whose
 * state GuideCheckListener saves. The caller decides through the isShowCheckbox extra whether the
 * checkbox appears.
 */
package com.tencent.mocmna.camera;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

@Module("cameraguide")
public class CameraGuideActivity extends MnaBaseActivityWithAD {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and above the layout draws behind translucent status and navigation bars;
        // older versions keep the default bars.
        if(Build.VERSION.SDK_INT >= 19){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_camera_guide);

        CheckBox guideCb = (CheckBox) findViewById(R.id.nomore_cb);
        guideCb.setOnCheckedChangeListener(new GuideCheckListener(this));

        ImageView mClose = (ImageView) findViewById(R.id.close);

        mClose.setOnClickListener(new GuideCloseListener(this));

        // A missing extra counts as false, so the checkbox stays hidden unless the caller asks for
        // it; GuideClickListener passes false.
        if (getIntent().getBooleanExtra("isShowCheckbox", false)) {
            guideCb.setVisibility(View.VISIBLE);
        } else {
            guideCb.setVisibility(View.GONE);
        }
    }
}
