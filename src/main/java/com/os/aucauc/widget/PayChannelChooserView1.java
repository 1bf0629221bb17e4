/*
 * A pay-channel picker that inflates its layout, binds the Alipay checkbox and its container, and
 * hands the checkbox list to a RadioConstraint, whose check id is used as the current selection.
 * Tapping an enabled container checks its box through the constraint. The constraint's change
 * callback maps the checked id back to a PayChannel and passes it to the listener. CK2CHANNEL
 * turns checkbox ids into channels, and CHANNEL2CONTAINER turns channels into container ids for
 * showing or hiding rows. The constraint and list are only set outside edit mode, so most public
 * methods need a running app.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.utils.RadioConstraint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class PayChannelChooserView1 extends LinearLayout {

    /**
     * Maps a checkbox id to its channel; any id without an entry, such as -1, reads as null in
     * getSelectedChannel.
     */
    private static final SparseArray<PayChannel> CK2CHANNEL = new SparseArray<>();

    private static final Map<PayChannel, Integer> CHANNEL2CONTAINER;

    @Bind(R.id.channel_ZHI_FU_BAO_ck) CheckBox mAliPayCk;
    @Bind(R.id.channel_ZHI_FU_BAO_container) ViewGroup mAliPayContainer;

    /**
     * Checkboxes scanned by resetCheckedFocus; a fixed-size list from Arrays.asList.
     */
    List<CheckBox> mList;

    private Action1<PayChannel> mOnCheckedChangeListener;
    private RadioConstraint<CheckBox> mRadioConstraint;

    static {
        CK2CHANNEL.append(R.id.channel_ZHI_FU_BAO_ck, PayChannel.AliPay);
    }

    static {
        CHANNEL2CONTAINER = new HashMap<>();
        CHANNEL2CONTAINER.put(PayChannel.AliPay, R.id.channel_ZHI_FU_BAO_container);
    }

    public PayChannelChooserView1(Context context) {
        this(context, null);
    }

    public PayChannelChooserView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChannelChooserView1(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_pay_channel1, this);
        if(!isInEditMode()){
           /*
             * 绑定控件到view
             */
            ButterKnife.bind(this);

               /*
             * 把所有的checkBox 保存到一个 list
             */
            mList = Arrays.asList(mAliPayCk);

          //创建单选约束器
            mRadioConstraint = new RadioConstraint<>(Arrays.asList(mAliPayCk),(buttonView, isChecked) -> {
                onCheckedChannelChanged();
            });

            bindStatus(mAliPayContainer, mAliPayCk);

        }
    }

    public void setCheckedFocus(boolean check){

        mAliPayCk.setChecked(check);

    }

    /**
     * Unchecks the first checked box only when the constraint reports a check id other than -1;
     * with nothing checked it does nothing.
     */
    public void resetCheckedFocus(){

        if(mRadioConstraint.getCheckId()!=-1){

            for (CheckBox ck : mList) {

                if (ck.isChecked()) {

                    ck.setChecked(false);

                    return;
                }
            }
        }

    }

    private void onCheckedChannelChanged(){
        PayChannel channel = getSelectedChannel();
        if(mOnCheckedChangeListener != null){
            mOnCheckedChangeListener.call(channel);
        }
    }

    public void setOnCheckedChannelChangeListener(Action1<PayChannel> checkedChannelListener){
        mOnCheckedChangeListener = checkedChannelListener;
        onCheckedChannelChanged();//手动调用一次，通知当前选中的支付方式
    }

    /**
     * 设置合法的支付方式
     *
     */
    public void setValidChannels(@NonNull PayChannel[] channels){
        // Copied into a list only for contains; channels with no entry in CHANNEL2CONTAINER are
        // ignored, and hiding a row leaves its checkbox state unchanged.
        List<PayChannel> channelList = new ArrayList<>(Arrays.asList(channels));
        for (PayChannel channel : CHANNEL2CONTAINER.keySet()) {
            Integer viewId = CHANNEL2CONTAINER.get(channel);
            View view = this.findViewById(viewId);
            if(channelList.contains(channel)){
                view.setVisibility(View.VISIBLE);//显示
            } else {
                view.setVisibility(View.GONE);//隐藏起来
            }
        }
    }

    public PayChannel getSelectedChannel() {
        int id = mRadioConstraint.getCheckId();
        // With no box checked, e.g. check id -1, this returns null, so listeners must accept null.
        return CK2CHANNEL.get(id, null);
    }

    public int getSelectedChannelId() {
        return mRadioConstraint.getCheckId();
    }

    public void setBalance(double availableBalance,boolean enough){
    }

    /**
     * 实现选中部分
     */
    private void bindStatus(ViewGroup container, CheckBox checkBox) {
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled checkbox keeps its row clickable, but the tap selects nothing.
                if(checkBox.isEnabled()){
                    mRadioConstraint.check(checkBox.getId());
                }
            }
        });
    }
}
