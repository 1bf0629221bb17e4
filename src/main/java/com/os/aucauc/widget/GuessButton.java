/*
 * Shows one or two buttons whose labels, background colour, visibility and tap actions follow the
 * GuessState passed to switchState. Each InnerState constant pairs a GuessState with its two
 * labels and overrides only the hooks that differ from the defaults. The buttons' click handlers
 * forward every tap to the current constant along with the guess and pay-deposit listeners, and
 * the constant chooses which listener, if any, to call. Callers set those listeners and call
 * switchState as the state changes; the constructor starts in GuessNow.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.GuessAucDetailPresenter.GuessState;
import com.os.aucauc.utils.Resources;
import com.google.common.collect.FluentIterable;

public class GuessButton extends LinearLayout {
    @Bind(R.id.view_guess_btn_left_btn) Button mLeftBtn;
    @Bind(R.id.view_guess_btn_right_btn) Button mRightBtn;

    /**
     * No-op defaults make taps do nothing, rather than throw, before the setters run.
     */
    private View.OnClickListener guessListener = v -> {};
    private View.OnClickListener payDepositListener = v -> {};

    /**
     * Null only during construction. The switchState call at the end of the constructor sets it
     * before any button can be tapped.
     */
    private InnerState currentInnerState;

    public GuessButton(Context context) {
        this(context, null);
    }

    public GuessButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_guess_button, this);
        ButterKnife.bind(this);
        // The lambdas read the listener fields at tap time, so listeners set later still take
        // effect. The action depends on the state current at that tap.
        mLeftBtn.setOnClickListener(v -> currentInnerState.onLeftClick(v, guessListener, payDepositListener));
        mRightBtn.setOnClickListener(v -> currentInnerState.onRightClick(v, guessListener, payDepositListener));
        switchState(GuessState.GuessNow);
    }

    public void switchState(@NonNull GuessState guessState) {
        InnerState innerState = InnerState.fromGuessState(guessState);
        // Switching to the state already shown changes nothing, including visibility, so a bar
        // hidden with hide() stays hidden if the same state is set again.
        if (currentInnerState != innerState) {
            currentInnerState = innerState;
            // visible() is false only for Finished, which hides the whole bar.
            setVisibility(innerState.visible() ? VISIBLE : GONE);
            mLeftBtn.setBackgroundColor(innerState.getBackground());
            mLeftBtn.setText(innerState.btnNames.first);

            mRightBtn.setBackgroundColor(innerState.getBackground());
            // Only Choice has a second label, so it is the only state that shows the right button.
            mRightBtn.setVisibility(innerState.rightPartVisible() ? VISIBLE : GONE);
            mRightBtn.setText(innerState.btnNames.second);
        }
    }

    /*
    ================
      Property
    ================
     */

    /**
     * 设置竞猜按钮监听
     * @param listener 监听
     */
    public void setGuessListener(@NonNull OnClickListener listener) {
        guessListener = listener;
    }

    /**
     * 设置支付定金按钮监听
     * @param listener 监听
     */
    public void setPayDepositListener(@NonNull OnClickListener listener) {
        payDepositListener = listener;
    }

    /**
     * Only forwards to the parent. This listener belongs to the container and is separate from the
     * guess and pay-deposit listeners that the buttons call.
     */
    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * 显示按钮容器
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏按钮容器
     */
    public void hide() {
        setVisibility(GONE);
    }

    /*
    ======================
         Inner State
    ======================
     */

    /**
     * 按钮不同状态内部类
     */
    enum InnerState {
        /**
         * 立即竞猜状态
         */
        GuessNow(GuessState.GuessNow, Pair.create("立即竞猜", "")) {
            @Override
            void onLeftClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {
                guessListener.onClick(v);
            }
        },

        /**
         * 支付定金状态
         */
        PayDeposit(GuessState.PayDeposit, Pair.create("付定金", "")) {
            @Override
            void onLeftClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {
                payDepositListener.onClick(v);
            }
        },

        /**
         * 预览期状态
         */
        Preview(GuessState.PreView, Pair.create("预展中", "")) {
            @Override
            int getBackground() {
                return Color.parseColor("#F77E77");
            }
        },

        /**
         * 竞猜结束状态
         */
        Finished(GuessState.Finish, Pair.create("", "")) {
            @Override
            boolean visible() {
                return false;
            }
        },

        /**
         * 已达到 5 次竞猜上限状态
         */
        ReachMax(GuessState.ReachMax, Pair.create("猜满5次", "")) {
            @Override
            int getBackground() {
                return Resources.color(R.color.bg_btn_pink);
            }
        },

        /**
         * 选择状态（既可以继续竞猜，又可以缴纳定金）
         */
        Choice(GuessState.Choice, Pair.create("继续竞猜", "付定金")) {
            @Override
            void onLeftClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {
                guessListener.onClick(v);
            }

            @Override
            void onRightClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {
                payDepositListener.onClick(v);
            }
        },

        /**
         * RebateComingRight and RebateComing share the same label and colour and differ only in
         * the GuessState they map from.
         */
        RebateComingRight(GuessState.RebateComingRight, Pair.create("即将开拍", "")) {
            @Override
            int getBackground() {
                return Resources.color(R.color.bg_btn_pink);
            }
        },

        RebateComing(GuessState.RebateComing, Pair.create("即将开拍", "")) {
            @Override
            int getBackground() {
                return Resources.color(R.color.bg_btn_pink);
            }
        }
        ;

        InnerState(GuessState guessState, Pair<String, String> btnNames) {
            this.guessState = guessState;
            this.btnNames = btnNames;
        }
        final GuessState guessState;
        final Pair<String, String> btnNames;

        /**
         * These default click hooks do nothing, so left taps act only in GuessNow, PayDeposit and
         * Choice, and right taps act only in Choice.
         */
        void onLeftClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {}
        void onRightClick(View v, OnClickListener guessListener, OnClickListener payDepositListener) {}
        /**
         * Default background for states that do not override it; Preview, ReachMax and both Rebate
         * states supply their own.
         */
        int getBackground() { return Resources.color(R.color.text_brown); }
        boolean visible() { return true; }
        boolean rightPartVisible() { return !TextUtils.isEmpty(btnNames.second); }

        public static InnerState fromGuessState(@NonNull GuessState guessState) {
            // Returns the first constant whose guessState matches by identity. A GuessState with
            // no constant here falls back to GuessNow.
            return FluentIterable.from(values()).firstMatch(innerState -> innerState.guessState == guessState).or(GuessNow);
        }
    }

}
