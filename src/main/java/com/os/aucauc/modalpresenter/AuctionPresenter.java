/*
 * Wraps one Auction and turns its fields into text, spans, image URLs and click listeners for
 * Android list and detail views. Almost every getter branches on the auction's AuctionType or
 * AuctionStatus, and several throw AssertionError for combinations they do not handle. Styled
 * output is built from Font spans combined in SpannableStringBuilder, with MoneyFormatter and
 * BDDateFormat producing the numbers and times. Besides the wrapped auction, state comes from
 * static helpers: UserInfoBo for the logged-in user, RemindBo for reminders and SysTime for the
 * clock.
 */
package com.os.aucauc.modalpresenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.os.aucauc.R;
import com.os.aucauc.activity.RebateAuctionDetailActivity;
import com.os.aucauc.activity.RebateBidRecordActivity;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.BDDateFormat;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.SysTime;
import com.google.common.collect.FluentIterable;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action0;

public final class AuctionPresenter{

    /**
     * Nine hours in milliseconds, 9 * 3,600,000 = 32,400,000, which fits in an int before
     * widening; calculatorIsWillFinish compares the time left against it.
     */
    long nineHour = 9 * 60 * 60 * 1000;

    /**
     * The only per-instance data; the constructor requires it to be non-null, and every getter
     * reads from it on each call, so results follow the auction's current values.
     */
    private final Auction auction;

    public AuctionPresenter(@NonNull Auction auction) {
        this.auction = auction;
    }

    public AuctionType getAuctionType(){
        return auction.getType();
    }

    public AuctionStatus getAuctionStatus(){
        return auction.getStatus();
    }

    public boolean isFinished(){
        return auction.isFinished();
    }

    /**
     * Picks one of three styled labels by status: a plain label during preview, the next rebate in
     * the large gold font while auctioning, and for finished auctions either the market price or
     * the accumulated rebate pool.
     */
    public CharSequence getPriceIntro(){
        CharSequence ret = null;
        AuctionStatus auctionStatus = getAuctionStatus();
        if (auctionStatus == AuctionStatus.PreView)
            ret = "竞猜中";
        else if(auctionStatus == AuctionStatus.Auctioning){
           ret = new SpannableStringBuilder("参拍奖励 ")
                   .append(largeFont(MoneyFormatter.formatDecimalMoney(auction.getNextRebate())))
                   .append(new Font(" 元").color(Resources.color(R.color.text_brown)));
        }else if(isFinished()){
            // The market price is shown only for a Deal with no rebate bids and at least one
            // guess; any other finished auction, including a Deal with rebate bids, shows the
            // rebate pool instead.
            if (auction.getRetbidCnt() == 0 && auction.getGuessCnt() != 0 && auctionStatus == AuctionStatus.Deal)
                ret = new SpannableStringBuilder("市场价 ")
                        .append(new Font(MoneyFormatter.formatDecimalMoney(auction.getGuessPrice().doubleValue())).bold())
                        .append("元");
            else
                ret = new SpannableStringBuilder("累计奖励 ").append(new Font(MoneyFormatter.formatDecimalMoney(auction.getRebatePool())).bold()).append("元");
        }else{
            // Reached for any status that is neither PreView nor Auctioning and for which
            // isFinished is false.
            throw new AssertionError();
        }
        return ret;
    }

    /**
     * Makes the same choices as getPriceIntro, but joins amount and unit into plain strings with
     * no size, colour or bold spans.
     */
    public CharSequence getPriceIntroOfMine(){
        CharSequence ret = null;
        AuctionStatus auctionStatus = getAuctionStatus();
        if (auctionStatus == AuctionStatus.PreView)
            ret = "竞猜中";
        else if(auctionStatus == AuctionStatus.Auctioning){
            ret = new SpannableStringBuilder("参拍奖励 ")
                    .append(MoneyFormatter.formatDecimalMoney(auction.getNextRebate()) + "元");
        }else if(isFinished()){
            if (auction.getRetbidCnt() == 0 && auction.getGuessCnt() != 0 && auctionStatus == AuctionStatus.Deal)
                ret = new SpannableStringBuilder("市场价 ")
                        .append(MoneyFormatter.formatDecimalMoney(auction.getGuessPrice().doubleValue()) + "元");
            else
                ret = new SpannableStringBuilder("累计奖励 ").append(MoneyFormatter.formatDecimalMoney(auction.getRebatePool()) + "元");
        }else{
            throw new AssertionError();
        }
        return ret;
    }

    public CharSequence getTitle(){
        return auction.getTitle();
    }

    public CharSequence getSubtitle(){
        return auction.getSubtitle();
    }

    /**
     * For rebate auctions the count switches once the auction finishes: bids made afterwards,
     * users still waiting before. Any type other than Rebate, PreView or Guess throws.
     */
    public CharSequence getBidTimesDescription(){
        if(getAuctionType() == AuctionType.Rebate){
            return auction.isFinished() ? auction.getBidCnt() + " 次出价" : auction.getUserCnt() + " 人待出价";
        }else if (getAuctionType() == AuctionType.PreView){
            return auction.getBidCnt() + " 次竞猜";
        }else if(getAuctionType() == AuctionType.Guess){
            return auction.getBidCnt() + " 次竞猜";
        }else{
            throw new AssertionError();
        }
    }

    public CharSequence getMyRebateTimesDescription(){
        // Only rebate auctions may call this; any other type throws AssertionError.
        if(getAuctionType() != AuctionType.Rebate)
            throw new AssertionError();
        if(auction.isFinished())
            return "已抢购 " + auction.getRetbidCnt() + "人";
        else
            return "待抢购 " + auction.getUserCnt() + "人";
    }

    public CharSequence getMyRemindTimesDescription(){
        if(getAuctionStatus() == AuctionStatus.Auctioning)
            return "待抢购 " + auction.getUserCnt() + "人";
        else
            return "待抢购 " + auction.getUserCnt() + "人";
    }

    /**
     * Guess and preview counts come from getGueCnt here, while getBidTimesDescription uses
     * getBidCnt for the same types.
     */
    public CharSequence getOrderBidTimesDescription(){
        if(getAuctionType() == AuctionType.Rebate){
            return "已抢购 " + auction.getRetbidCnt() + "人";
        }else if (getAuctionType() == AuctionType.PreView){
            return "已竞猜 " + auction.getGueCnt() + "次";
        }else if (getAuctionType() == AuctionType.Guess){
            return "已竞猜 " + auction.getGueCnt() + "次";
        }else{
            throw new AssertionError();
        }
    }

    public int getAuctionTypeIndicator(){
        // The initial value is always overwritten, because each listed case assigns it and any
        // other type throws.
        int ret = R.drawable.indicator_guess;
        switch (getAuctionType()){
            case PreView:
                ret = R.drawable.indicator_guess;
                break;
            case Rebate:
                ret = R.drawable.indicator_rebate;
                break;
            case Guess:
                ret = R.drawable.indicator_guess;
                break;
            default:
                throw new AssertionError();
        }
        return ret;
    }

    public String getAuctionFirstImage(){
         // With no images an empty string is passed to imageRequestApi instead of failing on
         // get(0).
         return Api.imageRequestApi(auction.getImgs().isEmpty() ? "" : auction.getImgs().get(0));
    }

    public int getAuctionImgsSize(){
        return  auction.getImgs().size();
    }

    public String getAuctionImages(int position){
        String ret = "";
        // Positions other than 0, 1 and 2 return "". A position past the last image uses "" as the
        // image. Each image URL gets "/m" appended before it is passed to imageRequestApi.
        switch (position){
            case 0:
                ret = Api.imageRequestApi((auction.getImgs().isEmpty() ? "" : auction.getImgs().get(0)) + "/m");
                break;
            case 1:
                ret = Api.imageRequestApi((auction.getImgs().size() < 2 ? "" : auction.getImgs().get(1)) + "/m");
                break;
            case 2:
                ret = Api.imageRequestApi((auction.getImgs().size() < 3 ? "" : auction.getImgs().get(2)) + "/m");
                break;
            default:break;
        }
        return ret;
    }

    /**
     * Unlike getTypedStatusDescription this never throws: any status other than PreView or
     * Auctioning gets the ended label in the lighter grey.
     */
    public CharSequence getColorfulStatusDescription(){
        AuctionStatus auctionStatus = getAuctionStatus();
        if (auctionStatus == AuctionStatus.PreView)
            return new Font(auction.isPurchase() ? "预展直购" : "预展").color(Color.parseColor("#4A4A4A"));
        if(auctionStatus == AuctionStatus.Auctioning)
            return new Font("竞价中").color(Color.parseColor("#4A4A4A"));
        else
            return new Font("结束").color(Color.parseColor("#9B9B9B"));
    }

    public CharSequence getRemindStatusDescription(){
        AuctionStatus auctionStatus = getAuctionStatus();
        if(auctionStatus == AuctionStatus.PreView){
            return new Font("预展");
        }else if(auctionStatus == AuctionStatus.Auctioning){
            return new Font("抢购中");
        }else{
            return new Font("结束").color(Color.parseColor("#9B9B9B"));
        }

    }

    public boolean isMySelfLeading() {
        // Requires a logged-in user whose id matches the auction's current leader id; logged out
        // always counts as not leading.
        return UserInfoBo.isLogin() && UserInfoBo.isMySelf(auction.getCurUid());
    }

    public boolean isMyselfOut(){
        AuctionType auctionType = getAuctionType();
        // True only for rebate auctions past preview where the user is not leading, so a
        // logged-out user viewing a running rebate auction also counts as out.
        return auctionType == AuctionType.Rebate && !isMySelfLeading() && (getAuctionStatus()!= AuctionStatus.PreView);
    }

    public boolean hasSetRemind(){
        return RemindBo.hasSetRemind(auction);
    }

    public void addRemind(Action0 onSucessAction, Action0 onFailAction){
        // Delegates to RemindBo with this auction; which callback runs is decided there.
        RemindBo.addRemind(auction,onSucessAction, onFailAction);
    }

    public void cancelRemind(Action0 onSucessAction, Action0 onFailAction){
        RemindBo.cancelRemind(auction,onSucessAction, onFailAction);
    }

    public CharSequence getTimeDescription(){
        // Preview auctions show their start time, while every other status shows the end time,
        // both formatted without the year.
        return getAuctionStatus() == AuctionStatus.PreView ?  "开始时间 " + BDDateFormat.formatTimeWithoutYearField(auction.getStartTime()) : "结束时间 " + BDDateFormat.formatTimeWithoutYearField(auction.getEndTime());
    }

    public CharSequence getTypedStatusDescription(){
        AuctionType auctionType  = getAuctionType();
        AuctionStatus auctionStatus = getAuctionStatus();
        // The preview branch comes first, so preview text is returned whatever the type.
        // Auctioning with a type other than Rebate or Guess falls through to isFinished and throws
        // if that is false.
        if(auctionStatus == AuctionStatus.PreView){
            return auction.isPurchase() ? "预展直购" : "预展";
        }else if (auctionStatus == AuctionStatus.Auctioning && auctionType == AuctionType.Rebate){
            return "竞价中";
        }else if(auctionStatus == AuctionStatus.Auctioning && auctionType == AuctionType.Guess){
            return "竞猜中";
        }else if(isFinished()){
            return "已结束";
        }else{
            throw new AssertionError();
        }
    }

    public View.OnClickListener onClickForShowDetail(){
        // Always opens the detail screen with AuctionType.Rebate, whatever this auction's own type
        // is.
        return v -> RebateAuctionDetailActivity.startForShowDetail(v.getContext(), auction.getPid(),AuctionType.Rebate);
    }

    public int getUseCouponConstraintCode(){
        return auction.getUseCouponConstraint().code;
    }

    public View.OnClickListener onClickForRebateDetail(){
        return v -> RebateBidRecordActivity.start(v.getContext(), auction);
    }

    public CharSequence getNextRebateMoney(){
        return new SpannableStringBuilder()
                .append(new Font(MoneyFormatter.formatDecimalMoney(auction.getNextRebate())).bold())
                .append(halfSizeBoldFont(" 元"));
    }

    public CharSequence getRebatePool(){
        return new SpannableStringBuilder()
                .append(new Font(MoneyFormatter.formatDecimalMoney(auction.getRebatePool())).bold())
                .append(halfSizeBoldFont(" 元"));
    }

    // Longer values are scaled up less so they still fit
    private static CharSequence relativeText(CharSequence value, CharSequence key){
        // For example "12345.67" has 8 characters and gets 13/12, while "500" gets 7/6.
        float scale = value.length() > 6 ? 13f / 12f : 7f / 6f;
        return new SpannableStringBuilder(new Font(key).color(Resources.color(R.color.text_grey)))
                .append(new Font(value).relativeSize(scale));
    }
    public List<String> getAuctionImages(){
        // Maps every image, in list order, through imageRequestApi without the "/m" suffix that
        // the indexed getAuctionImages adds.
        return FluentIterable.from(auction.getImgs()).transform(x -> Api.imageRequestApi(x)).toList();
    }
    public CharSequence getWaitForGuessDescription(){
        return relativeText(auction.getUserCnt() + "", "待出价(人)\n");
    }

    public CharSequence getGuessOriginPriceDescription(){
        AuctionStatus auctionStatus = auction.getStatus();
        // A Deal shows the formatted price; other finished auctions show the not-guessed label;
        // unfinished ones show "?".
        if (auctionStatus == AuctionStatus.Deal)
            return relativeText(MoneyFormatter.formatMoney(auction.getPrice()), "底价(元)\n");
        else
            return auction.isFinished() ? relativeText("未猜中", "底价(元)\n")
                    :relativeText("?", "底价(元)\n");
    }

    private long getPerviewBuyEndTime(){
        // Counts back getOkBuyTime minutes from the start time; for example an okBuyTime of 30
        // gives startTime minus 1,800,000 ms.
        return auction.getStartTime() - auction.getOkBuyTime() * 60 * 1000;
    }

    public BigDecimal getGuessStartPrice(){
        return new BigDecimal(auction.getStartPrice());
    }

    public int getGuessStartPriceRange(){
        return auction.getStartGuessPriceRange().intValue();
    }

    public int getGuessEndPriceRange(){
        return auction.getEndGuessPriceRange().intValue();
    }

    public CharSequence getGuessPriceRangeDialogDescription(){
        // The range is treated as a percentage by moving the decimal point two places; for example
        // 10 becomes 0.10.
        BigDecimal priceRange = new BigDecimal(auction.getPriceRange()).movePointLeft(2);
        // Start price minus range times start price; with a start price of 1000 and 0.10 this
        // gives 900.
        BigDecimal start = getGuessStartPrice().add(getGuessStartPrice().multiply(priceRange.negate()));
        // plus() keeps the same value, so with the same numbers this gives 1100; intValue then
        // drops any fraction.
        BigDecimal end = getGuessStartPrice().add(getGuessStartPrice().multiply(priceRange.plus()));
        return "起拍价范围\n" + start.intValue() + "元~" + end.intValue() +"元";

    }

    public CharSequence getRebatePreviewPayUserNickDescription(){
        String ret = "用户 **** 已支付定金";
        // If getPayUserNick returns null, trim throws and the catch keeps the default text
        // assigned above.
        try{
            String nickName = auction.getPayUserNick().trim();
            // An unfinished auction, or a nickname that is blank after trimming, shows the start
            // time instead of the payer.
            if(!isFinished() || nickName.equals(""))
                ret = "开拍时间 " + BDDateFormat.formatTimeWithoutYearField(auction.getStartTime());
            else
                ret = "用户 " + auction.getPayUserNick() + " 已支付定金";
        }catch (NullPointerException e){

        }
        return ret;
    }

    public CharSequence getAuctionPreviewTimeDescription(){
        // Only a Deal shows the payer line; every other status falls back to the start or end time
        // from getTimeDescription.
        return auction.getStatus() == AuctionStatus.Deal ? getRebatePreviewPayUserNickDescription()  : getTimeDescription();
    }

    public CharSequence getRebatePreviewGuessRangeDescription(){
        return "用户估价范围：" + getGuessStartPriceRange() + "~" + getGuessEndPriceRange() + " 元";
    }

    public CharSequence getPreviewOrRebateTimeDescription(){
        // Direct-purchase previews end getOkBuyTime minutes before the start, computed by
        // getPerviewBuyEndTime; other auctions show their start time in the unpadded format.
        return auction.isPurchase() ? "预展直购 结束时间 " + BDDateFormat.formatTimeWithoutYearSecondField(getPerviewBuyEndTime()): "即将于" +  BDDateFormat.formatTimeWithoutYearUnpaddedField(auction.getStartTime()) + "开拍 惊喜多多，奖励不断！";
    }

    public CharSequence getMinRebateBidPriceDescription(){
        return MoneyFormatter.formatMoney(auction.getNextMinRebateBidPrice())+"元";
    }

    public CharSequence getWaitFotRebateBidDescription(){
        return relativeText(auction.getUserCnt() + "", "待出价(人)\n");
    }

    public CharSequence getBidCountDescription(){
        return relativeText(auction.getBidCnt() + "","已出价(次)\n");
    }

    public CharSequence getStartPriceDescription(){
        return relativeText(MoneyFormatter.formatMoney(auction.getStartPrice()), "起拍价(元)\n");
    }

    public CharSequence getTotalRebateDescription(){
        return relativeText(MoneyFormatter.formatDecimalMoney(auction.getRebatePool()),"累计奖励(元)\n");
    }

    public CharSequence getRebateCurrentPriceDescription(){
        return relativeText(MoneyFormatter.formatMoney(auction.getCurPrice()), "当前价(元)\n");
    }

    public  CharSequence getRebateCurrentDepositDescription(){
        return relativeText(MoneyFormatter.formatMoney(auction.getRebateDeposit()),"保证金(元)\n");
    }

    public  CharSequence getRebateCurrentPayedDepositDescription(){
        String deposit = MoneyFormatter.formatMoney(auction.getRebateDeposit());
        return "需缴纳保证金" + deposit + "元";
    }
    public CharSequence getCurrentPayedDepositHolder(){
        String deposit = MoneyFormatter.formatMoney(auction.getRebateDeposit());
        // Finished auctions show the current price and running ones the deposit; both use the same
        // 7/6 size and bold.
        return  auction.isFinished() ? new Font("￥" + MoneyFormatter.formatMoney(auction.getCurPrice())).relativeSize(7f / 6f).bold() : new Font("￥"+deposit).relativeSize(7f / 6f).bold() ;
    }
    public CharSequence getBuinessPriceHolder(){
        // The guess price goes through doubleValue before formatting and is drawn struck through
        // in the grey text colour.
        return new Font("￥"+MoneyFormatter.formatDecimalMoney(auction.getGuessPrice().doubleValue())).strikethroughColor(BDApplication.getApplication(),R.color.text_grey);
    }
    public  CharSequence getRebateCurrentDepositInlineDescription(){
        // Passing an empty key puts only the scaled amount between the two plain words.
        return new SpannableStringBuilder("保证金 ").append(relativeText(MoneyFormatter.formatMoney(auction.getRebateDeposit()), "")).append("元");
    }

    public CharSequence getRebateStepDescription(){
        return relativeText(MoneyFormatter.formatMoney(auction.getStep()),"加价幅度(元)\n");
    }

    public CharSequence getGuessCountDescription(){
        return relativeText(""+ auction.getGueCnt() ,"已竞猜(次)\n");
    }

    public CharSequence getGuessDepositDescription(){
        return relativeText(MoneyFormatter.formatMoney(auction.getGuessDeposit()),"定金(元)\n");
    }

    public String formatStr(int money){
        return MoneyFormatter.formatMoney(money);
    }

    public CharSequence getMyRebateCurrentPriceDescription(){
        if(getAuctionType() == AuctionType.Rebate)
            return "当前价 " + MoneyFormatter.formatGroupedDecimalMoney(auction.getRebateDeposit()) + "元";
        else
            return "竞猜中";
    }

    public CharSequence getMyRemindCurrentPriceDescription(){
        return getAuctionStatus() == AuctionStatus.Auctioning ? "当前价 " + MoneyFormatter.formatGroupedDecimalMoney(auction.getRebateDeposit()) + "元" : "预展";
    }

    public CharSequence getPayUserNickAndReward(){
       // Only Auctioning and Deal produce a line with the current leader's nickname; any other
       // status returns an empty string.
       return  auction.getStatus() == AuctionStatus.Auctioning ? "用户 " + auction.getCurNickName() + "已抢购" : auction.getStatus()  == AuctionStatus.Deal? "用户 " + auction.getCurNickName() + "抢得商品" : "";
    }
    public boolean calculatorIsWillFinish(){
        // The result is true when less than 32,400,000 ms remain, and also once the end time has
        // passed, because the difference is then negative.
        return auction.getEndTime() - SysTime.getImpreciseCurrentTime() < nineHour;
    }
    public CharSequence getLeaderUserInfo(){
        return new Font("恭喜：用户" + auction.getCurNickName()).bold();
    }
    public CharSequence getEarnMoneyInfo(){
        return new SpannableStringBuilder(new Font("以").bold())
                .append(extraLargeFont(MoneyFormatter.formatDecimalMoney(auction.getCurPrice())))
                .append(new Font("元抢得").bold());
    }
    public CharSequence getEndAuctionName(){
        return new Font(auction.getTitle()).bold();
    }
    private int getDoubleByteNumber(String strParameter) {
        // Each character is turned into a one-character string and tested against the pattern on
        // its own; the count of matches is returned.
        int doubleByteNumber = 0;
        for(int i = 0;i<strParameter.length();i++){
            if(String.valueOf(strParameter.toCharArray()[i]).matches("[^x00-xff]")){
                doubleByteNumber++;
            }
        }
        return doubleByteNumber;
    }
    private Spannable largeFont(String string){
        // All three span helpers size relative to the surrounding text: 8.5/7 here, 11/7 in
        // extraLargeFont and 0.5 in halfSizeBoldFont.
        return new Font(string).relativeSize(8.5f / 7f).bold().color(Color.parseColor("#B79466"));
    }
    private Spannable extraLargeFont(String string){
        return new Font(string).relativeSize(11f / 7f).color(Color.parseColor("#FFEC7D")).bold();
    }
    private Spannable halfSizeBoldFont(String string){
        return new Font(string).relativeSize(0.5f).bold();
    }
}
