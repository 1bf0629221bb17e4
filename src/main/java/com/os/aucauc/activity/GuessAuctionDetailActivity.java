/*
 * Drives the detail screen for a guess-price auction. After onCreate binds the views and calls
 * refreshData, invalidate redraws every section from the auction, detail and recommendation data
 * held by the base activity, using two presenters to build the text. Three Rx subscriptions run
 * alongside it: a one-second start countdown, a SysTime tick watcher and a push-update stream for
 * the recommendation list; each is unsubscribed before destroy. The bottom button branches in two
 * ways: guessing opens a numeric keyboard and then a confirm dialog that sends the guess, while
 * paying a deposit slides a pay pop over the shrunken content. A login success, a re-login event
 * and a status change from PreView to Auctioning each close this screen.
 */
package com.os.aucauc.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.aucauc.R;
import com.os.aucauc.bo.PayDeposit;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.dialog.ImageBrowser;
import com.os.aucauc.dialog.NotifyDialog;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.GuessResult;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.modalpresenter.GuessAucDetailPresenter;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.RebateBidResult;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserRecord;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.JudgeForegroundUtil;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Once;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.SetLVHeightUtil;
import com.os.aucauc.utils.StaticPages;
import com.os.aucauc.utils.SysTime;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.GuessSuggestHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.AuctionInfoView;
import com.os.aucauc.widget.GuessButton;
import com.os.aucauc.widget.GuessHistoryView;
import com.os.aucauc.widget.GuessResultIndicatorView;
import com.os.aucauc.widget.KeyBoardView;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.ProductView;
import com.os.aucauc.widget.custompaypop.GuessPayPopLayout;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GuessAuctionDetailActivity extends BaseAuctionDetailActivity {

    public static final int REQUEST_PAY_BY_COUPON = 1;
    /**
     * Matched in onActivityResult together with result code 101 to show the deposit success toast.
     */
    public static final int REQUEST_PAY_DEPOSIT = 123;

    /**
     * Status seen on the previous SysTime tick. It starts null, so the first tick with a loaded
     * auction always counts as a change and triggers invalidate.
     */
    private AuctionStatus lastAuctionStatus;

    private static final int PREVIEW_PURCHASE_NO = 0;
    private static final int PREVIEW_PURCHASE_YES = 1;
    /**
     * Shown when a matching RebateBidResult reports success, and when the deposit screen returns
     * result code 101.
     */
    public static final String PAY_DEPOSIT_SUCCESS_TOAST = "支付成功，请到“我的-我的订单”查看详情";

    @Bind(R.id.at_guess_detail_auction_info)
    AuctionInfoView mAuctionInfoView;

    @Bind(R.id.at_rebate_preview_detail_auction_img_container)
    LinearLayout mAuctionPreviewImgContainer;

    @Bind(R.id.at_guess_detail_loading)
    LoadingView mLoading;

    @Bind(R.id.at_guess_detail_refresh)
    PullToRefreshScrollView mRefresh;

    @Bind(R.id.at_guess_detail_product)
    ProductView mProductView;

    @Bind(R.id.at_guess_detail_guess_times_tv)
    TextView mGuessTimesTv;

    @Bind(R.id.at_guess_detail_guess_prompt_tv)
    TextView mGuessPromptTv;

    @Bind(R.id.at_guess_detail_guess_level_indicator)
    GuessResultIndicatorView mGuessLevelIndicator;

    @Bind(R.id.at_guess_detail_guess_history)
    GuessHistoryView mGuessHistory;

    @Bind(R.id.tv_auction_start_rebate_time_tip)
    TextView mShowRebateTimeTipTV;

    @Bind(R.id.at_guess_detail_waitForGuess_tv)
    TextView mWaitForGuessTv;

    @Bind(R.id.at_guess_detail_hasGuess_tv)
    TextView mHasGuessTv;

    @Bind(R.id.at_guess_detail_auction_deposit_tv)
    TextView mAuctionDepositTv;

    @Bind(R.id.at_guess_detail_origin_price_tv)
    TextView mOriginPriceTv;

    @Bind(R.id.view_auction_info_time)
    TextView mShowAuctionTimeTV;

    @Bind(R.id.view_auction_info_status)
    TextView mShowAuctionGuessStatusTV;

    @Bind(R.id.at_guess_detail_guess_module)
    View mGuessModule;

    @Bind(R.id.at_guess_detail_guess_btn)
    GuessButton mGuessBtn;

    @Bind(R.id.at_guess_detail_keyboard)
    KeyBoardView mKeyboard;

    @Bind(R.id.at_guess_detail_mask_layer)
    View maskLayer;

    @Bind(R.id.at_guess_detail_paypop)
    GuessPayPopLayout mGuessPayPopLayout;

    @Bind(R.id.at_guess_detail_paypop_layout)
    RelativeLayout mPaypopLayout;

    /**
     * True only while the pay pop's exit animation runs. cancelPaypopAni checks it, so a second
     * back press or cancel does not restart the exit.
     */
    private boolean isShowing;

    private static final String GUIDE_GUESS_FIRST = "guide_guess_first";
    private static final String GUIDE_GUESS_SECOND = "guide_guess_second";

    private static final String GET_FIRST_PAGE_STATUS = "get_first_page_status";

    @Bind(R.id.at_guess_detail_content)
    RelativeLayout mContent;

    @Bind(R.id.at_guess_detail_countdown)
    TextView mGuessCountDown;

    /**
     * The running countdown subscription. invalidate unsubscribes it before starting a new one, so
     * only one timer writes the countdown text.
     */
    private Subscription mSubscription;

    public static Map<Integer, String> detailHolderMap = new HashMap<>();

    @Bind(R.id.at_guess_parent)
    RelativeLayout mGuessParent;

    private ObjectAnimator mScaleAnimatorX;
    private ObjectAnimator mScaleAnimatorY;
    /**
     * Whole seconds until the auction starts, clamped at zero. It is also the number of ticks
     * instantSubscribe takes.
     */
    private int countDown;
    /**
     * Seconds per hour and per minute, used to split countDown into clock fields.
     */
    private final int HOURCOUNT = 3600;
    private final int MINUTECOUNT = 60;
    private int hoursCount;
    private int minuteCount;
    private int secondCount;
    Animation animationIn;
    Animation animationOut;

    /**
     * Delivered through the Otto bus. The toast shows only when an auction is loaded, the event's
     * aid equals that auction's pid, and the result flag is true, so results for other auctions
     * are ignored.
     */
    @Subscribe
    public void onRebateBidResult(RebateBidResult rebateBidResult) {

        if (auctionOptional.isPresent()) {
            Auction auction = auctionOptional.get();
            if (auction.getPid() == rebateBidResult.getAid() && rebateBidResult.result) {
                Log.e("第三方支付必得猜定金成功", rebateBidResult.toString());
                Toasts.show(getContext(), PAY_DEPOSIT_SUCCESS_TOAST);
            }

        }
    }

    /**
     * A completed login reloads the data and then closes this screen.
     */
    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent event) {
        refreshData();
        finish();
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }


    /**
     * Opens the guess record screen for the loaded auction. The handler calls
     * auctionOptional.get() directly, so it expects the auction to be loaded already.
     */
    @OnClick(R.id.at_guess_detail_guess_record)
    public void onGuessRecordClick(View view) {
        GuessRecordActivity.start(view.getContext(), auctionOptional.get());
    }

    @OnClick(R.id.at_guess_detail_rules_and_procedures)
    public void onGuessRulesAndProcedureClick(View view) {
        WebContentActivity.startWithUrl(view.getContext(), StaticPages.introGuess());
    }

    @OnClick(R.id.at_guess_detail_service_ensure)
    public void onGuessServiceClick(View view) {
        WebContentActivity.startWithUrl(view.getContext(), StaticPages.service());
    }

    /**
     * The order of steps matters. The layout must be set before ButterKnife.bind, and bind must
     * finish before any bound field, such as the list, mask or keyboard, is touched. The tick and
     * update subscriptions are grouped so that one unsubscribe registered with beforeOnDestroy
     * cancels both. The final refreshData starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_detail);
        ButterKnife.bind(this);
        CompositeSubscription subscription = new CompositeSubscription(
                observeTick(),
                observeAuctionUpdate()
        );
        beforeOnDestroy(subscription::unsubscribe);
        mGuessTuijianLV.setAdapter(mGuessTJAdapter);

        // Tapping the dimmed mask outside the keyboard dismisses it and returns the scroll view to
        // the top.
        maskLayer.setOnClickListener(v -> {
            hideKeyboard();
            mRefresh.getRefreshableView().scrollTo(0, 0);
        });

        mKeyboard.setTimeAndDepositContainerGone();

        // Confirm acts only when needLogin returns false. It hands the typed number to
        // onGuessPrice, which asks for confirmation before sending, and then closes the keyboard
        // and scrolls back to the top.
        mKeyboard.setOnConfirmClickListener((v, number) -> {
            if (!needLogin(v.getContext())) {
                onGuessPrice(number);
                hideKeyboard();
                mRefresh.getRefreshableView().scrollTo(0, 0);
            }
        });

        // Cancel resets the scroll content's translation rather than its scroll position.
        mKeyboard.setOnCancelClickListener(v -> {
            hideKeyboard();
            mRefresh.getRefreshableView().setTranslationY(0);
        });

        //  底部功能按钮，是付定金还是猜价, 这是第一种情况, 付定金
        mGuessBtn.setPayDepositListener(v -> {
            if (!needLogin(v.getContext())) {
                onPayDeposit();
            }
        });

//        底部功能按钮，猜价
        mGuessBtn.setGuessListener(v -> {
            // Scrolls to the top first; showKeyboard then scrolls the guess module into view.
            if (!needLogin(v.getContext())) {

                mRefresh.getRefreshableView().scrollTo(0, 0);
                showKeyboard();
            }
        });

        // Pull-to-refresh and the loading view's retry both reload through refreshData.
        mRefresh.setOnRefreshListener(refreshView -> refreshData());

        mLoading.setReloadListener(v -> refreshData());

        refreshData();
    }

    /**
     * Closes the screen when it stops while JudgeForegroundUtil.isForeground returns true;
     * otherwise the activity stays in the back stack.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("sample_dev", " -> onStop -> " + JudgeForegroundUtil.isForeground());
        if (JudgeForegroundUtil.isForeground()) {
            finish();
        }
    }

    /**
     * Opening the keyboard always starts the entry at zero and shows the mask that catches taps
     * outside it.
     */
    private void showKeyboard() {
        mKeyboard.show();
        maskLayer.setVisibility(View.VISIBLE);
        mKeyboard.setNumber(0L);
        scrollToGuessModule();
    }

    private void hideKeyboard() {
        mKeyboard.hide();
        maskLayer.setVisibility(View.GONE);
    }

    /**
     * Both the failure and success paths end the pull-to-refresh spinner as well as updating the
     * loading view, so a failed refresh does not leave it spinning.
     */
    @Override
    protected void showLoadingFail(ResultCode resultCode) {
        mLoading.onLoadingFail();
        mRefresh.onRefreshComplete();
    }

    @Override
    protected void showLoadingSuccess() {
        mLoading.onLoadingSuccess();
        mRefresh.onRefreshComplete();
    }

    /**
     * Redraws the whole screen from the loaded data and can run many times, because each section
     * is overwritten or cleared first. It returns without changing anything until both auction and
     * detail are present. It calls recommendsOptional.get() directly, so it expects
     * recommendations to be loaded along with them.
     */
    @Override
    protected void invalidate() {
        if (!isAuctionAndDetailPresent())
            return;

        Auction auction = auctionOptional.get();
        AucDetail auctionDetail = detailOptional.get();

        List<Auction> recommends = recommendsOptional.get();

        GuessAucDetailPresenter detailPresenter = new GuessAucDetailPresenter(auction, auctionDetail);
        AuctionPresenter auctionPresenter = new AuctionPresenter(auction);

        // The images are rebuilt from scratch on each call. Removing the old ones first keeps
        // repeated invalidates from stacking duplicates.
        mAuctionPreviewImgContainer.removeAllViews();
        List<String> imagesSourceUrl = auctionPresenter.getAuctionImages();
        for (String imageUrl : imagesSourceUrl) {
            ImageView imageView = (ImageView) View.inflate(this, R.layout.widget_product_image, null);
            // Loads each image center-cropped from its URL with "/m" appended, while the browser
            // below receives the original URLs.
            ImageLoader.loadImage(imageView.getContext(), imageUrl + "/m").
                    centerCrop().into(imageView);
            // Tapping an image opens the browser at that image's position. indexOf returns the
            // first match, so a URL listed twice opens at its first occurrence.
            imageView.setOnClickListener(v -> {
                new ImageBrowser(v.getContext())
                        .setImageUrlList(imagesSourceUrl, imagesSourceUrl.indexOf(imageUrl))
                        .show();
            });
            // Each image view is added at a fixed size taken from the _270 by _180 dimension
            // resources.
            mAuctionPreviewImgContainer.addView(imageView,
                    Resources.dimenInPx(R.dimen._270), Resources.dimenInPx(R.dimen._180));

        }


        mGuessTimesTv.setText(detailPresenter.getGuessTimeDescription());
        mGuessPromptTv.setText(detailPresenter.getGuessPrompt());

        List<Pair<GuessResult, CharSequence>> guessLevelAndNumbers = detailPresenter.getGuessLevelAndNumbers();
        mGuessHistory.showGuessHistory(guessLevelAndNumbers);
        // FluentIterable.last returns the last guess pair as a Guava Optional, absent when there
        // are no guesses yet. The indicator shows only that pair, while the history view shows
        // them all.
        mGuessLevelIndicator.showGuessResult(FluentIterable.from(guessLevelAndNumbers).last());


        mShowRebateTimeTipTV.setText(auctionPresenter.getPreviewOrRebateTimeDescription());

        // The price-range dialog appears at most once per auction. It needs at least five guesses,
        // and the flag saved under "isHasDisplay" plus the pid persists in shared preferences, so
        // it stays shown-once across app restarts.
        String key = "isHasDisplay" + auction.getPid();
        if (!SharedPreferencesUtils.getPreference(key, false) && guessLevelAndNumbers.size() >= 5) {
            new NotifyDialog.Builder(this)
                    .message(auctionPresenter.getGuessPriceRangeDialogDescription())
                    .show();
            SharedPreferencesUtils.savePreference(key, true);
        }
        mProductView.showProductProperties(detailPresenter.getProductProperties());
        // The product section is hidden when there are no properties and shown again when some
        // arrive.
        if (detailPresenter.getProductProperties().size() == 0) {
            mProductView.setVisibility(View.GONE);
        } else mProductView.setVisibility(View.VISIBLE);
        mWaitForGuessTv.setText(auctionPresenter.getWaitForGuessDescription());
        mHasGuessTv.setText(auctionPresenter.getGuessCountDescription());

        mAuctionDepositTv.setText(auctionPresenter.getGuessDepositDescription());
        mOriginPriceTv.setText(detailPresenter.getGuessOriginPriceDescription());
        mShowAuctionTimeTV.setText(auctionPresenter.getAuctionPreviewTimeDescription());
        mShowAuctionGuessStatusTV.setText(auctionPresenter.getTypedStatusDescription());

        // Keyboard numbers are displayed as money formatted by MoneyFormatter, with "元" appended.
        mKeyboard.setNumberFormat(number -> MoneyFormatter.formatMoney(number) + "元");
        mGuessBtn.switchState(detailPresenter.getGuessState());
        // Reloads the pay pop animations and their listener each time the screen is redrawn.
        initAnimation();

        // A finished auction hides the guess module, and nothing in this class makes it visible
        // again.
        if (auctionPresenter.isFinished()) {
            mGuessModule.setVisibility(View.GONE);
        }

        // The countdown is rebuilt only while isNeedRefreshCountDown is true, and the flag is then
        // cleared so later redraws keep the running timer. countDown is the whole seconds from
        // mSysTime to the start time, floored at zero: a start 90,500 ms ahead gives 90, and a
        // start in the past gives 0. The text is drawn once straight away, and any live timer is
        // unsubscribed before a new one starts.
        if (isNeedRefreshCountDown) {
            isNeedRefreshCountDown = false;
            countDown = Math.max(0, (int) ((auction.getStartTime() - mSysTime) / 1000));
            Log.i("sample_dev", " -> getStartTime -> " + auction.getStartTime());
            Log.i("sample_dev", " -> mSysTime -> " + mSysTime);
            Log.i("sample_dev", " -> countDown -> " + countDown);
            dealCountDown(countDown);
            if (mSubscription == null) {
                Log.i("sample_dev", " -> mSubscription == null -> ");
                instantSubscribe();
            } else {
                Log.i("sample_dev", " -> mSubscription == null -> else");
                if (!mSubscription.isUnsubscribed()) {
                    Log.i("sample_dev", " -> mSubscription  isUnsubscribed -> ");
                    mSubscription.unsubscribe();
                }
                instantSubscribe();
            }
        }

        CharSequence guessStateRemindInfo = detailPresenter.getGuessStateRemindInfo();
        if (!TextUtils.isEmpty(guessStateRemindInfo)) {
            // The remind toast shows at most once per auction identity string for the app's
            // lifetime, through Once with LifeCycle.App.
            Once.executeOnce(auction.identityString(), () -> Toasts.show(mySelf(), guessStateRemindInfo), Once.LifeCycle.App);
        }

        // The recommendations section is hidden when the list is empty. Otherwise the list
        // contents are replaced only while isNeedRefreshList is true, and the flag is then cleared
        // so later redraws leave the adapter alone.
        if (recommends.size() == 0) {
            mGuessTuijianLL.setVisibility(View.GONE);
        } else {
            mGuessTuijianLL.setVisibility(View.VISIBLE);
            if (isNeedRefreshList) {
                isNeedRefreshList = false;
                setAuctions(recommends);
            }
        }
    }


    /**
     * Emits once per second for countDown ticks, observed on the main thread so the TextView can
     * be updated. The subscriber keeps its own count, which starts at countDown and drops by one
     * before each display. With countDown 3, the first two ticks show 00:00:02 and 00:00:01, and
     * the third shows 00:00:00 and zeroes countDown. With countDown 0, take(0) completes without
     * ticks and the text stays as dealCountDown(0) drew it. Each subscription registers its own
     * unsubscribe for destroy.
     */
    private void instantSubscribe() {
        mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(countDown).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    long count = countDown;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(Long aLong) {
                        count--;
                        if (count > 0) {
                            dealCountDown(count);
                        } else {
                            Log.i("sample_dev", " -> countDown -> ***************************************************");
                            mGuessCountDown.setText("00:00:00");
                            countDown = 0;
                        }
                    }
                });
        beforeOnDestroy(mSubscription::unsubscribe);
    }


    /**
     * Splits a number of seconds into hours, minutes and seconds, each padded to two digits. For
     * 3725 seconds, 3725/3600 is 1, 125/60 is 2 and 125%60 is 5, giving 01:02:05. Hours are not
     * capped, so 100 hours prints as 100.
     */
    private void dealCountDown(long count) {
        hoursCount = (int) (count / HOURCOUNT);
        minuteCount = (int) ((count % HOURCOUNT) / MINUTECOUNT);
        secondCount = (int) ((count % HOURCOUNT) % MINUTECOUNT);
        mGuessCountDown.setText(
                (hoursCount < 10 ? "0" + hoursCount : hoursCount) + ":" +
                        (minuteCount < 10 ? "0" + minuteCount : minuteCount) + ":" +
                        (secondCount < 10 ? "0" + secondCount : secondCount));
        mGuessCountDown.invalidate();
        Log.i("sample_dev", "count = " + count + " ; hoursCount = " + hoursCount + " ; minuteCount = " + minuteCount + " ; secondCount = " + secondCount);
    }

    /**
     * Replaces the adapter's data and redraws the list. The ListView height fix runs after
     * notifyDataSetChanged, so it sees the new rows.
     */
    protected void setAuctions(List<Auction> auctions) {
        mGuessTJAdapter.clearAndAddAll(auctions);
        mGuessTJAdapter.notifyDataSetChanged();
        SetLVHeightUtil.fixListViewHeight(mGuessTuijianLV);
    }

    /**
     * Keeps the recommendation list current from push updates. Batches arriving within 50 ms are
     * throttled to the last one, moved to the main thread and split into single auctions. Only
     * auctions the list already contains are kept; each replaces the element at indexOf, its first
     * equal entry, with a clone, and the adapter redraws. The list reference is read once, when
     * onCreate subscribes, and errors go to LogError.
     */
    private Subscription observeAuctionUpdate() {
        final List<Auction> auctions = mGuessTJAdapter.getDataList();
        Observable<Auction> observable = AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .flatMap(auctionList -> Observable.from(auctionList));
        return observable
                .filter(auctions::contains)
                .map(auction -> Pair.create(auctions.indexOf(auction), auction))
                .subscribe(indexAndAuction -> {
                    auctions.set(indexAndAuction.first, indexAndAuction.second.clone());
                    mGuessTJAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    @Bind(R.id.at_guess_detail_tuijian_l)
    LinearLayout mGuessTuijianLL;

    @Bind(R.id.at_guess_detail_tuijian_list)
    ListView mGuessTuijianLV;

    /**
     * Starts with an empty list; setAuctions later fills it with recommendations, each row built
     * by GuessSuggestHolder.
     */
    private ViewHolderAdapter<Auction> mGuessTJAdapter =
            new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_auction1, GuessSuggestHolder::new);


    /**
     * The exit animation's listener sets isShowing when the exit starts. At its end the listener
     * hides the pay pop container and clears the flag. The enter animation has no listener.
     */
    private void initAnimation() {
        animationIn = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_in_anim);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.photo_dialog_out_anim);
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

    /**
     * Asks for confirmation, with a description built from the price, before guessing. On confirm
     * the presenter sends the guess; when it returns a record, the record is appended to the
     * detail's user records and invalidate redraws with the new history. The Volley request is
     * cancelled before destroy, so a reply that arrives after the screen closes is not delivered.
     */
    private void onGuessPrice(long price) {

        AucDetail auctionDetail = detailOptional.get();
        Auction auction = auctionOptional.get();
        GuessAucDetailPresenter detailPresenter = new GuessAucDetailPresenter(auction, auctionDetail);

        new ConfirmDialog.Builder(this)
                .message(detailPresenter.getGuessTimesDescription(price))
                .cancelOnTouchOutSide(false)
                .positiveBtnName("确认猜价")
                .onPositiveClick((dialog, which) -> {
                    Request request = detailPresenter.guessPrice(getContext(), price, record -> {
                        auctionDetail.getUserRecords().add(record);
                        invalidate();
                    });
                    beforeOnDestroy(request::cancel);
                })
                .show();
    }


    /**
     * Shrinks the content to 90% on both axes over 400 ms and sets the parent's dark background.
     * setScaleBig runs the same animation in reverse.
     */
    private void setScaleSmall() {
        mGuessParent.setBackgroundColor(getResources().getColor(R.color.bg_black_holo));
        mScaleAnimatorX = ObjectAnimator.ofFloat(mContent, "scaleX", 1, 0.9f).setDuration(400);
        mScaleAnimatorY = ObjectAnimator.ofFloat(mContent, "scaleY", 1, 0.9f).setDuration(400);
        mScaleAnimatorX.start();
        mScaleAnimatorY.start();
    }

    private void setScaleBig() {
        mGuessParent.setBackgroundColor(getResources().getColor(R.color.bg_black_holo));
        mScaleAnimatorX = ObjectAnimator.ofFloat(mContent, "scaleX", 0.9f, 1).setDuration(400);
        mScaleAnimatorY = ObjectAnimator.ofFloat(mContent, "scaleY", 0.9f, 1).setDuration(400);
        mScaleAnimatorX.start();
        mScaleAnimatorY.start();
    }

    /**
     * Starts the exit animation and restores the content scale, unless an exit is already running.
     */
    private void cancelPaypopAni() {
        if (!isShowing) {
            mGuessPayPopLayout.startAnimation(animationOut);
            setScaleBig();
        }
    }

    /**
     * Shows the pay pop. It shrinks the content, makes the container visible before starting the
     * enter animation, fills the pop with the deposit and record, and wires the pop's cancel to
     * the animated close.
     */
    private void layoutShowHidden(PayDeposit payDeposit, UserRecord userRecord) {
        setScaleSmall();
        mPaypopLayout.setVisibility(View.VISIBLE);
        mGuessPayPopLayout.startAnimation(animationIn);
        mGuessPayPopLayout.showPayPop(payDeposit, userRecord);
        mGuessPayPopLayout.setOnCancelPaypopListener(() -> cancelPaypopAni());
    }


    /**
     * Uses a deposit built from the loaded auction and the last entry of the user records, which
     * is the one most recently appended by a guess. The records list must not be empty.
     */
    private void onPayDeposit() {
        layoutShowHidden(PayDeposit.from(auctionOptional.get()),
                detailOptional.get().getUserRecords().get(
                        detailOptional.get().getUserRecords().size() -1
                ));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PAY_DEPOSIT && resultCode == 101) {
            Toasts.show(getContext(), PAY_DEPOSIT_SUCCESS_TOAST);
        }
    }

    /**
     * Scrolls so the guess module's top edge meets the top of the scroll view.
     */
    private void scrollToGuessModule() {
        mRefresh.getRefreshableView().scrollTo(0, mGuessModule.getTop());
    }

    /**
     * On every SysTime tick, delivered on the main thread, compares the auction's status with
     * lastAuctionStatus and redraws only when it has changed. A change from PreView to Auctioning
     * opens the Rebate-type detail for the same auctionId and finishes this screen; invalidate
     * still runs afterwards on the finishing activity.
     */
    private Subscription observeTick() {
        return SysTime.observeTick().observeOn(AndroidSchedulers.mainThread()).subscribe(
                aLong -> {
                    if (auctionOptional.isPresent()) {
                        AuctionStatus nowAuctionStatus = auctionOptional.get().getStatus();
                        if (nowAuctionStatus != lastAuctionStatus) {
                            if (lastAuctionStatus == AuctionStatus.PreView && nowAuctionStatus == AuctionStatus.Auctioning) {
                                RebateAuctionDetailActivity.startForShowDetail(this, auctionId, AuctionType.Rebate);
                                finish();
                            }
                            lastAuctionStatus = nowAuctionStatus;
                            invalidate();
                        }
                    }
                }
        );
    }

    /**
     * Handles only the first back event of a press. With the pay pop visible, it closes the pop
     * and consumes the key; otherwise it finishes the screen and returns false. Repeated back
     * events and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
