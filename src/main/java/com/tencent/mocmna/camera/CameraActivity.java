/*
 * Hosts the infrared recognition camera screen. It fills the shared title bar, makes back finish
 * the activity, makes the right-hand entry open the usage guide, and places the camera fragment in
 * the container.
 */
package com.tencent.mocmna.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

@Module("camera_infrared")
public class CameraActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        TextView title = (TextView) findViewById(R.id.title_tv);
        TextView rightEntrance = (TextView) findViewById(R.id.right_entrance);
        Button mTitleBack = (Button) findViewById(R.id.title_back);

        title.setText("红外识别");
        title.setVisibility(View.VISIBLE);
        rightEntrance.setText("使用教程");
        rightEntrance.setVisibility(View.VISIBLE);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(new CameraBackListener(this));

        rightEntrance.setOnClickListener(new GuideClickListener(this));

        // Added only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it here would throw that instance away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera2BasicFragment.newInstance())
                    .commit();
        }
    }

}
