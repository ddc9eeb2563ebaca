package com.tencent.mna.lib.ui.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks for a line of text.
 */
public class DebugTools {

    /**
     * Shows a dialog with a title, an HTML prompt and a text field (text and hint given); the
     * buttons and closing the dialog (when cancelable) hand the text to the callback.
     */
    public static void showInputDialog(Context context, String title, String htmlPrompt, String positive,
                                       String negative, boolean cancelable, String text, String hint,
                                       final InputDialogCallback callback) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, 0);
        TextView prompt = new TextView(context);
        prompt.setText(Html.fromHtml(htmlPrompt == null ? "" : htmlPrompt, Html.FROM_HTML_MODE_LEGACY));
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(text);
        input.setHint(hint);
        layout.addView(prompt);
        layout.addView(input);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositiveClick(input.getText().toString());
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegtiveClick(input.getText().toString());
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCloseClick(input.getText().toString());
                        }
                    }
                })
                .show();
    }
}
