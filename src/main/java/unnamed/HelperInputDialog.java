package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a friend's invite code. Confirm hands the trimmed text to the listener, which decides
 * whether to dismiss; cancel and the back key go to onInputCancel.
 */
public class HelperInputDialog extends Dialog {

    public interface InputListener {
        void onInputConfirm(String inputText);

        void onInputCancel();
    }

    private final EditText input;
    private InputListener inputListener;

    public HelperInputDialog(Activity activity) {
        super(activity, R.style.MnaDialog);
        setContentView(R.layout.dialog_helper_input);
        input = findViewById(R.id.helper_input_code);
        findViewById(R.id.helper_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onInputConfirm(input.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.helper_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(dialog -> {
            if (inputListener != null) {
                inputListener.onInputCancel();
            }
        });
    }

    public HelperInputDialog setInputListener(InputListener listener) {
        this.inputListener = listener;
        return this;
    }
}
