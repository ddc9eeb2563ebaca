package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A reward notice: title, text, an icon and one confirm button; closing it is a cancel. Setters
 * chain. Uses the reminder dialog's layout.
 */
public class ActionDialog extends Dialog {

    /** What the dialog reports. */
    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView title;
    private final TextView content;
    private final ImageView icon;
    private final Button confirm;
    private DialogActionListener listener;

    public ActionDialog(Context context) {
        super(context, R.style.MnaDialog);
        setContentView(R.layout.mna_custom_dialog);
        title = findViewById(R.id.mna_dialog_title);
        content = findViewById(R.id.mna_dialog_content);
        icon = findViewById(R.id.mna_dialog_image);
        confirm = findViewById(R.id.mna_dialog_positive);
        findViewById(R.id.mna_dialog_negative).setVisibility(View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.mna_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    public ActionDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ActionDialog setContent(String text) {
        content.setVisibility(View.VISIBLE);
        content.setText(text);
        return this;
    }

    public ActionDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public ActionDialog setIcon(int resId) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(resId);
        return this;
    }

    public ActionDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }
}
