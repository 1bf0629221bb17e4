/*
 * Payment-method chooser with three rows (coupon, balance, AliPay), each a container holding a
 * checkbox, where the checked box decides the selected PayChannel. The constructor binds the
 * views, groups the three boxes under a RadioConstraint and checks AliPay by default. It leaves
 * coupon and balance disabled until setUsableCouponCount or setBalance enables them. Tapping an
 * enabled row checks its box through the constraint, and each check change reports the channel
 * mapped from the checked box's id to the listener. setValidChannels hides the rows whose channel
 * is not offered.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.RadioConstraint;
import com.os.aucauc.utils.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

public class PayChannelChooserView extends LinearLayout {

    @Bind(R.id.channel_coupon_ck)
    CheckBox mCouponCk;
    @Bind(R.id.channel_coupon_quantity_tv)
    TextView mCouponQuantityTv;
    @Bind(R.id.channel_coupon_container)
    ViewGroup mCouponContainer;

    @Bind(R.id.channel_balance_quantity_tv)
    TextView mBalanceQuantityTv;
    @Bind(R.id.channel_balance_indicator_tv)
    TextView mBalanceView;
    @Bind(R.id.channel_balance_ck)
    CheckBox mBalanceCk;
    @Bind(R.id.channel_balance_container)
    ViewGroup mBalanceContainer;

    @Bind(R.id.channel_ZHI_FU_BAO_ck)
    CheckBox mAliPayCk;
    @Bind(R.id.channel_ZHI_FU_BAO_container)
    ViewGroup mAliPayContainer;

    /**
     * Maps each checkbox id to its channel; getSelectedChannel reads from it.
     */
    private static final SparseArray<PayChannel> CK2CHANNEL = new SparseArray<>();
    static {
        CK2CHANNEL.append(R.id.channel_coupon_ck, PayChannel.Coupon);
        CK2CHANNEL.append(R.id.channel_balance_ck, PayChannel.Balance);
        CK2CHANNEL.append(R.id.channel_ZHI_FU_BAO_ck, PayChannel.AliPay);
    }

    /**
     * Maps each channel to its container id; setValidChannels iterates it to show or hide rows.
     */
    private static final Map<PayChannel, Integer> CHANNEL2CONTAINER = new HashMap<>();
    static {
        CHANNEL2CONTAINER.put(PayChannel.Coupon, R.id.channel_coupon_container);
        CHANNEL2CONTAINER.put(PayChannel.Balance, R.id.channel_balance_container);
        CHANNEL2CONTAINER.put(PayChannel.AliPay, R.id.channel_ZHI_FU_BAO_container);
    }

    private RadioConstraint<CheckBox> mRadioConstraint;

    List<CheckBox> mList;

    public PayChannelChooserView(Context context) {
        this(context, null);
    }

    public PayChannelChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChannelChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_pay_channel, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            mList = Arrays.asList(mAliPayCk,mBalanceCk);
            // The change callback ignores its arguments and re-derives the selection from the
            // constraint's check id.
            mRadioConstraint = new RadioConstraint<>(Arrays.asList(mAliPayCk, mCouponCk, mBalanceCk), (buttonView, isChecked) -> onCheckedChannelChanged());
            // Coupon and balance start disabled, so taps on their rows are ignored until
            // setBalance or setUsableCouponCount enables them.
            mBalanceCk.setEnabled(false);
            mCouponCk.setEnabled(false);
            mAliPayCk.setChecked(true);
            bindStatus(mCouponContainer, mCouponCk);
            bindStatus(mBalanceContainer, mBalanceCk);
            bindStatus(mAliPayContainer, mAliPayCk);

        }
    }

    private Action1<PayChannel> mOnCheckedChangeListener;

    private void onCheckedChannelChanged() {
        PayChannel selectedChannel = getSelectedChannel();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.call(selectedChannel);
        }
    }

    public void setOnCheckedChannelChangeListener(Action1<PayChannel> checkedChannelListener) {
        mOnCheckedChangeListener = checkedChannelListener;
        // 公用一块代码
        onCheckedChannelChanged();

    }

    /**
     * Unchecks whichever of the AliPay and balance boxes is checked, then checks balance.
     */
    public void setBalanceChecked(){
        for (CheckBox cb:mList){
            if (cb.isChecked()){
               cb.setChecked(false);
            }
        }
        mBalanceCk.setChecked(true);
    }

    public void setValidChannels(@NonNull PayChannel[] channels) {

        // Channels not in the array have their row set GONE. An empty array hides all three rows,
        // and duplicate entries have no extra effect.
        List<PayChannel> channelList = new ArrayList<>(Arrays.asList(channels));
        for (PayChannel channel : CHANNEL2CONTAINER.keySet()) {
            Integer viewId = CHANNEL2CONTAINER.get(channel);
            View view = findViewById(viewId);
            if (channelList.contains(channel)) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public PayChannel getSelectedChannel() {
        int checkId = mRadioConstraint.getCheckId();
        // A check id with no entry in CK2CHANNEL yields null.
        return CK2CHANNEL.get(checkId, null);
    }

    public void setBalance(double availableBalance, boolean available) {
        // Only the available case enables the balance box. Otherwise the box keeps its current
        // enabled state, and the label shows the amount in grey parentheses after "余额".
        if (available) {
            mBalanceView.setText("余额");
            //为可用状态
            mBalanceCk.setEnabled(true);
            mBalanceQuantityTv.setText(new Font(MoneyFormatter.formatMoney(availableBalance) + "元").color(Resources.color(R.color.text_black)));

        } else {
           //余额不足
            mBalanceQuantityTv.setText(new Font("余额不足").color(Resources.color(R.color.text_grey)));
            mBalanceView.setText(new SpannableStringBuilder("余额  ").append(new Font("(" + MoneyFormatter.formatMoney(availableBalance) + ")")
                    .color(getContext(), R.color.text_grey)));
        }
    }

    public void setUsableCouponCount(int count) {
        // A zero or negative count only shows a grey notice. A positive count, e.g. 3, shows
        // "3张优惠券可用" in black and enables the coupon box.
        if (count <= 0) {
            mCouponQuantityTv.setText(new Font("无可用优惠券").color(Resources.color(R.color.text_grey)));

        } else {
            mCouponQuantityTv.setText(new Font(String.format(Locale.CHINA, "%d张优惠券可用", count))
                    .color(Resources.color(R.color.text_black)));
            mCouponCk.setEnabled(true);
        }
    }

    /**
     * Taps on a row whose checkbox is disabled do nothing; enabled rows check the box by id,
     * leaving the group update to the constraint.
     */
    private void bindStatus(ViewGroup container, CheckBox checkBox) {
        container.setOnClickListener(v -> {
            if (checkBox.isEnabled()) {
                mRadioConstraint.check(checkBox.getId());
            }
        });
    }
}
