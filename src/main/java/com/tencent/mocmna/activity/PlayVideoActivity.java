/*
 * Shows a help page that plays a video bundled as a raw resource, under a title bar with a back
 * button. The video has standard media controls and starts as soon as the views are built, with
 * translucent system bars on KitKat and later.
 */
package com.tencent.mocmna.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallalia.android.lib.router.annotation.Module;

import unnamed.R;

@Module(value = "playvideo")
public class PlayVideoActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.vedio_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(this.getString(R.string.network_setting));
        Button titleBack = (Button) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new PlayVideoCloseListener(this));
        videoView = (VideoView) findViewById(R.id.video);
        int videoId = R.raw.default_help;
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videoId);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        // Playback starts right away; the requestFocus call afterwards lets the view and its
        // MediaController receive key events.
        videoView.start();
        videoView.requestFocus();


    }
}
