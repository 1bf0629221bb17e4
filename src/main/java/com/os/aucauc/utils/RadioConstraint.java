package com.os.aucauc.utils;

import android.widget.CompoundButton;

import java.util.List;

/**
 * Keeps at most one of the buttons checked: checking one unchecks the others. Every change is
 * passed on to the listener.
 */
public class RadioConstraint<T extends CompoundButton> {

    private final List<T> mButtons;
    private final CompoundButton.OnCheckedChangeListener mListener;

    public RadioConstraint(List<T> buttons, CompoundButton.OnCheckedChangeListener listener) {
        mButtons = buttons;
        mListener = listener;
        for (T button : buttons) {
            button.setOnCheckedChangeListener(this::onCheckedChanged);
        }
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (T button : mButtons) {
                if (button != buttonView) {
                    button.setChecked(false);
                }
            }
        }
        mListener.onCheckedChanged(buttonView, isChecked);
    }

    /**
     * The id of the checked button, or -1 when none is checked.
     */
    public int getCheckId() {
        for (T button : mButtons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return -1;
    }

    public void check(int viewId) {
        for (T button : mButtons) {
            if (button.getId() == viewId) {
                button.setChecked(true);
            }
        }
    }
}
