/*
 * Full-screen panel that shows the page from the "url" intent extra in a WebviewFragment, with a
 * close button that finishes the activity.
 */
package com.tencent.mna.webview;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.cmocmna.R;
import com.tencent.mna.MnaBaseActivity;

@Module("webPanel")
public class WebPanelActivity extends MnaBaseActivity {


    private ImageView mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later the status and navigation bars are made translucent so the page can
        // draw behind them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.web_panel_layout);
        String url = getIntent().getStringExtra("url");
        // After a recreation the fragment comes back with the activity, so a new one is only added
        // when none exists.
        if (findFragment(WebviewFragment.class) == null) {
            loadRootFragment(R.id.webview, WebviewFragment.newInstance(url));
        }
        mCloseBtn = (ImageView) this.findViewById(R.id.close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
