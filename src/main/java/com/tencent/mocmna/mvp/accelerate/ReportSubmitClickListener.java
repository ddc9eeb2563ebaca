/*
 * Submits a free-text game request from a dialog as a "report_more_game" click event, confirms it
 * with a toast and closes the dialog.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.R;

class ReportSubmitClickListener implements View.OnClickListener {
    final AccelerateFragment fragment;
    final EditText input;
    final Dialog dialog;

    ReportSubmitClickListener(AccelerateFragment fragment, EditText input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString();
        boolean isEmpty = text.isEmpty();
        // Empty input sends nothing, and the dialog stays open. Whitespace-only text is not empty
        // and is still sent.
        if (!isEmpty) {
            long timestamp = System.currentTimeMillis() / 1000L;
            String name = String.valueOf(timestamp);
            String param = text;
            // The typed text goes in the fifth field, and the current Unix time in seconds is the
            // event name.
            MnaReportHelper.reportClickEvent(name, "report_more_game", "1", "-1000", param, "-1000", "-1000", "-1000");

            String successMessage = fragment.loadString(R.string.submit_success);
            fragment.showCustomToast(successMessage, false);
            dialog.dismiss();
        }
    }
}
