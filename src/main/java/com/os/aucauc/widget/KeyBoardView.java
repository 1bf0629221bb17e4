/*
 * On-screen numeric keypad that builds a non-negative number of at most MAX_LENGTH digits, stored
 * as a deque of single digits. Digit and backspace clicks edit the deque and pass the new value to
 * the number-change listener; setNumber replaces the digits without notifying that listener. The
 * display text always goes through a replaceable formatter, and the confirm button hands the
 * current value to its listener at click time.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;

import rx.functions.Func1;

public class KeyBoardView extends RelativeLayout {
    /**
     * Nine digits keep typed values at or below 999,999,999, well inside long range, so parsing
     * cannot overflow.
     */
    public static final int MAX_LENGTH = 9;

    @Bind(R.id.keyboard_number_tv) TextView mNumberTv;
    @Bind(R.id.keyboard_backspace) TextView mBackspaceView;
    @Bind(R.id.keyboard_left_tv) TextView mLeftTv;
    @Bind(R.id.keyboard_right_tv) TextView mRightTv;
    @Bind(R.id.keyboard_time_and_deposit_desc)
    RelativeLayout mTimeAndDepositContainer;

    @Bind(R.id.keyboard_n0) Button mN0;
    @Bind(R.id.keyboard_n1) Button mN1;
    @Bind(R.id.keyboard_n2) Button mN2;
    @Bind(R.id.keyboard_n3) Button mN3;
    @Bind(R.id.keyboard_n4) Button mN4;
    @Bind(R.id.keyboard_n5) Button mN5;
    @Bind(R.id.keyboard_n6) Button mN6;
    @Bind(R.id.keyboard_n7) Button mN7;
    @Bind(R.id.keyboard_n8) Button mN8;
    @Bind(R.id.keyboard_n9) Button mN9;
    @Bind(R.id.keyboard_cancel) Button mCancel;
    @Bind(R.id.keyboard_confirm) Button mConfirm;

    public interface OnNumberChangeListener {
        void onNumberChange(long number);
    }

    public interface OnConfirmClickListener {
        void onConfirm(View view, long number);
    }

    /**
     * No-op default, so digit and backspace clicks can notify without a null check.
     */
    private OnNumberChangeListener onNumberChangeListener = number -> {};
    private Func1<Long, CharSequence> numberFormat = number -> String.valueOf(number);
    /**
     * Digits are stored most significant first, and an empty deque means zero. Leading zeros can
     * be stored (typing 0 then 5 gives [0,5], value 5), and they count toward MAX_LENGTH.
     */
    private Deque<Integer> currentNumbers = new LinkedList<>();

    public KeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_keyboard2, this);
        ButterKnife.bind(this);
        // apply passes each button's position in this list, so the order mN0..mN9 makes button n
        // append digit n.
        ButterKnife.apply(Arrays.asList(mN0, mN1, mN2, mN3, mN4, mN5, mN6, mN7, mN8, mN9), (view, index) -> view.setOnClickListener(v -> onNumberClick(index)));
        mBackspaceView.setOnClickListener(v -> onBackspaceClick());
        // The no-op listener makes the keypad itself clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        setOnClickListener(v -> {});

        // Starts with an empty digit deque and shows 0 through the formatter.
        setNumber(0);
    }

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnNumberChangeListener(@NonNull OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public void setLeftIntro(CharSequence intro) {
        mLeftTv.setText(intro);
    }

    public void setRightIntro(CharSequence intro) {
        mRightTv.setText(intro);
    }

    /**
     * Negative values are rejected before any state changes; valid values update the digits and
     * display but do not fire the change listener.
     */
    public void setNumber(long number) {
        if (number < 0) {
            throw new IllegalArgumentException("must >= 0");
        }
        setNumberInner(number);
    }

    public void setNumberFormat(@NonNull Func1<Long, CharSequence> numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setOnCancelClickListener(@NonNull OnClickListener onCancelClickListener) {
        mCancel.setOnClickListener(onCancelClickListener);
    }

    public void setOnConfirmClickListener(@NonNull OnConfirmClickListener onConfirmClickListener) {
        // currentNumber() is read on each click, so confirm reports whatever is entered at that
        // moment.
        mConfirm.setOnClickListener(v -> onConfirmClickListener.onConfirm(mConfirm, currentNumber()));
    }

    private void showNumberInner(long number) {
        mNumberTv.setText(numberFormat.call(number));
    }

    private void onNumberChanged(long number) {
        showNumberInner(number);
        onNumberChangeListener.onNumberChange(number);
    }

    /**
     * Zero stores no digits, so the next typed digit starts a fresh number rather than following a
     * 0. Other values are split by their decimal characters: 305 becomes [3,0,5].
     */
    private void setNumberInner(long number) {
        currentNumbers.clear();
        if (number == 0) {
            showNumberInner(0);
        } else {
            for (char c : String.valueOf(number).toCharArray()) {
                currentNumbers.addLast(Integer.valueOf(String.valueOf(c)));
            }
            showNumberInner(currentNumber());
        }

    }

    private void onNumberClick(int number) {
        // Once nine digits are stored, further digit clicks are ignored and fire no change event.
        if (currentNumbers.size() < MAX_LENGTH) {
            currentNumbers.addLast(number);
            onNumberChanged(currentNumber());
        }
    }

    public long currentNumber() {
        // Joins the digits into a string and parses it: [0,4,2] gives "042" and then 42, and an
        // empty deque gives 0.
        ArrayList<Integer> numbers = new ArrayList<>(currentNumbers);
        final String numberString = TextUtils.join("", numbers);
        return TextUtils.isEmpty(numberString) ? 0 : Long.parseLong(numberString);
    }

    private void onBackspaceClick() {
        // Backspace on an empty deque does nothing; removing the only digit of [7] leaves it
        // empty, which reads as 0.
        if (currentNumbers.size() > 0) {
            currentNumbers.removeLast();
            onNumberChanged(currentNumber());
        }
    }

    public void setTimeAndDepositContainerGone(){
        mTimeAndDepositContainer.setVisibility(GONE);
    }
}
