/*
 * Drives the guess panel of a preview auction's detail page from the user's guess records in
 * AucDetail, where the last record counts as the latest. getGuessState picks what the user may do
 * next, and the prompt and remind texts follow from that state and from the last result.
 * guessPrice records stats, then sends the guess through GuessPriceBo and toasts the failure
 * reason.
 */
package com.os.aucauc.modalpresenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.android.volley.Request;
import com.os.aucauc.bo.GuessPriceBo;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.GuessResult;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UserRecord;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.StatEvents;
import com.os.aucauc.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

//竞猜拍品详情

public class GuessAucDetailPresenter extends BaseAucDetailPresenter {

    /**
     * 每人每件拍品最多竞猜次数
     */
    public static final int MAX_GUESS_TIMES = 5;

    public enum GuessState {
        GuessNow,           //立即竞猜
        PayDeposit,         //猜中, 付定金
        PreView,            //预展中
        Finish,             //已结束
        ReachMax,           //猜满5次
        Choice,             //继续竞猜或付定金
        RebateComingRight,  //已付定金, 即将开拍
        RebateComing        //即将开拍
    }

    public GuessAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        super(auction, aucDetail);
    }

    private List<UserRecord> records() {
        return aucDetail.getUserRecords();
    }

    private GuessResult lastResult() {
        // Null when there is no guess yet, which getGuessPrompt turns into the ask-for-a-price
        // text.
        return records().isEmpty() ? null : records().get(records().size() - 1).getResult();
    }

    public GuessState getGuessState() {
        // Checks run by priority: a finished auction wins over a paid deposit, which wins over any
        // non-preview status. For example, 5 records whose last is JustRight give PayDeposit, not
        // ReachMax.
        if (auction.isFinished()) {
            return GuessState.Finish;
        } else if (aucDetail.getUserDeposit()) {
            return GuessState.RebateComingRight;
        } else if (auction.getStatus() != AuctionStatus.PreView) {
            return GuessState.RebateComing;
        } else if (records().isEmpty()) {
            return GuessState.GuessNow;
        } else if (lastResult() == GuessResult.JustRight) {
            return GuessState.PayDeposit;
        } else if (records().size() >= MAX_GUESS_TIMES) {
            return GuessState.ReachMax;
        }
        return GuessState.Choice;
    }

    public CharSequence getGuessTimeDescription() {
        // The remaining count is clamped at 0; for example, 2 records show 3 left and 6 records
        // show 0.
        return "您已竞猜" + records().size() + "次，还剩" + Math.max(0, MAX_GUESS_TIMES - records().size()) + "次机会";
    }

    public CharSequence getGuessPrompt() {
        GuessResult result = lastResult();
        if (result == GuessResult.JustRight) {
            return "恭喜您猜中底价";
        } else if (result == GuessResult.High) {
            return "您的猜价偏高";
        } else if (result == GuessResult.Low) {
            return "您的猜价偏低";
        }
        return "请输入您心中的底价";
    }

    public CharSequence getGuessOriginPriceDescription() {
        return new AuctionPresenter(auction).getGuessOriginPriceDescription();
    }

    /**
     * 需要提醒用户时返回提示, 否则返回空字符串.
     */
    public CharSequence getGuessStateRemindInfo() {
        switch (getGuessState()) {
            case PayDeposit:
                return "您已猜中底价，请尽快支付定金";
            case ReachMax:
                return "您已猜满" + MAX_GUESS_TIMES + "次";
            default:
                return "";
        }
    }

    /**
     * Previews the count after this guess, hence the extra minus one: with 4 records it shows 0
     * left, and it never goes below 0.
     */
    public CharSequence getGuessTimesDescription(long price) {
        return "您的猜价为" + MoneyFormatter.formatMoney(price) + "元\n确认后还剩"
                + Math.max(0, MAX_GUESS_TIMES - records().size() - 1) + "次机会";
    }

    /**
     * 按竞猜顺序, 每次竞猜的结果与所猜价格.
     */
    public List<Pair<GuessResult, CharSequence>> getGuessLevelAndNumbers() {
        List<Pair<GuessResult, CharSequence>> ret = new ArrayList<>();
        for (UserRecord record : records()) {
            ret.add(Pair.create(record.getResult(), MoneyFormatter.formatMoney(record.getPrice())));
        }
        return ret;
    }

    public Request guessPrice(@NonNull Context context, long price, @NonNull Action1<UserRecord> onSuccess) {
        // Logged on confirm, even when the request later fails.
        StatEvents.onConfirmGuess(context);
        // The success stat fires before the caller's callback. On failure, only a toast of the
        // code's reason is shown and onSuccess is not called.
        return GuessPriceBo.guessPrice(price, auction, record -> {
            StatEvents.onGuessSuccess(context);
            onSuccess.call(record);
        }, code -> Toasts.show(context, code.reason));
    }
}
