/*
 * Web page activity for the "esports" route. It takes the page URL from the launching intent or,
 * failing that, from configuration, and hides the toolbar. It records usage with the praise and
 * rights managers. getWebViewFragment then hands the resolved URL to a new EsportsFragment.
 */
package com.tencent.mocmna.esport;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.ext.Config;
import com.tencent.mna.praise.UserPraiseManager;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mna.webview.WebPageActivity;
import com.tencent.mocmna.framework.webview.BaseWebviewFragment;

import unnamed.Logger;

@Module("esports")
public class EsportsActivity extends WebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkRight();
        // checkRight may finish the activity; returning here skips URL setup and the usage events
        // for a page that will not be shown.
        if (isFinishing()) {
            return;
        }

        mToolbar.setVisibility(View.GONE);
        if (null != getIntent() && getIntent().hasExtra("url")) {
            // The extra is URL-decoded, so callers pass it encoded; with no intent or no "url"
            // extra, the configured KEY_ESPORT_HOST value plus the matches path is used instead.
            mURL = Uri.decode(getIntent().getStringExtra("url"));
        } else {
            Logger.logWarn("handle intent, but extra is bad");
            mURL = Config.readConfig("KEY_ESPORT_HOST", "https://esports-host.example") + "/sgame/mobile/matches";
        }
        UserPraiseManager.INSTANCE.onEvent(this,"esports");
        RightListViewModel.INSTANCE.useRightAction("router");
    }

    @Override
    protected void onResume() {
        Log.d("EsportsActivity",mURL);
        super.onResume();
    };

    @Override
    protected BaseWebviewFragment getWebViewFragment(){
        // mURL is the value chosen in onCreate, so this must not be needed before onCreate has run
        // past the URL setup.
        return EsportsFragment.newInstance2(mURL);
    }
}
