package com.tencent.cmocmna.wxapi;

import com.tencent.mocmna.framework.login.BaseWXEntryActivity;

/**
 * WeChat's callback activity, at the <applicationId>.wxapi.WXEntryActivity name WeChat starts.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
