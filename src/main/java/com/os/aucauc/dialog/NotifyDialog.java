/*
 * A one-button message dialog built and shown by Builder.show. The constructor sets the layout and
 * fonts, fills in the message and button text, and wires the button to call the builder's listener
 * with this dialog and BUTTON_POSITIVE before deciding whether to close. The click handler reads
 * the builder at click time, so changing that builder after show changes what the button does.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.utils.FontManager;

/**
 * One-button notice, configured only through Builder. The confirm callback runs first; then the
 * dialog closes unless autoDismiss(false).
 */
public class NotifyDialog extends Dialog {

    private NotifyDialog(Builder builder) {
        super(builder.context, R.style.NotifyDialog);
        setContentView(R.layout.dialog_notify);
        FontManager.changeFont(this);
        ((TextView) findViewById(R.id.dialog_notify_content)).setText(builder.message);
        Button confirm = (Button) findViewById(R.id.dialog_notify_confirm_btn);
        confirm.setText(builder.confirmBtnName);
        confirm.setOnClickListener(view -> {
            // With autoDismiss(false), the listener must close the dialog itself through the
            // DialogInterface it receives.
            builder.onConfirmClick.onClick(this, DialogInterface.BUTTON_POSITIVE);
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        setCancelable(builder.cancelable);
        // In Android's Dialog, setCanceledOnTouchOutside(true) makes the dialog cancelable again,
        // so cancelable(false) alone does not stop the back key unless cancelOnTouchOutSide(false)
        // is also set.
        setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);
    }

    /**
     * Defaults: empty message, "确定", no-op callback, cancelable, closes on confirm.
     */
    public static final class Builder {

        private final Context context;
        private CharSequence message = "";
        private CharSequence confirmBtnName = "确定";
        /**
         * A no-op default lets the click handler call it without a null check.
         */
        private DialogInterface.OnClickListener onConfirmClick = (dialog, which) -> {
        };
        private boolean cancelable = true;
        private boolean cancelOnTouchOutSide = true;
        private boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(@NonNull CharSequence val) {
            message = val;
            return this;
        }

        public Builder confirmBtnName(@NonNull CharSequence val) {
            confirmBtnName = val;
            return this;
        }

        public Builder onConfirmClickListener(@NonNull DialogInterface.OnClickListener val) {
            onConfirmClick = val;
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
         * false keeps the dialog open after confirm, leaving it to the listener to close.
         */
        public Builder autoDismiss(boolean val) {
            autoDismiss = val;
            return this;
        }

        public NotifyDialog show() {
            NotifyDialog dialog = new NotifyDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
