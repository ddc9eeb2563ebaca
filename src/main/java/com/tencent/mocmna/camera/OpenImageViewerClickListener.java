/*
 * Click handler that opens the imageviewer route through MnaRouter and sends a cameraScan report.
 * Its last value, -1000, differs from the start and stop reports sent by ToggleScanClickListener.
 */
package com.tencent.mocmna.camera;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;

class OpenImageViewerClickListener implements View.OnClickListener{
    Camera2BasicFragment fragment;
    OpenImageViewerClickListener(Camera2BasicFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        MnaRouter.INSTANCE.open("imageviewer");
        MnaReportHelper.reportRightInfo("cameraScan", "scan", "-1000", "-1000");
    }
}
