/*
 * Recolours a button whenever the watched text changes, with one colour for empty input and
 * another for non-empty input.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class ButtonColorTextWatcher implements TextWatcher {
    final AccelerateFragment fragment;
    final Button button;

    ButtonColorTextWatcher(AccelerateFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        return;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new length matters. For example, typing into an empty field gives a length of
        // 1, and deleting the last character gives 0.
        int inputLength = s.length();
        boolean hasText = inputLength > 0;

        int buttonColor;
        if (hasText) {
            // Both colours are packed ARGB ints, as setBackgroundColor expects.
            buttonColor = -16776961;
        } else {
            buttonColor = -7829368;
        }

        button.setBackgroundColor(buttonColor);
    }
}
