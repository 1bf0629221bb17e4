/*
 * Gives the pay-deposit page its title, explanation and payment channels for one auction. While
 * the auction is in PreView the user pays a guess deposit, otherwise a bid deposit, and every text
 * picks its variant by that status. Coupons join the channels only when the auction's coupon
 * constraint is Allowed.
 */
package com.os.aucauc.modalpresenter;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.os.aucauc.R;
import com.os.aucauc.activity.WebContentActivity;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.PayChannel;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.StaticPages;

/**
 * 支付定金(预展竞猜)或保证金(抢购出价)页面的文字与可用支付渠道.
 */
public final class AuctionPayPresenter {

    private final Auction auction;

    public AuctionPayPresenter(@NonNull Auction auction) {
        this.auction = auction;
    }

    public AuctionStatus getAuctionStatus() {
        return auction.getStatus();
    }

    private boolean isPayingGuessDeposit() {
        return getAuctionStatus() == AuctionStatus.PreView;
    }

    public boolean canUseCouponPayDeposit() {
        return auction.getUseCouponConstraint() == Auction.UseCouponConstraint.Allowed;
    }

    public PayChannel[] getValidPayChannelsForPayDeposit() {
        // When coupons are allowed, Coupon is placed first, then Balance and AliPay; otherwise the
        // array is Balance then AliPay, so a caller listing channels in array order shows the
        // coupon at the top.
        return canUseCouponPayDeposit()
                ? new PayChannel[]{PayChannel.Coupon, PayChannel.Balance, PayChannel.AliPay}
                : new PayChannel[]{PayChannel.Balance, PayChannel.AliPay};
    }

    public CharSequence getPayDepositPageTitle() {
        return isPayingGuessDeposit() ? "支付定金" : "支付保证金";
    }

    /**
     * 说明文字, 末尾的规则链接打开对应的说明页.
     */
    public CharSequence getPayDepositExplain() {
        // Chosen before the span is built, so the click lambda opens the page that matches the
        // status at build time.
        String page = isPayingGuessDeposit() ? StaticPages.prepay() : StaticPages.deposit();
        return new SpannableStringBuilder(isPayingGuessDeposit()
                ? "定金在开拍后抵扣保证金，未参与抢购将退回到个人账户，"
                : "保证金在拍卖结束后退回到个人账户，成交者的保证金抵扣货款，")
                .append(new Font(isPayingGuessDeposit() ? "《定金说明》" : "《保证金规则》")
                        .clickableWithUnderline(v -> WebContentActivity.startWithUrl(v.getContext(), page),
                                Resources.color(R.color.text_brown)));
    }
}
