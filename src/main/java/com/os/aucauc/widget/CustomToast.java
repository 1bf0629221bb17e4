/*
 * Shows a notification banner in its own window at the top of the screen through WindowManager,
 * apart from any activity's view tree. showCustomToast inflates the layout, adds it with the
 * window parameters set in the constructor, and slides it down. When that slide ends, a slide-up
 * starts after 2200 ms, and the end of the slide-up removes the view. A tap or an upward swipe
 * closes the banner early, and a tap also calls the registered listener. One view at a time is
 * held in mView, shared by the show, hide, animation and touch code.
 */
package com.os.aucauc.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.os.aucauc.R;

public class CustomToast implements View.OnTouchListener {
    private View mView;
    /**
     * Raw screen Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a swipe
     * from a tap.
     */
    private int mStartY;
    /**
     * Time in ms of the previous ACTION_UP; an up within 1500 ms of it is ignored.
     */
    private long mLastUpTime = 0L;
    /**
     * Measured height of the inflated banner, the distance both slides travel.
     */
    private int mStartHeight;
    private Context mContext;
    private WindowManager mWM;
    private WindowManager.LayoutParams mParams;
    private ObjectAnimator mTransDownAni;
    private ObjectAnimator mTransUpAni;
    private CustomToastListener mCustomToastListener;

    public CustomToast(Context mContext) {
        super();
        this.mContext = mContext;
        mWM = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // TYPE_PHONE up to API 18, TYPE_TOAST after; both are system window types, so the banner
        // is not attached to an activity's window.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = 0;
        mParams.y = 0;
        // Not focusable, so key input stays with the app below; the window also keeps the screen
        // on and shows over the lock screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
    }

    /**
     * 实现顶部View
     */
    public void showCustomToast(String title, String content) {
        // mView only ever refers to the most recently inflated view, so a toast still showing is
        // removed first.
        hideCustomToast();
        mView = View.inflate(mContext, R.layout.layout_notification, null);
        if (mView != null) {
            // measure(0,0) measures with UNSPECIFIED specs, giving the banner's natural height
            // before it is laid out, which the slide distance needs.
            mView.measure(0,0);
            mStartHeight=mView.getMeasuredHeight();
            TextView mTitle=mView.findViewById(R.id.tv_notification_title);
            TextView mContent=mView.findViewById(R.id.tv_notification_content);
            mTitle.setText(title);
            mContent.setText(content);
            //设置监听浮动窗口的触摸移动
            mView.setOnTouchListener(this);
            mWM.addView(mView, mParams);
            ScrollDownAni(mView);
        }
    }

    /**
     * 用于隐藏Toast提示框
     */
    public void hideCustomToast() {
        if (mView != null) {
            if (mView.getParent()!=null){
                mWM.removeView(mView);
            }
            mView = null;
        }
    }

    /**
     * 顶部View向下弹出动画
     */
    private void ScrollDownAni(View view) {
        // Starts one full height above its final spot, e.g. a 200 px banner moves from -200 to 0
        // over 350 ms.
        mTransDownAni=ObjectAnimator.ofFloat(view,"translationY",-mStartHeight,0);
        mTransDownAni.setDuration(350).start();
        // Added after start(), yet onAnimationEnd still fires because the animation advances on
        // later frames.
        mTransDownAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeps the banner shown for 2200 ms, then slides it up.
                ScrollUpAni(mView,2200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 顶部View向上滚动动画
     */
    private void ScrollUpAni(View view, long time) {
        mTransUpAni=ObjectAnimator.ofFloat(view,"translationY",0,-mStartHeight);
        // The delay is 2200 ms after the slide-down, or 0 when a touch closes the banner.
        mTransUpAni.setStartDelay(time);
        mTransUpAni.setDuration(350).start();
        mTransUpAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view here also clears mView, so a later hide or show finds nothing
                // left to remove.
                hideCustomToast();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                long dPlayTime=mTransDownAni.getCurrentPlayTime();
                // mTransUpAni is null until the first slide-up is created; that case counts as
                // play time 0.
                long uPlayTime = mTransUpAni == null ? 0 : mTransUpAni.getCurrentPlayTime();
                int newY = (int)event.getRawY();
                long newUpTime=System.currentTimeMillis();
                long diffTime= newUpTime-mLastUpTime;
                mLastUpTime=newUpTime;
                Log.v("测试","last"+mLastUpTime+",---diff:"+newUpTime);
                Log.v("测试","diff:"+diffTime);
                // Negative dy means the finger moved up; e.g. down at 300 and up at 260 gives -40,
                // below -15, a swipe; up at 295 gives -5, handled as a tap.
                int dy = newY - mStartY;
                Log.v("测试","点下抬起y轴距离dy----1："+dy);
                // The gesture is acted on only when both play times read 0, as an animator that is
                // not running reports, and more than 1500 ms have passed since the previous up.
                if (dPlayTime==0&&uPlayTime==0&&diffTime>1500){
                    Log.v("测试","点下抬起y轴距离dy ---for in："+dy);
                    if(dy < -15)//向上滑动
                    {
                        Log.v("测试","点下抬起y轴距离dy ---if ---in："+dy);
                        ScrollUpAni(mView, 0);
                    }else{
                        Log.v("测试","触摸点击事件被触发了");
                        // A tap reports to the listener before closing, so setCustomToastListener
                        // has to be called before the banner can be tapped.
                        mCustomToastListener.setPush();
                        ScrollUpAni(mView, 0);
                    }
                }
                break;
        }
        // Returns true for every action, so the view keeps receiving the gesture through
        // ACTION_UP.
        return true;
    }

    /**
     * Callback run when the banner is tapped rather than swiped up.
     */
    public interface CustomToastListener{
        void setPush();
    }
    public void setCustomToastListener(CustomToastListener customToastListener) {
        mCustomToastListener = customToastListener;
    }

}
