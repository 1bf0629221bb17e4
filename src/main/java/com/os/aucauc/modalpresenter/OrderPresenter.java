/*
 * Turns one order into display text for order list and detail screens: a colored status label,
 * price, deposit and final-payment lines, and a timeline whose lines depend on the order status.
 * All methods read only the wrapped order, so their output follows whatever that order holds when
 * called. The click listener opens the detail screen by order id rather than passing the order
 * object.
 */
package com.os.aucauc.modalpresenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.os.aucauc.R;
import com.os.aucauc.activity.OrderDetailActivity;
import com.os.aucauc.enums.OrderDepositType;
import com.os.aucauc.enums.OrderStatus;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Resources;

import java.math.BigDecimal;
import java.util.Locale;

public final class OrderPresenter {
    /**
     * The single source of every value shown; it is set once in the constructor and never
     * reassigned here.
     */
    private Order mOrder;

    public OrderPresenter(@NonNull Order order) {
        mOrder = order;
    }

    public View.OnClickListener onOrderClick() {
        // The lambda reads mOrder when the click happens, not when the listener is created.
        return v -> {
            OrderDetailActivity.startForShowOrderDetail(v.getContext(), mOrder.getId());
        };
    }

    public AuctionPresenter getAuctionPresenter() {
        return new AuctionPresenter(mOrder.getAuction());
    }

    public CharSequence getColorfulStatusDescription() {
        // NoPayment, then Delivered or AlreadyPayment together, then Received each get their own
        // label; every other status falls into the last branch as a closed trade.
        OrderStatus orderStatus = mOrder.getStatus();
        if (orderStatus == OrderStatus.NoPayment) {
            return new Font("请确认发货").color(Resources.color(R.color.text_brown));

        } else if (orderStatus == OrderStatus.Delivered || orderStatus == OrderStatus.AlreadyPayment) {
            return new Font("待收货").color(Resources.color(R.color.text_grey));

        } else if (orderStatus == OrderStatus.Received) {
            return new Font("交易成功").color(Resources.color(R.color.text_grey));

        } else {
            // Unlike the other branches, this color is parsed from a fixed hex string instead of a
            // color resource.
            return new Font("交易关闭").color(Color.parseColor("#DDDDDD"));
        }
    }

    public CharSequence getPriceDescription() {
        // Same label as getOrderPrice, but the amount goes through formatMoney and is bold.
        return new SpannableStringBuilder("成交价 ")
                .append(new Font(MoneyFormatter.formatMoney(mOrder.getPrice())).bold())
                .append("元");
    }

    public CharSequence getDepositDescription() {
        // Argument 1 is the formatted deposit and argument 2 is the deposit type's own description
        // text.
        return String.format(Locale.CHINA, "保证金：%1$s元 (%2$s)",
                MoneyFormatter.formatMoney(mOrder.getDeposit()),
                mOrder.getDepositType().description);
    }

    public CharSequence getFinalPaymentDescription() {
        return String.format(Locale.CHINA, "尾款：%1$s元",
                MoneyFormatter.formatMoney(getFinalPayment()));
    }

    /**
     * Only ReliefPayment subtracts the deposit. For example, price 1000 and deposit 200 give 800
     * for ReliefPayment, and 1000 for any other deposit type.
     */
    private BigDecimal getFinalPayment() {
        OrderDepositType depositType = mOrder.getDepositType();
        if (depositType == OrderDepositType.ReliefPayment) {
            // 保证金从成交价中扣除
            return mOrder.getPrice().subtract(mOrder.getDeposit());
        }
        return mOrder.getPrice();
    }

    public CharSequence getTimeLineDescription() {
        // All six lines are built up front, but only those chosen by the status checks below are
        // joined in.
        String orderNo = "订单号：  " + mOrder.getOrderNo();
        String createTime = "生成时间：  " + mOrder.getCreatedDate();
        String pmTime = "付款时间：  " + mOrder.getPayTime();
        String closeTime = "关闭时间：  " + mOrder.getCloseTime();
        String refundTime = "退款时间：  " + mOrder.getRefundTime();
        String confirmTime = "完成时间：  " + mOrder.getCompletionTime();

        // Order number and creation time come first for every status; a status none of the checks
        // match, such as NoPayment, ends with just these two lines.
        StringBuilder timeLine = new StringBuilder(orderNo + "\n" + createTime);
        OrderStatus orderStatus=mOrder.getStatus();
        if (orderStatus==OrderStatus.AlreadyPayment || orderStatus== OrderStatus.Delivered) {
            timeLine.append("\n").append(pmTime);
        }
        if (orderStatus== OrderStatus.Received) {
            // For example, Received yields four lines: order number, creation, payment and
            // completion time.
            timeLine.append("\n").append(pmTime).append("\n").append(confirmTime);
        }
        if (orderStatus== OrderStatus.CloseNo) {
            timeLine.append("\n").append(closeTime);
        }
        if (orderStatus== OrderStatus.CloseAndReturning) {
            timeLine.append("\n").append(pmTime).append("\n").append(confirmTime).append("\n").append(closeTime);
        }
        if (orderStatus== OrderStatus.Close) {
            // Close gives the longest timeline: payment, completion, close and refund time after
            // the two base lines.
            timeLine.append("\n").append(pmTime).append("\n").append(confirmTime).append("\n").append(closeTime)
                    .append("\n").append(refundTime);
        }

        return timeLine.toString();
    }

    public boolean hasPayForOrder() {
        // Returns true for every status other than NoPayment, including closed ones.
        return mOrder.getStatus() != OrderStatus.NoPayment;
    }

    public CharSequence getOrderPrice() {
        // Formats the price as a double through formatDecimalMoney and adds no bold style.
        return new SpannableStringBuilder("成交价 ")
                .append(new Font(MoneyFormatter.formatDecimalMoney(mOrder.getPrice().doubleValue())))
                .append("元");
    }
}
