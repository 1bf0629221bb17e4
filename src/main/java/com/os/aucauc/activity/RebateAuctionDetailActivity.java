/*
 * Shows one rebate auction: its images, properties, price, a live countdown and a list of
 * recommended auctions, and runs the bid-and-pay flow for it. Loading goes through refreshData,
 * and every render goes through invalidate, which redraws everything from auctionOptional,
 * detailOptional and recommendsOptional. Bus events and pushes patch those values or the
 * recommendation rows and then call invalidate again. The countdown is a shared countDown value:
 * invalidate sets it, and a one-second ticker decrements it. A bid either opens a password dialog
 * for balance payment or slides in a pay popup while the content shrinks.
 */
package com.os.aucauc.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.aucauc.R;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.dialog.DetailEndDialog;
import com.os.aucauc.dialog.ImageBrowser;
import com.os.aucauc.dialog.PayDialog;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.modalpresenter.RebateAucDetailPresenter;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.RebateBidResult;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.RequestScrollToOriginalEvent;
import com.os.aucauc.socket.pushreceiver.UserAuctionBalanceEvent;
import com.os.aucauc.socket.pushreceiver.UserRebateChangeEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.DisplayUtil;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.JudgeForegroundUtil;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Once;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.SetLVHeightUtil;
import com.os.aucauc.utils.StatEvents;
import com.os.aucauc.utils.StaticPages;
import com.os.aucauc.utils.SysTime;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.HolderPreviewAuction;
import com.os.aucauc.viewholder.base.DoubleViewHolderAdapter;
import com.os.aucauc.widget.AuctionInfoView;
import com.os.aucauc.widget.CircleViewPagerIndicator;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.ProductView;
import com.os.aucauc.widget.RebateButton;
import com.os.aucauc.widget.custompaypop.RebatePayPopLayout;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * The mPre* and pre* fields remember what the last invalidate drew, so later renders only redo the
 * parts whose source value changed.
 */
public class RebateAuctionDetailActivity
        extends BaseAuctionDetailActivity {

    @Bind(R.id.at_rebate_detail_auction_info)
    AuctionInfoView mAuctionInfo;
    @Bind(R.id.at_rebate_detail_product_info)
    ProductView mProductInfo;
    @Bind(R.id.at_rebate_detail_concern)
    CheckBox mConcern;
    @Bind(R.id.at_rebate_detail_start_or_end)
    TextView mStartOrEnd;
    @Bind(R.id.at_rebate_parent)
    RelativeLayout mRebateParent;
    @Bind(R.id.at_rebate_detail_back)
    ImageView mBackImage;

    @Bind(R.id.at_rebate_detail_price_indicator_king)
    ImageView mEndKingImage;
    @Bind(R.id.at_rebate_detail_count_rl)
    RelativeLayout mCountDownRL;
    @Bind(R.id.at_rebate_detail_price_rl)
    RelativeLayout mPriceRL;

    @Bind(R.id.at_rebate_detail_countdown_hour)
    TextView mCountDownHour;
    @Bind(R.id.at_rebate_detail_countdown_minute)
    TextView mCountDownMinute;
    @Bind(R.id.at_rebate_detail_countdown_seconds)
    TextView mCountDownSeconds;
    @Bind(R.id.at_rebate_detail_countdown_colon1)
    TextView mCountDownColon1;
    @Bind(R.id.at_rebate_detail_countdown_colon2)
    TextView mCountDownColon2;
    @Bind(R.id.view_rebate_detail_textswitcher)
    TextSwitcher mTextSwitcher;
    @Bind(R.id.at_rebate_detail_cur_price_str)
    TextView mCurrentOrEndDescTV;
    @Bind(R.id.at_rebate_detail_cur_price)
    TextView mCurPriceTv;
    @Bind(R.id.at_rebate_detail_market_price)
    TextView mMarketPriceTv;
    @Bind(R.id.at_rebate_detail_rebate_btn)
    RebateButton mRebateBtn;

    @Bind(R.id.at_rebate_detail_viewpager)
    ViewPager mImageViewPager;
    @Bind(R.id.view_home_header_view_pager_indicator)
    CircleViewPagerIndicator mViewPagerIndicator;
    @Bind(R.id.at_rebate_detail_scroll_view)
    PullToRefreshScrollView mRefresh;
    @Bind(R.id.at_rebate_detail_mask_layer)
    View mMaskLayer;
    @Bind(R.id.at_rebate_detail_loading)
    LoadingView mLoading;
    @Bind(R.id.at_rebate_detail_paypop_layout)
    RelativeLayout mPaypopLayout;
    @Bind(R.id.at_rebate_detail_paypop)
    RebatePayPopLayout mRebatePayPopLayout;

    @Bind(R.id.at_auction_detail_tuijian_l)
    LinearLayout mTuijianLayout;
    @Bind(R.id.at_auction_detail_tuijian_list)
    ListView mTuijianListView;
    @Bind(R.id.at_rebate_detail_range_guide_vs)
    ViewStub mViewStub;
    @Bind(R.id.at_rebate_detail_content)
    RelativeLayout mContent;
    @Bind(R.id.at_rebate_detail_label1)
    TextView mLabelTv1;
    @Bind(R.id.at_rebate_detail_label2)
    TextView mLabelTv2;
    @Bind(R.id.at_rebate_detail_label3)
    TextView mLabelTv3;
    Long mPrice;
    /**
     * The auction from the latest invalidate. It stays null until the first full render, and
     * closeEvent reads it.
     */
    Auction mAuction;
    // 推荐拍卖列表数据
    public static List<Auction> suggestList = new ArrayList<>();

    /**
     * The running countdown ticker. instantSubscribe replaces it, and invalidate stops it when the
     * auction leaves PreView and Auctioning.
     */
    private Subscription mSubscription;
    /**
     * Setting a new inner subscription on a SerialSubscription unsubscribes the previous one. This
     * keeps a single button-state listener alive although it is rebound on every render.
     */
    private final SerialSubscription mStateChangeSubscription = new SerialSubscription();
    /**
     * Holds the end-of-auction dialog, which invalidate creates at most once per screen.
     */
    private SoftReference<DetailEndDialog> mDialogWF;
    /**
     * Rebuilt only when the number of images changes. Otherwise the pager keeps its adapter and
     * current page across refreshes.
     */
    private MyImagePagerAdapter mImageAdapter;
    private Dialog progressDialog;

    private ObjectAnimator mScaleSmallAnimatorX;
    private ObjectAnimator mScaleSmallAnimatorY;
    private ObjectAnimator mScaleBigAnimatorX;
    private ObjectAnimator mScaleBigAnimatorY;
    /**
     * Extend count seen at the last countdown reset. A different value on a live auction restarts
     * the countdown from the new end time.
     */
    private int mPreExtendCount;
    /**
     * Status seen at the last render. A change recolours the countdown and recomputes it, and the
     * PreView value also picks the full-duration branch on the first Auctioning render.
     */
    private AuctionStatus mPreStatus;
    /********************变量************************/

    private int hoursCount;
    private int minuteCount;
    private int secondCount;
    private Animation animationIn;
    private Animation animationOut;
    /**
     * True from the start to the end of the popup's slide-out animation, so cancelPaypopAni
     * ignores repeated close requests meanwhile.
     */
    private boolean isShowing;
    /**
     * Set true in onCreate and cleared after the first Deal render, so the end dialog is built at
     * most once per screen.
     */
    private boolean hasShowEndDialog;

    private long mUserInputPrice;

    // 引导动画flag
    private static final String GUIDE_GUESS_RANGE = "guide_guess_range";
    /**
     * Starts true and is overwritten in onCreate from Once. It turns true again after the guide
     * stub is inflated, so the stub is never inflated twice.
     */
    private boolean hasExecuted = true;
    /**
     * Leader uid last written into the text switcher. -1 matches no real uid, so the first leader
     * always shows.
     */
    private long preCurUid = -1;
    private boolean uidFlag = false;
    /**
     * Image count behind the current pager adapter, compared in invalidate to decide on a rebuild.
     */
    private int mPreImageListSize = 0;

    @OnClick(R.id.at_rebate_detail_back)
    public void finishBack(){
        finish();
    }

    @OnClick(R.id.at_rebate_detail_bc_reward_detail)
    public void onRewardDetailClick(View v){
        // Requires auctionOptional to be present; get() is called without a check.
        RebateBidRecordActivity.start(v.getContext(), auctionOptional.get());
    }

    @OnClick(R.id.at_rebate_detail_rebate_rules_procedure_tv)
    public void onRebateRulesAndProcedureClick(View v){
        WebContentActivity.startWithUrl(v.getContext(), StaticPages.introRebate());
    }

    /**
     * Reloads the data and then closes this screen anyway.
     */
    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent event){
        refreshData();
        finish();
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent){
        finish();
    }

    /**
     * The RemindCloseEvent posted first is also received by this screen's closeEvent. The toast is
     * shown for any result, but the reminder is re-armed only when the result's aid and type match
     * this auction.
     */
    @Subscribe
    public void onRebateBidResult(RebateBidResult result){
        BusProvider.getDefault().post(new UpdateListEvent.RemindCloseEvent());
        if(!auctionOptional.isPresent()){
            return;
        }
        Auction auction = auctionOptional.get();
        if (result.result) {
            Toasts.show(this, "您已成功出价");
            StatEvents.onBidSuccess(this);
        } else {
            Toasts.show(this, "出价失败，保证金已退回到个人账户");
        }
        if(auction.getPid() == result.aid && auction
                .getType() == result.type){
            RemindBo.autoRemind(auction, () -> {
            }, () -> {
            });
        }
    }

    @Subscribe
    public void closeEvent(UpdateListEvent.RemindCloseEvent remindCloseEvent) {
        // Passes mAuction, the auction from the last invalidate, with empty success and failure
        // callbacks, then redraws.
        RemindBo.autoRemind(mAuction, () -> {
        }, () -> {
        });
        invalidate();
    }

    @Subscribe
    public void onUserRebateChangeEvent(UserRebateChangeEvent event) {
        if(!isAuctionAndDetailPresent()){
            return;
        }
        // Pushes for other auctions are ignored. A match is written into the loaded detail, and
        // the screen is redrawn from it.
        if (event.aid == auctionId && event.type == auctionType.code) {
            detailOptional.get().setUserRebate(event.userRebate);
            invalidate();
        }
    }

    @Subscribe
    public void onUserAuctionBalanceEvent(UserAuctionBalanceEvent event) {
        if(!isAuctionAndDetailPresent()){
            return;
        }
        // Same matching as the rebate push: only this auction id and type code update the stored
        // balance.
        if (event.aid == auctionId && event.type == auctionType.code) {
            detailOptional.get().setAuctionBalance(event.balance);
            invalidate();
        }
    }

    /**
     * Seconds per hour and per minute, used by dealCountDown to split countDown.
     */
    private final int HOURCOUNT = 3600;
    private final int MINUTECOUNT = 60;
    /**
     * Remaining seconds shown by the countdown. invalidate sets it, and the ticker decrements it
     * once per tick.
     */
    private int countDown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_detail_copy);
        // Views must be bound before any listener below touches them.
        ButterKnife.bind(this);

        // A pull to refresh and a tap on the loading view's reload both call refreshData, which
        // ends in showLoadingSuccess or showLoadingFail.
        mRefresh.setOnRefreshListener(refreshView -> refreshData());

        mLoading.setReloadListener(v -> refreshData());
        refreshData();

        // The recommendation push stream and the button's state-change subscription live until
        // destroy.
        CompositeSubscription subscription = new CompositeSubscription(observeAuctionUpdate(), mStateChangeSubscription);
        // 关闭时取消订阅
        beforeOnDestroy(subscription::unsubscribe);

        // mDetailTJAdapter is created by its field initializer, so it already exists here and
        // observeAuctionUpdate above has already captured its list.
        mTuijianListView.setAdapter(mDetailTJAdapter);

        // Fake bold on the two colons thickens them without a bold typeface.
        mCountDownColon1.getPaint().setFakeBoldText(true);
        mCountDownColon2.getPaint().setFakeBoldText(true);

        initAnimation();

        // Reads the Forever flag of the guide once. showIntroImage later flips the local copy to
        // true.
        hasExecuted = Once.hasExecuted(GUIDE_GUESS_RANGE, Once.LifeCycle.Forever);
        hasShowEndDialog = true;

        // TextSwitcher calls this factory for each of its child views. Each child is a
        // single-line, vertically centred, grey text with a fully transparent background.
        mTextSwitcher.setFactory(() -> {
            TextView t = new TextView(RebateAuctionDetailActivity.this);
            t.setSingleLine();
            t.setTextSize(DisplayUtil.px2sp(RebateAuctionDetailActivity.this, 24));
            t.setBackgroundColor(Color.argb(0, 255, 255, 255));
            t.setTextColor(BDApplication.getApplication().getResources().getColorStateList(R.color
                    .text_grey1));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            t.setLayoutParams(lp);
            return t;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the screen on stop unless the pay popup is heading to Alipay. The screen also
        // stays open when JudgeForegroundUtil.isForeground() reports false.
        if (!mRebatePayPopLayout.gotoAlipay && JudgeForegroundUtil
                .isForeground()) {
            finish();
        }
    }

    @Override
    protected void showLoadingFail(ResultCode resultCode) {
        // Both outcomes end the pull-to-refresh spinner as well as the loading view.
        mLoading.onLoadingFail();
        mRefresh.onRefreshComplete();
    }

    @Override
    protected void showLoadingSuccess() {
        mLoading.onLoadingSuccess();
        mRefresh.onRefreshComplete();
    }

    @Override
    protected void invalidate() {
        // Nothing is drawn until both auction and detail are loaded.
        if(!isAuctionAndDetailPresent()){
            return;
        }

        Auction auction = auctionOptional.get();
        AucDetail aucDetail =  detailOptional.get();
        List<Auction> recommends = recommendsOptional.get();


        mAuction = auction;
         // Rebinds the bid listeners on every render. See bindListenerIfOnlyCanUseCoupon.
         bindListenerByAuction(auction);
        AuctionPresenter auctionPresenter = new AuctionPresenter(auction);
        RebateAucDetailPresenter detailPresenter = new RebateAucDetailPresenter(auction, aucDetail);

        boolean enable = !auctionPresenter.isFinished();
        mAuctionInfo.showAuction(auction, mConcern);
        mProductInfo.showProductProperties(detailPresenter.getProductProperties());

        // The properties block is hidden when the presenter returns no properties.
        int propertyCount = detailPresenter.getProductProperties().size();
        if(propertyCount == 0){
            mProductInfo.setVisibility(View.GONE);
        } else {
            mProductInfo.setVisibility(View.VISIBLE);
        }

        List<String> productImages = auctionPresenter.getAuctionImages();

        // The pager is rebuilt only when the image count changes. A refresh with the same count
        // keeps the old adapter and its URLs.
        if (mImageAdapter == null || mPreImageListSize != productImages.size()) {
            mPreImageListSize = productImages.size();
            mImageAdapter = new MyImagePagerAdapter(productImages);
            mImageViewPager.setAdapter(mImageAdapter);
            mViewPagerIndicator.setViewPager(mImageViewPager);
        }

        RebateAucDetailPresenter.RebateState rebateState = detailPresenter.getRebateState();
        // The range guide is considered only while the user is leading and it has not yet been
        // shown.
        if (rebateState == RebateAucDetailPresenter.RebateState.Leading && !hasExecuted) {
            showIntroImage();
        }
        // A refresh that reports BidNow must not pull the button out of ConfirmBid, which the user
        // opened. Every other state is applied.
        if (!(rebateState == RebateAucDetailPresenter.RebateState.BidNow && mRebateBtn.getCurrentState() == RebateButton.State.ConfirmBid)) {
            mRebateBtn.switchState(rebateState);
        }

        // A finished auction shows the deal price from getCurPrice. A running one shows
        // getRebateDeposit under the current-price label.
        mCurrentOrEndDescTV.setText(auction.isFinished()
                    ? "成交价￥"
                    : "当前价￥");
        mCurPriceTv.setText(auction.isFinished()
                    ? MoneyFormatter.formatGroupedDecimalMoney(auction.getCurPrice())
                    : MoneyFormatter.formatGroupedDecimalMoney(auction.getRebateDeposit()));
        mMarketPriceTv.setText(new Font("￥" + MoneyFormatter.formatDecimalMoney(auction.getGuessPrice()))
                    .strikethroughColor(this, R.color.text_white));

        // The crown shows only on a finished auction that has a holder, that is, a non-zero
        // curUid.
        mEndKingImage.setVisibility(!enable && auction.getCurUid() != 0 ? View.VISIBLE : View.GONE);

            // The leader line appears only for Auctioning and Deal with a non-zero uid. It is
            // rewritten only when the uid differs from preCurUid, so each new leader animates in
            // once.
            if (auctionPresenter.getAuctionStatus() == AuctionStatus.Auctioning || auctionPresenter
                    .getAuctionStatus() == AuctionStatus.Deal) {
                if (auction.getCurUid() == 0) {
                    mTextSwitcher.setVisibility(View.GONE);
                } else {
                    if (preCurUid != auction.getCurUid()) {
                        preCurUid = auction.getCurUid();
                        mTextSwitcher.setVisibility(View.VISIBLE);
                        mTextSwitcher.setText(auctionPresenter.getPayUserNickAndReward());
                    }
                }
            } else {
                mTextSwitcher.setVisibility(View.GONE);
            }

            // Colours and backgrounds follow only status transitions. PreView and Auctioning use
            // the running style, and every other status uses the grey ended style.
            if (mPreStatus != auction.getStatus()) {
                if (auction.getStatus() == AuctionStatus.PreView) {
                    setPriceAndTimeResources("距离开始", R.color.detail_auctioning, R.drawable.shape_cuountdown_ongoing, true);
                    mPriceRL.setBackgroundResource(R.drawable.auctioning_bkg);
                } else if (auction.getStatus() == AuctionStatus.Auctioning) {
                    setPriceAndTimeResources("距离结束", R.color.detail_auctioning, R.drawable.shape_cuountdown_ongoing, true);
                    mPriceRL.setBackgroundResource(R.drawable.auctioning_bkg);
                } else {
                    setPriceAndTimeResources("距离结束", R.color.bg_grey, R.drawable.shape_cuountdown_end, false);
                    mPriceRL.setBackgroundColor(Resources.color(R.color.detail_end));
                    mCountDownRL.setBackgroundColor(Resources.color(R.color.bg_default));
                }
            }

            // An extension on a live auction restarts the ticker from the new end time. For
            // example, an end time 90000 ms after mSysTime gives countDown 90 and shows 00:01:30.
            if (mPreExtendCount != auction.getExtendCount() && enable) {
                mPreExtendCount = auction.getExtendCount();
                mSysTime = SysTime.getImpreciseCurrentTime();
                countDown = (int) ((auction.getEndTime() - mSysTime) / 1000);
                dealCountDown(countDown);
                instantSubscribe();
            }

            // Runs on a status change or a forced refresh, and records the extend count so the
            // block above does not fire again for it.
            if (isNeedRefreshCountDown || mPreStatus != auction.getStatus()) {
                isNeedRefreshCountDown = false;
                mPreExtendCount = auction.getExtendCount();
                if (auction.getStatus() == AuctionStatus.PreView) {
                    mPreStatus = AuctionStatus.PreView;
                    // PreView counts down to the start time.
                    countDown = (int) ((auction.getStartTime() - mSysTime) / 1000);
                } else if (auction.getStatus() == AuctionStatus.Auctioning) {
                    // Coming straight from PreView, the full auction length is used, end minus
                    // start, rather than end minus now.
                    if (mPreStatus == AuctionStatus.PreView) {
                        countDown = (int) ((auction.getEndTime() - auction.getStartTime()) / 1000);
                    } else {
                        countDown = (int) ((auction.getEndTime() - mSysTime) / 1000);
                    }
                    mPreStatus = AuctionStatus.Auctioning;
                } else {
                    // Any other status zeroes the display and stops the ticker, leaving countDown
                    // at its previous value.
                    mCountDownHour.setText("00");
                    mCountDownMinute.setText("00");
                    mCountDownSeconds.setText("00");
                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                        mSubscription.unsubscribe();
                    }
                }

                // 只有预展和拍卖中才重新开始倒计时
                if (countDown > 0 && (auction.getStatus() == AuctionStatus.PreView
                        || auction.getStatus() == AuctionStatus.Auctioning)) {
                    dealCountDown(countDown);
                    instantSubscribe();
                }
            }

            // An empty recommendation list hides the block. The rows are only rebuilt when
            // isNeedRefreshList is set, and that flag is cleared here.
            if (recommends.size() == 0) {
                mTuijianLayout.setVisibility(View.GONE);
            } else {
                mTuijianLayout.setVisibility(View.VISIBLE);
                if (isNeedRefreshList) {
                    isNeedRefreshList = false;
                    setAuctions(recommends);
                }
            }

            // The end dialog is built the first time Deal is seen. It is shown only if the auction
            // has at least one bid.
            if (auction.getStatus() == AuctionStatus.Deal) {
                if (hasShowEndDialog) {
                    mDialogWF = new SoftReference<>(new DetailEndDialog(this, auctionPresenter));
                    if (auction.getBidCnt() > 0) {
                        mDialogWF.get().show();
                    }
                    hasShowEndDialog = false;
                }
            }
    }

    /**
     * Applies one status style to the label, colons and digit backgrounds. The enable flag
     * switches the enabled state of the three labels.
     */
    private void setPriceAndTimeResources(String endStr, int textColor, int bgDrawable, boolean enable) {
        mStartOrEnd.setText(endStr);
        mStartOrEnd.setTextColor(Resources.color(textColor));
        mCountDownColon1.setTextColor(Resources.color(textColor));
        mCountDownColon2.setTextColor(Resources.color(textColor));
        mCountDownHour.setBackgroundDrawable(Resources.drawable(bgDrawable));
        mCountDownMinute.setBackgroundDrawable(Resources.drawable(bgDrawable));
        mCountDownSeconds.setBackgroundDrawable(Resources.drawable(bgDrawable));
        mLabelTv1.setEnabled(enable);
        mLabelTv2.setEnabled(enable);
        mLabelTv3.setEnabled(enable);
    }

    private void showIntroImage() {
        // The guide shows only when the "has_not_login" preference is true.
        boolean has_not_login = SharedPreferencesUtils.getPreference("has_not_login", false);
        if (has_not_login && !hasExecuted) {
            // Set before inflating because a ViewStub can be inflated only once.
            hasExecuted = true;

            View inflate = mViewStub.inflate();
            ImageView imageView = (ImageView) inflate.findViewById(R.id.guide_imageview);
            imageView.setImageResource(R.drawable.guide_rebate_guess_range);

            // The image is made visible only on the first run ever. On later inflates it stays in
            // the layout but is not shown by this call.
            Once.executeOnce(GUIDE_GUESS_RANGE, () -> imageView.setVisibility(View.VISIBLE), Once.LifeCycle.Forever);

            imageView.setOnClickListener(v -> imageView.setVisibility(View.GONE));
        }
    }

    /**
     * Each page is a fresh ImageView loaded with one product image URL. Tapping a page opens the
     * full-screen browser over the same list.
     */
    class MyImagePagerAdapter extends PagerAdapter {

        List<String> productImages = new ArrayList<>();

        public MyImagePagerAdapter(List<String> productImages) {
            this.productImages = productImages;
        }

        public void diliverImageList(List<String> productImages) {
            this.productImages = productImages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(RebateAuctionDetailActivity.this);

            ImageLoader.loadBigImage(RebateAuctionDetailActivity.this, productImages.get(position), R.drawable.big_place_bitmap)
                    .centerCrop()
                    .into(imageView);

            container.addView(imageView);

            // indexOf returns the first match, so when a URL appears twice, tapping either page
            // opens at its first position.
            imageView.setOnClickListener(v -> new ImageBrowser(v.getContext()).setImageUrlList(productImages, productImages.indexOf(productImages.get(position))).show());

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return productImages.size();
        }

        /**
         * instantiateItem returns the page view itself, so identity identifies the page.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Splits seconds into two-digit fields. For example, 3725 gives 1 hour, 2 minutes and 5
     * seconds, drawn as 01:02:05. An hour value of 100 or more shows all its digits.
     */
    private void dealCountDown(long timeDiff){
        hoursCount = (int) (timeDiff / HOURCOUNT);
        minuteCount = (int) (timeDiff % HOURCOUNT / MINUTECOUNT);
        secondCount = (int) (timeDiff % HOURCOUNT % MINUTECOUNT);

        mCountDownHour.setText(hoursCount < 10 ? "0" + hoursCount : "" + hoursCount);
        mCountDownMinute.setText(minuteCount < 10 ? "0" + minuteCount : "" + minuteCount);
        mCountDownSeconds.setText(secondCount < 10 ? "0" + secondCount : "" + secondCount);
    }

    /**
     * Restarts the ticker from the current countDown. Each call also registers another unsubscribe
     * for destroy.
     */
    private void instantSubscribe(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // interval first emits one second after subscribing. take caps the ticks at the countDown
        // value read at subscribe time, so 90 gives 90 ticks before onCompleted.
        mSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .take(countDown)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                        Log.i("janedoe", " -> countDown -> *************************onCompleted**************************");
                        mCountDownHour.setText("00");
                        mCountDownMinute.setText("00");
                        mCountDownSeconds.setText("00");

                        countDown = 0;
                        if (this != null && !isUnsubscribed()) {
                            unsubscribe();
                        }

                        // When the count runs out, the data is reloaded so the new status redraws
                        // the screen.
                        refreshData();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick takes one second off the shared countDown and redraws. An
                        // extension meanwhile is handled by invalidate restarting the ticker.
                        countDown--;
                        dealCountDown(countDown);
                    }
                });
        beforeOnDestroy(mSubscription::unsubscribe);
    }

    /**
     * The adapter, whose list its rows are drawn from, and the static suggestList get the same
     * items. The list height is recomputed after the rows change.
     */
    protected void setAuctions(List<Auction> data) {
        mDetailTJAdapter.clearAndAddAll(data);
        suggestList.clear();
        suggestList.addAll(data);
        mDetailTJAdapter.notifyDataSetChanged();
        SetLVHeightUtil.fixListViewHeight(mTuijianListView);

    }

    /**
     * The lambda reads mDetailTJAdapter only when a holder is created, after this field has been
     * assigned, and gives each holder the adapter's current list.
     */
    private DoubleViewHolderAdapter<Auction> mDetailTJAdapter = new DoubleViewHolderAdapter<>(
            Collections.<Auction>emptyList(), R.layout.holder_preview_auction,
            () -> new HolderPreviewAuction(this.mDetailTJAdapter.getDataList()));

    /**
     * The adapter's list is captured once, when this runs in onCreate. Pushed auctions are matched
     * with contains/indexOf, which use Auction.equals. Each match is written back into that list,
     * which this screen's rows are drawn from; another detail screen may have refilled suggestList.
     */
    private Subscription observeAuctionUpdate(){
        List<Auction> auctions = mDetailTJAdapter.getDataList();
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .buffer(50, TimeUnit.MILLISECONDS)
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(auctions::contains)
                .map(item -> Pair.create(auctions.indexOf(item), item))
                .subscribe(indexAndAuction -> {
                    // The row at the matched index is replaced with a clone of the pushed auction,
                    // not the pushed object itself.
                    auctions.set(indexAndAuction.first, indexAndAuction.second.clone());
                    mDetailTJAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private void initAnimation() {
        animationIn = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_in_anim);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_out_anim);
        // isShowing brackets the slide-out. The popup container is hidden only when that animation
        // ends.
        animationOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isShowing = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPaypopLayout.setVisibility(View.GONE);
                isShowing = false;
            }
        });
    }


    private void onConfirmDefaultBid(Context context) {
        // Requires both auction and detail to be present, which the listeners calling this method
        // do not check.
        RebateAucDetailPresenter detailPresenter = new RebateAucDetailPresenter(auctionOptional.get(),
                detailOptional.get());
        RebateBid rebateBid = detailPresenter.newRebateBid(context);
         loadCouponAndBalance(rebateBid);
        // The button is put back to BidNow at once, before the payment path has any answer.
        mRebateBtn.switchState(RebateAucDetailPresenter.RebateState.BidNow);
    }

    private void loadCouponAndBalance(RebateBid rebateBid) {
        // Example: a deposit of 50.00 against a balance of 49.99 goes to the pay popup, and a
        // balance of 50.00 goes to the password dialog.
        double rebatePrice = rebateBid.getPayingDeposit().doubleValue();
        MyAccountBo.getMyAccount(
                myAccount -> {
                    double balance = myAccount.getAvailablebalance();
                    if (balance >= rebatePrice) {
                        UserInfo userInfo = UserInfoBo.getUserInfo();
                        // With a balance large enough, the user must also have a bound phone and a
                        // pay password before the balance dialog opens. When userInfo is null,
                        // nothing is shown.
                        if (userInfo != null) {
                            if (userInfo.isBindCellphone()) {
                                if (UserInfoBo.hasSetPayPwd()) {
                                    new PayDialog.Builder(this)
                                            .money(rebatePrice)
                                            .title("余额支付")
                                            .intro("支付金额")
                                            .setUserConfirmListener(password -> payByBalance(password, rebateBid))
                                            .show();
                                } else {
                                    showSetPayPasswordDialog();
                                }
                            } else {
                                showBindPhoneDialog();
                            }
                        }
                    } else {
                        layoutShowHidden(rebateBid);
                    }
                },
                code -> {
                    // If the account cannot be loaded, the user falls back to the pay popup.
                    layoutShowHidden(rebateBid);
                })
               .setTag(CANCEL_ON_FINISH);

    }

    /**
     * The progress dialog closes on any answer; the outcome of the bid comes later as a pushed
     * RebateBidResult. The call's cancel is tied to destroy so a late reply does not touch a dead
     * screen.
     */
    private void payByBalance(String password, RebateBid rebateBid){
        // Shows a non-cancelable progress dialog and disables the button until finishPay.
        startPay("正在出价...");
        beforeOnDestroy(
            rebateBid.bidByBalance(
                    password,
                    success -> finishPay(),
                    resultCode -> {
                        finishPay();
                        // A wrong password offers a reset. A socket timeout stays silent. Other
                        // failures toast and post RemindCloseEvent, which this screen also
                        // receives.
                        if (resultCode == ResultCode.PayPWDError) {
                            showPasswordErrorDialog();
                        }else if(resultCode != ResultCode.SocketOutTime){
                            Toasts.show(this, "出价失败");
                            BusProvider.getDefault().post(new UpdateListEvent.RemindCloseEvent());
                        }
                    }
            )::cancel);
    }

    protected final void startPay(CharSequence msg) {
        // Each call replaces the stored dialog, and finishPay closes only the latest one.
        progressDialog = new CycleProgressDialog.Builder(this)
                .message(msg)
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .show();
        mRebateBtn.setEnabled(false);
    }

    protected final void finishPay() {
        // The button is re-enabled only when a dialog was opened by startPay.
        if (progressDialog != null) {
            progressDialog.cancel();
            mRebateBtn.setEnabled(true);
        }
    }

    protected final void showPasswordErrorDialog() {
        new ConfirmDialog.Builder(this).
                message("您输入的密码错误，请重新输入")
                .negativeBtnName("关闭")
                .positiveBtnName("忘记密码")
                .onPositiveClick((dialog, which) -> {
                    ResetPayPasswordActivity.start(this);
                })
                .show();
    }

    private void layoutShowHidden(RebateBid rebateBid) {
        // The content shrinks while the popup slides in. cancelPaypopAni, registered as the
        // popup's cancel listener, reverses both.
        setScaleSmall();
        mPaypopLayout.setVisibility(View.VISIBLE);
        mRebatePayPopLayout.startAnimation(animationIn);
        mRebatePayPopLayout.showPayPop(rebateBid);
        mRebatePayPopLayout.setOnCancelPaypopListener(this::cancelPaypopAni);
    }

    private void setScaleSmall() {
        mRebateParent.setBackgroundColor(Resources.color(R.color.bg_black_holo));
        // The animators are created on first use and reused afterwards. Both scale mContent from 1
        // to 0.9 over 400 ms.
        if (mScaleSmallAnimatorX == null) {
            mScaleSmallAnimatorX = ObjectAnimator.ofFloat(mContent, "scaleX", 1f, 0.9f).setDuration(400);
        }
        if (mScaleSmallAnimatorY == null) {
            mScaleSmallAnimatorY = ObjectAnimator.ofFloat(mContent, "scaleY", 1f, 0.9f).setDuration(400);
        }
        mScaleSmallAnimatorX.start();
        mScaleSmallAnimatorY.start();
    }

    private void setScaleBig() {
        mRebateParent.setBackgroundColor(Resources.color(R.color.bg_black_holo));
        // Mirror of setScaleSmall, from 0.9 back to 1 over 400 ms.
        if (mScaleBigAnimatorX == null) {
            mScaleBigAnimatorX = ObjectAnimator.ofFloat(mContent, "scaleX", 0.9f, 1f).setDuration(400);
        }
        if (mScaleBigAnimatorY == null) {
            mScaleBigAnimatorY = ObjectAnimator.ofFloat(mContent, "scaleY", 0.9f, 1f).setDuration(400);
        }
        mScaleBigAnimatorX.start();
        mScaleBigAnimatorY.start();
    }


    private void bindListenerByAuction(Auction auction) {
        bindListenerIfOnlyCanUseCoupon();
    }


    /**
     * This runs on every invalidate. The click listeners and the state-change subscription are
     * replaced each time.
     */
    private void bindListenerIfOnlyCanUseCoupon(){
        // Tapping the mask returns the button to BidNow, whose state emission then hides the mask
        // and scrolls to the top.
        mMaskLayer.setOnClickListener(v -> {
            mRebateBtn.switchState(RebateAucDetailPresenter.RebateState.BidNow);
        });
        mRebateBtn.setOnBidNowOnClickListener(v -> {
            // Both bid buttons run the same path when needLogin reports false: clear any pull
            // offset on the scroll content, then start the payment flow.
            if(!needLogin(getContext()))    {
                mRefresh.getRefreshableView().setTranslationY(0);
                onConfirmDefaultBid(v.getContext());
            }

        });
        mRebateBtn.setOnConfirmBidClickListener(v -> {
            if(!needLogin(v.getContext())) {
                mRefresh.getRefreshableView().setTranslationY(0);
                onConfirmDefaultBid(v.getContext());
            }
        });

        // In ConfirmBid the mask covers the page. Any other state scrolls back to the top and
        // removes it.
        mStateChangeSubscription.set(mRebateBtn.observeStateChange().subscribe(state -> {
            if (state == RebateButton.State.ConfirmBid) {
                showDefaultBidPriceBanner();
            } else {
                scrollToOriginalJustForCoupon();
                hideDefaultPriceBanner();
            }
        }));
    }

    private void scrollToOriginalJustForCoupon() {
        mRefresh.getRefreshableView().scrollTo(0, 0);
    }

    private void hideDefaultPriceBanner() {
        mMaskLayer.setVisibility(View.GONE);
    }

    private void showDefaultBidPriceBanner() {
        mMaskLayer.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onScrollToOriginalEvent(RequestScrollToOriginalEvent event) {
        mRefresh.getRefreshableView().scrollTo(0, 0);
    }

    private void showBindPhoneDialog() {
        // Cannot be cancelled by back or by a tap outside. Its positive button opens phone
        // binding.
        new ConfirmDialog.Builder(this)
                .message("您尚未绑定手机号")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .negativeBtnName("取消")
                .positiveBtnName("绑定手机号")
                .dontDismiss(true)
                .onPositiveClick((dialog, which) -> {
                    BindPhoneActivity.start(RebateAuctionDetailActivity.this);
                })
                .build()
                .show();
    }

    private void showSetPayPasswordDialog() {
        new ConfirmDialog.Builder(this)
                .message("您尚未设置支付密码")
                .positiveBtnName("前往设置")
                .onPositiveClick((dialog, which) -> {
                    ResetPayPasswordActivity.start(RebateAuctionDetailActivity.this);
                })
                .negativeBtnName("关闭")
                .show();
    }


    /**************************************************exit animator monitor************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the popup's bus listener and cancels every animation this screen has
        // started.
        mRebatePayPopLayout.unregisterBus();
        cancelAni();
    }

    private void cancelAni() {
        // Each animation is cancelled only if it was created, since the scale animators exist only
        // after the popup has opened once.
        if (animationIn != null) {
            animationIn.cancel();
        }
        if (animationOut != null) {
            animationOut.cancel();
        }
        if (mScaleBigAnimatorX != null) {
            mScaleBigAnimatorX.cancel();
        }
        if (mScaleBigAnimatorY != null) {
            mScaleBigAnimatorY.cancel();
        }
        if (mScaleSmallAnimatorX != null) {
            mScaleSmallAnimatorX.cancel();
        }
        if (mScaleSmallAnimatorY != null) {
            mScaleSmallAnimatorY.cancel();
        }
    }

    private void cancelPaypopAni() {
        // While the slide-out is running, the call is ignored, so a second back press or cancel
        // does not restart it.
        if (!isShowing) {
            mRebatePayPopLayout.startAnimation(animationOut);
            setScaleBig();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back press, not on key repeats. An open popup is closed and the
        // press consumed. Otherwise the screen finishes, and false lets the event go on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mPaypopLayout.getVisibility() == View.VISIBLE) {
                cancelPaypopAni();
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
