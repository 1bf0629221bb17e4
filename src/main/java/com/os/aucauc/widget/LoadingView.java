/*
 * Overlay that covers content while a request runs, hides itself on success and, on failure,
 * switches to an error image with a reload button. The constructor inflates the layout, binds the
 * views and enters the loading state, where a rotating image and a prompt are shown. Callers
 * report outcomes through onLoadingSuccess and onLoadingFail. The status field stops a state from
 * being re-entered and lets the delayed fail display skip itself if the status has moved on.
 * Tapping reload notifies the registered listener and returns to loading.
 */
package com.os.aucauc.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.utils.StaticHandler;

import java.util.concurrent.TimeUnit;

/**
 * track the status of request.
 * 用于界面加载经过网络获取数据
 * 1) 显示loading状态知道请求执行结束
 * 2) 请求失败, 显示错误信息, 并提示重新加载
 */
public class LoadingView extends RelativeLayout {

    @Bind(R.id.view_loading_img)
    ImageView mImg;
    @Bind(R.id.view_reloading_img)
    ImageView mReloading;
    @Bind(R.id.view_loading_prompt)
    TextView mPrompt;

    /**
     * Read again by the delayed fail callback to decide whether the error view is still wanted.
     */
    private volatile Status mStatus = Status.Loading;

    private View.OnClickListener reloadListener;
    private ObjectAnimator mRotateAni;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_loading, this);
        // Binding and state setup are skipped in the layout editor, so the bound fields stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            switch2LoadingState();
            // consume clicks so they don't reach the views underneath
            setOnClickListener(v -> {
            });
        }
    }

    public void setReloadListener(OnClickListener listener) {
        reloadListener = listener;
    }

    public boolean isLoadingSuccess() {
        return mStatus == Status.Success;
    }

    /**
     * The animator is ended even when already in Success, so repeated calls only end it again.
     */
    public void onLoadingSuccess() {
        if (mStatus != Status.Success) {
            switch2SuccessState();
        }
        if (mRotateAni != null) {
            mRotateAni.end();
        }
    }

    public void onLoadingFail() {
        if (mStatus != Status.Fail) {
            switch2FailState();
        }
    }

    private void switch2SuccessState() {
        mStatus = Status.Success;
        setVisibility(GONE);
    }

    private void switch2FailState() {
        mStatus = Status.Fail;
        // The fail view appears 5 seconds after the failure is reported, unless the status has
        // changed since.
        StaticHandler.delay(5, TimeUnit.SECONDS, () -> {
            if (mStatus == Status.Fail) {
                showFailView();
            }
        });
    }

    final void showFailView() {
        setVisibility(VISIBLE);
        mReloading.setVisibility(VISIBLE);
        mReloading.setOnClickListener(v -> {
            if (reloadListener != null) {
                // The listener receives the prompt view as its click argument, not the reload
                // button.
                reloadListener.onClick(mPrompt);
            }
            // Returning to loading hides the reload button and restarts the spinner with a fresh
            // animator.
            switch2LoadingState();
        });
        if (mRotateAni != null) {
            mRotateAni.end();
        }
        mImg.setImageResource(R.drawable.loading_fail2);
        mPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        mPrompt.setText(new SpannableStringBuilder("攻城狮和服务器私奔了，暂时未找到"));
    }

    private void switch2LoadingState() {
        mStatus = Status.Loading;
        setVisibility(VISIBLE);
        mReloading.setVisibility(GONE);
        mImg.setImageResource(R.drawable.load_refreshing);
        startImgAnimate(mImg);
        mPrompt.setText("数据加载中...");
    }

    private void startImgAnimate(ImageView img) {
        // One full 0 to 360 degree turn every 1000 ms, restarted without limit until end() is
        // called on success or when the fail view shows.
        mRotateAni = ObjectAnimator.ofFloat(img, "rotation", 0, 360);
        mRotateAni.setDuration(1000);
        mRotateAni.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAni.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAni.start();
    }

    private enum Status {
        Loading, Success, Fail
    }
}
