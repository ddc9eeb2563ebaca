/*
 * Closes the image viewer when the toolbar's navigation icon is pressed, by finishing the
 * activity.
 */
package com.tencent.mocmna.camera;

import android.view.View;

class ToolbarBackListener  implements View.OnClickListener {

    final ImageViewerActivity activity;

    ToolbarBackListener(ImageViewerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
