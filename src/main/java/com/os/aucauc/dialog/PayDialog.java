/*
 * A password prompt that shows a title, an intro and a formatted amount in yuan, built and shown
 * by Builder.show. The confirm button rejects an empty password with a toast and keeps the dialog
 * open; otherwise it closes the dialog and then passes the text to the listener. The close button
 * cancels the dialog, and the listener is not called.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.utils.FontManager;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Toasts;

import rx.functions.Action1;

/**
 * Asks the pay password for an amount and hands it to the listener, then closes. Configured only
 * through Builder.
 */
public class PayDialog extends Dialog {

    private PayDialog(Builder builder) {
        super(builder.context, R.style.PayDialog);
        setContentView(R.layout.dialog_pay);
        FontManager.changeFont(this);
        ((TextView) findViewById(R.id.dialog_pay_title)).setText(builder.title);
        ((TextView) findViewById(R.id.dialog_pay_intro)).setText(builder.intro);
        ((TextView) findViewById(R.id.dialog_pay_money)).setText(MoneyFormatter.formatMoney(builder.money) + "元");
        // money is used only for the amount text and is never passed to the listener.
        EditText password = (EditText) findViewById(R.id.dialog_pay_password);
        findViewById(R.id.dialog_pay_close).setOnClickListener(view -> cancel());
        findViewById(R.id.dialog_pay_confirm).setOnClickListener(view -> {
            String pwd = password.getText().toString();
            if (pwd.isEmpty()) {
                Toasts.show(getContext(), "请输入支付密码");
                return;
            }
            // The dialog is dismissed before the listener runs, so anything the listener shows
            // does not sit under this prompt.
            dismiss();
            builder.listener.call(pwd);
        });
    }

    /**
     * Defaults: title "余额支付", intro "支付金额", amount 0, no-op listener.
     */
    public static final class Builder {

        private final Context context;
        /**
         * Stays 0.0 when money is never set, and then shows as formatMoney(0) followed by 元.
         */
        private double money;
        private CharSequence title = "余额支付";
        private CharSequence intro = "支付金额";
        /**
         * A no-op default lets confirm call it without a null check.
         */
        private Action1<String> listener = password -> {
        };

        public Builder(Context context) {
            this.context = context;
        }

        public Builder money(double val) {
            money = val;
            return this;
        }

        public Builder title(@NonNull CharSequence val) {
            title = val;
            return this;
        }

        public Builder intro(@NonNull CharSequence val) {
            intro = val;
            return this;
        }

        public Builder setUserConfirmListener(@NonNull Action1<String> val) {
            listener = val;
            return this;
        }

        public PayDialog show() {
            PayDialog dialog = new PayDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
