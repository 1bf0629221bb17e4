/*
 * Drives the detail screen of a rebate auction, using the auction and auction detail held by the
 * base presenter. It derives the screen state from the auction and builds confirmation text from a
 * RebateBid. That RebateBid is created either at the default price from the auction or at a price
 * the user typed, together with the user's auction balance. The confirmBid methods record a stat
 * event before opening the bid screen with a freshly built RebateBid. The deposit and rebate
 * previews for a typed price never show less than the auction's own current value.
 */
package com.os.aucauc.modalpresenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.os.aucauc.activity.RebateBidActivity;
import com.os.aucauc.bo.AuctionBo;
import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.StatEvents;

import java.util.Locale;

//悬赏竞拍

public class RebateAucDetailPresenter extends BaseAucDetailPresenter {
    /**
     * Chosen when the user has already paid and can reduce the deposit this time; argument 1 is
     * the bid price and argument 2 is the deposit still to pay.
     */
    public static final String TEMPLATE_APPEND_DEPOSIT = "您的出价为%1$s元\n需追加保证金%2$s元\n是否确认出价?";
    /**
     * Chosen in every other case; it takes the same two arguments as the append template.
     */
    public static final String TEMPLATE_PAY_DEPOSIT = "您的出价为%1$s元\n需缴纳保证金%2$s元\n是否确认出价?";

    public enum RebateState {
        Leading, //领先
        PreView, //预展
        BidNow,
        Finished;

        /**
         * The checks run in order, so a finished auction is Finished even if it is in preview or
         * the user leads, and a preview auction is PreView even if the user leads.
         */
        public static RebateState from(@NonNull Auction auction) {
            if (auction.isFinished()) {
                return Finished;
            } else if (auction.getStatus() == AuctionStatus.PreView) {
                return PreView;
            }
            // Leading versus BidNow is decided only for auctions that are neither finished nor in
            // preview.
            if (new AuctionPresenter(auction).isMySelfLeading()) {
                return Leading;
            } else {
                return BidNow;
            }
        }

    }

    public RebateAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        super(auction, aucDetail);
    }

    public CharSequence getMyselfTotalRebateDescription() {
        return relativeText(MoneyFormatter.formatDecimalMoney(getMySelfTotalRebate()), "您的奖励(元)\n");
    }

    public double getMySelfTotalRebate() {
        return aucDetail.getUserRebate();
    }

    public RebateState getRebateState() {
        return RebateState.from(auction);
    }

    public CharSequence getConfirmBidMessage() {
        // Uses the default price derived from the auction, unlike the overload that takes a typed
        // price.
        RebateBid rebateBid = RebateBid.fromAuction(auction, aucDetail.getAuctionBalance());
        return getConfirmBidMessageFromRebateBid(rebateBid);
    }

    public void confirmBid(@NonNull Context context) {
        StatEvents.onConfirmBid(context);
        // Builds a new RebateBid here rather than reusing one from getConfirmBidMessage, so it
        // reflects the auction and balance at click time.
        RebateBidActivity.start(context, RebateBid.fromAuction(auction, aucDetail.getAuctionBalance()));
    }

    public RebateBid newRebateBid(@NonNull Context context) {
        return RebateBid.fromAuction(auction, aucDetail.getAuctionBalance());
    }

    public void confirmBid(@NonNull Context context, long bidPrice) {
        StatEvents.onConfirmBid(context);
        // Same flow as confirmBid(Context), but the bid is built from the user's typed price.
        RebateBidActivity.start(context, RebateBid.fromUseInput(bidPrice, auction, aucDetail.getAuctionBalance()));
    }

    public RebateBid newRebateBid(@NonNull Context context, long bidPrice) {
        return RebateBid.fromUseInput(bidPrice, auction, aucDetail.getAuctionBalance());
    }

    public CharSequence getConfirmBidMessage(long price) {
        RebateBid rebateBid = RebateBid.fromUseInput(price, auction, aucDetail.getAuctionBalance());
        return getConfirmBidMessageFromRebateBid(rebateBid);
    }

    private CharSequence getConfirmBidMessageFromRebateBid(RebateBid rebateBid) {
        // Only this flag picks between the two templates; the amounts always come from the bid
        // itself.
        String template = rebateBid.isUserHasPaidAndCanReduceDepositForThisTime()
                ? TEMPLATE_APPEND_DEPOSIT
                : TEMPLATE_PAY_DEPOSIT;
        return String.format(Locale.CHINA, template,
                MoneyFormatter.formatMoney(rebateBid.bidPrice),
                MoneyFormatter.formatMoney(rebateBid.getPayingDeposit()));
    }

    public CharSequence getRebateDepositByUserInput(long price) {
        // The shown deposit is the larger of the price-based deposit and the auction's rebate
        // deposit. For example, a computed 150 against a rebate deposit of 200 shows 200.
        double depositByUserInputPrice = AuctionBo.computeDepositByUserInputPrice(price, auction);
        double finalDeposit = auction.getRebateDeposit().doubleValue();

        String depositString = MoneyFormatter.formatMoney(Math.max(depositByUserInputPrice, finalDeposit));
        return relativeText(depositString, "保证金(元)\n");
    }
    /**
     * Computes the same deposit as getRebateDepositByUserInput, but returns plain text with a
     * payment prefix instead of the two-part text.
     */
    public CharSequence getRebatePayedDepositByUserInput(long price) {
        double depositByUserInputPrice = AuctionBo.computeDepositByUserInputPrice(price, auction);
        double finalDeposit = auction.getRebateDeposit().doubleValue();

        String depositString = MoneyFormatter.formatMoney(Math.max(depositByUserInputPrice, finalDeposit));

        return "需缴纳保证金"+depositString+"元";
    }


    /**
     * Same deposit value again, as a single inline plain string.
     */
    public CharSequence getRebateDepositInlineByUserInput(long price) {
        double depositByUserInputPrice = AuctionBo.computeDepositByUserInputPrice(price, auction);
        double finalDeposit = auction.getRebateDeposit().doubleValue();

        String depositString = MoneyFormatter.formatMoney(Math.max(depositByUserInputPrice, finalDeposit));

        return "保证金 "+depositString+"元";
    }

    public CharSequence getRebateByUserInput(long price) {
        // Like the deposit previews, the rebate shown is the larger of the price-based rebate and
        // the auction's next rebate.
        double rebateByUserInputPrice = AuctionBo.computeRebateByUserInputPrice(price, auction);
        double finalRebate = auction.getNextRebate();

        String rebateString = MoneyFormatter.formatDecimalMoney(Math.max(rebateByUserInputPrice, finalRebate));
        SpannableStringBuilder builder= new SpannableStringBuilder();
        // The amount is bold at normal size and the unit is bold at half size.
        return builder.append(boldFont(rebateString)).append(halfSizeBoldFont("元"));
    }


    private Spannable largeFont(String text) {
        return new Font(text)
                .relativeSize(2F)
                .bold();
    }
    private Spannable boldFont(String text) {
        return new Font(text)
                .relativeSize(1F)
                .bold();
    }
    private Spannable halfSizeBoldFont(String text) {
        return new Font(text)
                .relativeSize(0.5F)
                .bold();
    }
}
