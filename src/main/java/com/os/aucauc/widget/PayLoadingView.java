/*
 * An overlay that shows a spinning image and a loading prompt and hides itself on success. After a
 * failure it waits five seconds before showing a fail image, a message and a reload button.
 * mStatus records Loading, Success or Fail, and the delayed task rechecks it, so a success or a
 * reload within the wait means the fail view is never shown. Tapping reload calls the caller's
 * listener and then returns to the loading state with a fresh animation.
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

public class PayLoadingView extends RelativeLayout {

    @Bind(R.id.view_loading_img) ImageView mImg;
    @Bind(R.id.view_reloading_img) ImageView mReloading;
    @Bind(R.id.view_loading_prompt) TextView mPrompt;
    private ObjectAnimator mRotateAni;
    private enum Status{Loading, Success, Fail}
    private volatile Status mStatus = Status.Loading;

    private OnClickListener reloadListener;

    public PayLoadingView(Context context) {
        this(context, null);
    }

    public PayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_pay_loading, this);
        if(!isInEditMode()){
            ButterKnife.bind(this);

            switch2LoadingState();

            //防止点击透传到下层视图
            setOnClickListener(v->{

            });
        }
    }

    public void setReloadListener(OnClickListener listener){
        reloadListener = listener;
    }

    public boolean isLoadingSuccess(){
        return mStatus == Status.Success;
    }

    /**
     * The animator is ended even when the state was already Success, so a repeated call still
     * stops the spin.
     */
    public void onLoadingSuccess(){
        if(mStatus != Status.Success){
            switch2SuccessState();
        }
        if(mRotateAni != null){
            mRotateAni.end();
        }
    }

    /**
     * A second failure while already Fail schedules no new delayed check.
     */
    public void onLoadingFail(){
        if(mStatus != Status.Fail){
            switch2FailState();
        }
    }

    private void switch2SuccessState(){
        mStatus = Status.Success;
        setVisibility(View.GONE);
    }

    private void switch2FailState(){
        mStatus = Status.Fail;
        // The fail view appears 5000 ms (5 s) after the status changes to Fail, if it is still Fail.
        StaticHandler.delay(5000L, TimeUnit.MILLISECONDS, ()->{
            if(mStatus == Status.Fail){
                showFailView();
            }
        });
    }

    final void showFailView(){
        setVisibility(View.VISIBLE);
        mReloading.setVisibility(VISIBLE);
        // The listener receives mPrompt as its view argument, not the reload button.
        mReloading.setOnClickListener(v->{
            if(reloadListener != null){
                reloadListener.onClick(mPrompt);
            }
            switch2LoadingState();
        });
        // Ending the animator jumps rotation to its end value of 360 degrees, which looks the same
        // as 0, so the fail image shows upright.
        if(mRotateAni!= null){
            mRotateAni.end();
        }
        mImg.setImageResource(R.drawable.loading_pay_fail);
        mPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        mPrompt.setText(new SpannableStringBuilder("攻城狮和服务器私奔了，暂时未找到"));

    }

    private void switch2LoadingState(){
        mStatus = Status.Loading;
        setVisibility(View.VISIBLE);
        mReloading.setVisibility(GONE);
        mImg.setImageResource(R.drawable.load_refreshing);
        // A new animator replaces mRotateAni on each entry into loading; only showFailView and
        // onLoadingSuccess end it.
        startImgAnimate(mImg);
        mPrompt.setText("数据加载中...");
    }

    private void startImgAnimate(ImageView img){
        mRotateAni = ObjectAnimator.ofFloat (img, "rotation", 0F, 360F);

        // Makes one full turn every 1000 ms and restarts from 0 forever until end() is called.
        mRotateAni.setDuration(1000);
        mRotateAni.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAni.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAni.start();
    }
}
