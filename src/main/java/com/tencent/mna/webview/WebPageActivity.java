package com.tencent.mna.webview;

import android.os.Bundle;

import com.tencent.cmocmna.R;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mocmna.framework.webview.BaseWebviewFragment;

/**
 * A web page under a title bar. The page address comes in the extra "url" (mURL); subclasses may
 * change mURL in their onCreate, since the page fragment is made after it.
 */
public class WebPageActivity extends MnaBaseActivityWithAD {

    protected String mURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page_layout);
        initToolbar("");
        mURL = getIntent().getStringExtra("url");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (findFragment(BaseWebviewFragment.class) == null) {
            loadRootFragment(R.id.web_page_content, getWebViewFragment());
        }
    }

    /** The page fragment for mURL. */
    protected BaseWebviewFragment getWebViewFragment() {
        return WebviewFragment.newInstance(mURL);
    }
}
