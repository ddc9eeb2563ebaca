package com.tencent.mocmna.screenRecorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * A drop-down of named choices (android:entries) that tells its listener the picked position.
 */
public class NamedSpinner extends Spinner {

    public interface OnItemSelectedListener {
        void onItemSelected(NamedSpinner namedSpinner, int position);
    }

    public NamedSpinner(Context context) {
        super(context);
    }

    public NamedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects a position without telling the listener; out-of-range positions are ignored. */
    public void setSelectedPosition(int position) {
        if (getAdapter() != null && position >= 0 && position < getAdapter().getCount()) {
            setSelection(position, false);
        }
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call reports the current selection when the listener is set
                if (first) {
                    first = false;
                    return;
                }
                listener.onItemSelected(NamedSpinner.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
