/*
 * A button whose color, label and visibility follow an auction state. The public switchState maps
 * a RebateAucDetailPresenter.RebateState through stateMap to a State. The private switchState
 * applies that State's background, text and visibility and emits it on stateObserver. Clicks go to
 * this class's own onClick, which forwards them to the bid-now or confirm-bid listener depending
 * on the current state, while the inherited setOnClickListener is disabled.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.RebateAucDetailPresenter;
import com.os.aucauc.utils.Resources;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 根据拍卖状态切换显示的按钮：预展、立即抢购、确认出价、领先、已被抢购
 */
public class RebateButton extends Button implements View.OnClickListener {

    private State currentState;
    /**
     * Has entries for PreView, BidNow, Finished and Leading only; ConfirmBid has none, so the
     * public switchState never selects it.
     */
    private Map<RebateAucDetailPresenter.RebateState, State> stateMap = new HashMap<>();
    private OnClickListener bidNowOnClickListener;
    private OnClickListener confirmBidClickListener;
    /**
     * A PublishSubject passes on only later states. The PreView emitted in the constructor happens
     * before anyone can subscribe, so new subscribers should read getCurrentState for the starting
     * value.
     */
    public PublishSubject<State> stateObserver;

    public enum State {
        /**
         * 领先
         * 显示[当前领先]，不可点击
         */
        Leading (Color.parseColor("#FAC3C3"), "当前领先",    VISIBLE),
        /**
         * 显示[立即抢购]，可以点击
         */
        BidNow(Resources.color(R.color.text_brown),   "立即抢购",  VISIBLE),
        /**
         * 确认出价
         * 显示[确认出价], 按钮颜色同上，可以点击
         */
        ConfirmBid(Resources.color(R.color.text_brown),   "确认出价",   VISIBLE),
        /**
         * 交易完成
         * 按钮颜色为灰色#BFBFBF，文字内容为[已被抢购]
         */
        Finished(Color.parseColor("#BFBFBF"),    "已被抢购", VISIBLE),

        /**
         * 预展
         * 显示[预展中]
         */
        PreView(Color.parseColor("#FAC3C3"),   "预展中", VISIBLE);

        /**
         * background is passed to setBackgroundColor, so it must be a color int; visibility is
         * VISIBLE for every constant.
         */
        final int background;
        final String buttonName;
        final int visibility;

        State(int background, String buttonName, int visibility){
            this.background = background;
            this.buttonName = buttonName;
            this.visibility = visibility;
        }
    }

    public RebateButton(Context context){
        this(context, null);
    }

    public RebateButton(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RebateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //拍卖状态到按钮状态的映射
        stateMap.put(RebateAucDetailPresenter.RebateState.PreView, State.PreView);
        stateMap.put(RebateAucDetailPresenter.RebateState.BidNow, State.BidNow);
        stateMap.put(RebateAucDetailPresenter.RebateState.Finished, State.Finished);
        stateMap.put(RebateAucDetailPresenter.RebateState.Leading, State.Leading);

        //初始化为空的Listener
        bidNowOnClickListener = v->{};

        confirmBidClickListener = v->{};

        // Created before the first switchState, which emits on it.
        stateObserver = PublishSubject.create();

        // Registered through super because this class's own setOnClickListener ignores its
        // argument.
        super.setOnClickListener(this);
        switchState(RebateAucDetailPresenter.RebateState.PreView);
    }

    /**
     * 轮换当前的状态
     */
    public void switchState(@NonNull RebateAucDetailPresenter.RebateState rebateState){
        State state = stateMap.get(rebateState);
        switchState(state);
    }

    /**
     * 切换到指定状态并更新按钮外观
     */
    private void switchState(State state){
        // An unchanged state is skipped, so subscribers see no repeated values and the view is not
        // restyled.
        if(state != currentState){
            currentState = state;
            //通知订阅者状态改变
            stateObserver.onNext(currentState);

            setVisibility(currentState.visibility);
            setBackgroundColor(currentState.background);
            setText(currentState.buttonName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Completes the subject on detach; it is not recreated, so a reattached button emits
        // nothing further.
        stateObserver.onCompleted();
    }

    /**
     * 外界的事件订阅
     */
    public Observable<State> observeStateChange(){
        return stateObserver.asObservable();
    }

    /**
     * 返回当前状态
     */
    public State getCurrentState() {
        return currentState;
    }

    public void setOnConfirmBidClickListener(@NonNull OnClickListener listener){
        this.confirmBidClickListener = listener;
    }

    public void setOnBidNowOnClickListener(@NonNull OnClickListener listener){
        this.bidNowOnClickListener = listener;
    }

    @Deprecated
    @Override
    public final void setOnClickListener(OnClickListener l) {
    }

    /**
     * Clicks in Leading, Finished and PreView do nothing; until the setters are called, both
     * listeners are empty lambdas.
     */
    @Override
    public void onClick(View v) {
        if (currentState == State.BidNow) {
            bidNowOnClickListener.onClick(v);
        } else if(currentState == State.ConfirmBid) {
            confirmBidClickListener.onClick(v);
        }
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
    }
}
