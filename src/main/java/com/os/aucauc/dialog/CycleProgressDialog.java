/*
 * A modal progress dialog that can only be made through Builder.show, which copies the builder's
 * message and cancel flags into a new dialog and shows it at once. The constructor sets the layout
 * before changing fonts and looking up the message view, because both need the content view to
 * exist.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.utils.FontManager;

/**
 * Modal spinner with a message, shown while a request runs. Configured only through Builder.
 */
public class CycleProgressDialog extends Dialog {

    private CycleProgressDialog(Builder builder) {
        super(builder.context, R.style.CycleProgressDialog);
        setContentView(R.layout.dialog_cycle_progress);
        FontManager.changeFont(this);
        ((TextView) findViewById(R.id.dialog_cycle_progress_message)).setText(builder.message);
        setCancelable(builder.cancelable);
        // In Android's Dialog, setCanceledOnTouchOutside(true) turns cancelable back on, so
        // cancelable(false) only holds when cancelOnTouchOutSide(false) is also set.
        setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);
    }

    /**
     * Defaults: empty message, cancelable by the back key and by an outside touch.
     */
    public static final class Builder {

        private final Context context;
        private CharSequence message = "";
        private boolean cancelable = true;
        private boolean cancelOnTouchOutSide = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(@NonNull CharSequence val) {
            message = val;
            return this;
        }

        public Builder cancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder cancelOnTouchOutSide(boolean val) {
            cancelOnTouchOutSide = val;
            return this;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it when its request ends.
         */
        public CycleProgressDialog show() {
            CycleProgressDialog dialog = new CycleProgressDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
