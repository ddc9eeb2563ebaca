package com.tencent.mna;

import com.tencent.mocmna.framework.base.BaseActivity;

/**
 * Base of the app's own screens.
 */
public class MnaBaseActivity extends BaseActivity {
}
