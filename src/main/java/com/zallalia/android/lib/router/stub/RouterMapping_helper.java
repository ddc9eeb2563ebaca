package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;
import com.tencent.mocmna.base.gamehelper.ui.GameHelperGuideNewActivity;

/**
 * Registers just the "helper" key, bound to GameHelperGuideNewActivity.
 */
public final class RouterMapping_helper {

    public static final void map() {

        DialogDimListener.register("helper", GameHelperGuideNewActivity.class);
    }
}
