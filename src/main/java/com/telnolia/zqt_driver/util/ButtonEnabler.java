/*
 * Enables a view only while every registered EditText holds text. Inputs and the button are
 * collected through chained calls. bind then attaches this single watcher to every input and runs
 * the check once, so the button state is right before any typing.
 */
package com.telnolia.zqt_driver.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every input it watches is non-empty.
 */
public class ButtonEnabler implements TextWatcher {

    private final List<EditText> inputs = new ArrayList<>();
    private View button;

    public static ButtonEnabler create() {
        return new ButtonEnabler();
    }

    public ButtonEnabler addInput(EditText input) {
        inputs.add(input);
        return this;
    }

    public ButtonEnabler setButton(View button) {
        this.button = button;
        return this;
    }

    public void bind() {
        for (EditText input : inputs) {
            input.addTextChangedListener(this);
        }
        // Runs the check once at bind time, so the button starts disabled when an input is already
        // empty; the argument is never read.
        afterTextChanged(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (EditText input : inputs) {
            // Stays true only while no input is empty; with no inputs added, the button is always
            // enabled.
            filled &= !TextUtils.isEmpty(input.getText());
        }
        button.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
