package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;
import com.tencent.mocmna.base.floatingwindow.FloatingWindowAuthActivity;

/**
 * Registers only "floatingWindowAuth", the key matching its own class name.
 */
public final class RouterMapping_floatingWindowAuth {

    public static final void map() {

        DialogDimListener.register("floatingWindowAuth", FloatingWindowAuthActivity.class);
    }
}
