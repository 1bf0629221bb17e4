/*
 * Builds a two-button confirmation dialog from a fluent Builder that collects the message, button
 * labels, click listeners and cancel options. build passes the Builder to the private constructor,
 * which inflates the layout, binds the views, applies the font and copies every setting onto the
 * dialog in one pass, so later changes to the Builder do not reach a dialog already built. Either
 * button first runs its listener with the dialog and its constant. The negative one then always
 * dismisses, and the positive one dismisses only when dontDismiss is false.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.utils.FontManager;

public class ConfirmDialog extends Dialog {

  /**
   * Passed as the which argument to the click listeners, telling them which button fired.
   */
  public static final int NEGATIVE_BUTTON = 0;
  public static final int POSITIVE_BUTTON = 1;

  @Bind(R.id.dialog_configurable_content)
  TextView            mContent;
  @Bind(R.id.dialog_configurable_negative_btn)
  Button              mNegativeBtn;

  public Button getNegativeBtn() {
    return mNegativeBtn;
  }

  public void setNegativeBtn(Button negativeBtn) {
    mNegativeBtn = negativeBtn;
  }

  @Bind(R.id.dialog_configurable_positive_btn)
  Button mPositiveBtn;

  private ConfirmDialog(final Builder builder) {

    super(builder.context, R.style.ConfirmDialog);

    // The layout is set inside the constructor rather than in onCreate because the fields below
    // are bound and filled right away, and ButterKnife.bind needs the views to exist.
    setContentView(R.layout.dialog_confirm);

    ButterKnife.bind(this);

    FontManager.changeFont(this);

    mContent.setText(builder.message);

    mNegativeBtn.setText(builder.negativeBtnName);

    mNegativeBtn.setOnClickListener(view -> {
      builder.onNegativeClick.onClick(this, NEGATIVE_BUTTON);
      this.dismiss();
    });

    mPositiveBtn.setText(builder.positiveBtnName);

    mPositiveBtn.setOnClickListener(view -> {

      builder.onPositiveClick.onClick(this, POSITIVE_BUTTON);

      if (!builder.dontDismiss) {
        this.dismiss();
      }

    });

    setCancelable(builder.cancelable);

    setCanceledOnTouchOutside(builder.cancelOnTouchOutSide);

    // onCancel and onDismiss default to null, so unless the caller set them no listener is
    // installed.
    setOnCancelListener(builder.onCancel);

    setOnDismissListener(builder.onDismiss);
  }


  public static final class Builder {

    private final Context context;
    private CharSequence negativeBtnName = "取消";
    private CharSequence positiveBtnName = "确定";
    private CharSequence message         = "";
    /**
     * No-op defaults let the button handlers call these without a null check when the caller sets
     * none.
     */
    private DialogInterface.OnClickListener onPositiveClick      = (dialog, which) -> {

    };
    private DialogInterface.OnClickListener onNegativeClick      = (dialog, which) -> {

    };
    private DialogInterface.OnDismissListener onDismiss            ;
    private DialogInterface.OnCancelListener  onCancel             ;
    private boolean                      cancelOnTouchOutSide = true;
    private boolean                      cancelable           = true;
    private boolean                      dontDismiss          = false;

    public Builder(Context context) {

      this.context = context;
    }

    public Builder negativeBtnName(@NonNull CharSequence val) {

      negativeBtnName = val;
      return this;
    }

    public Builder positiveBtnName(CharSequence val) {

      positiveBtnName = val;
      return this;
    }

    public Builder message(@NonNull CharSequence val) {

      message = val;
      return this;
    }

    public Builder onPositiveClick(@NonNull DialogInterface.OnClickListener val) {

      onPositiveClick = val;
      return this;
    }

    public Builder onNegativeClick(@NonNull DialogInterface.OnClickListener val) {

      onNegativeClick = val;
      return this;
    }

    public Builder cancelOnTouchOutSide(boolean val) {

      cancelOnTouchOutSide = val;
      return this;
    }

    /**
     * True means the positive button does not dismiss.
     */
    public Builder dontDismiss(boolean val) {

      dontDismiss = val;
      return this;
    }

    public Builder cancelable(boolean val) {

      cancelable = val;
      return this;
    }

    public Builder onDismiss(@NonNull DialogInterface.OnDismissListener val) {

      onDismiss = val;
      return this;
    }

    public Builder onCancel(@NonNull DialogInterface.OnCancelListener val) {

      onCancel = val;
      return this;
    }

    public ConfirmDialog build() {

      return new ConfirmDialog(this);
    }

    /**
     * Builds and shows a fresh dialog on every call, so calling it twice shows two dialogs.
     */
    public void show() {

      build().show();
    }

  }

}
