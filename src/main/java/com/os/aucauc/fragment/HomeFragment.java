/*
 * Shows the home tab: a pull-to-refresh auction list with a banner slideshow as its header and a
 * status footer, under a title that fades in as the banner scrolls away. Each load runs two
 * requests, one for auctions and one for the banner; the auction callback fills the adapter and
 * the static homeList. Push receivers keep that list current by replacing updated auctions and
 * removing finished ones, and a two-second timer redraws the rows. Event-bus login, logout and
 * add-auction events trigger a reload. Requests and subscriptions are registered with
 * beforeOnDestroyView so they stop when the view is torn down.
 */
package com.os.aucauc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.bo.AuctionBo;
import com.os.aucauc.bo.BannerBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionRequestType;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Banner2;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.pojo.RebateStatistics;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.FontManager;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.viewholder.HomeAuctionHolder;
import com.os.aucauc.viewholder.base.DoubleViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.RebateStatisticsView;
import com.os.aucauc.widget.RebateUserInfoVIew;
import com.os.aucauc.widget.SlideShowView;
import com.os.aucauc.widget.TabFragmentLayout;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragment extends BaseFragment implements TabFragmentLayout.TabRefreshable {

    @Bind(R.id.fragment_home_title)
    TitleView mTitle;

    @Bind(R.id.fragment_home_refresh)
    PullToRefreshListView mRefresh;


    @Bind(R.id.fragment_home_loading)
    LoadingView mLoading;

    private SlideShowView mSlideShowView;

    private RebateUserInfoVIew mRebateUserInfoVIew;
    private RebateStatisticsView mRebateStatisticsView;

    /**
     * Static and public, so it is shared by every instance; the push-update subscription looks
     * auctions up by equality and index here, not in the adapter.
     */
    public static List<Auction> homeList = new ArrayList<>();
    /**
     * Starts with an empty list and inflates each row from holder_preview_auction through a
     * HomeAuctionHolder.
     */
    private DoubleViewHolderAdapter<Auction> mAuctionAdapter = new DoubleViewHolderAdapter<>(Collections.<Auction>emptyList(),
            R.layout.holder_preview_auction, HomeAuctionHolder::new);

    @Override
    protected boolean needStat() {
        return true;
    }

    /**
     * Does nothing before the views are bound or while a refresh is already running; otherwise it
     * scrolls to the top, where the banner is fully shown, so the title is hidden again.
     */
    @Override
    public void refresh() {
        if (null != mRefresh && !mRefresh.isRefreshing()) {
            mRefresh.getRefreshableView().scrollTo(0, 0);
            mTitle.setAlpha(0);
            mRefresh.setRefreshing(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Registration here is undone in onDestroyView, so the bus never calls into a fragment
        // without views.
        BusProvider.getDefault().register(this);
        mTitle.setTitle(new Font("精选"));
        // All three push and timer subscriptions are grouped so a single unsubscribe stops them
        // when the view is destroyed.
        CompositeSubscription subscription = new CompositeSubscription(observeAuctionUpdate(), observeClearAuction(), observeAuctionFinish());
        beforeOnDestroyView(subscription::unsubscribe);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list starts at the top with the banner fully visible, so the title starts invisible.
        mTitle.setAlpha(0);
        ListView listView = mRefresh.getRefreshableView();

        listView.setAdapter(mAuctionAdapter);
        listView.setDivider(Resources.drawable(R.drawable.divider_hor_10));
        // The footer must be added before loadData runs, because the auction callback writes into
        // mEmpty, which footerView assigns.
        listView.addFooterView(footerView());
        mSlideShowView = new SlideShowView(getActivity());
        FontManager.changeFont(mSlideShowView);
        listView.addHeaderView(mSlideShowView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Scroll-state changes and scroll offsets both recompute the title alpha, so the fade
        // follows the banner continuously.
        mRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                invalidateTitleAlpha();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                invalidateTitleAlpha();
            }
        });

        mRefresh.setOnRefreshListener(refreshView -> loadData());
        mLoading.setReloadListener(v -> loadData());
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner's automatic scrolling before the views are unbound.
        mSlideShowView.stopAutoScroll();
        super.onDestroyView();
        ButterKnife.unbind(this);
        BusProvider.getDefault().unregister(this);
    }

    // Fades the title in as the banner header scrolls up beneath it
    private void invalidateTitleAlpha() {
        // Both values exclude the same dimension from the banner, so the fade runs over only part
        // of the banner's height.
        int bottom = mSlideShowView.getBottom() - (int) Resources.dimen(R.dimen._260);
        int height = mSlideShowView.getHeight() - (int) Resources.dimen(R.dimen._260);
        int titleBottom = mTitle.getBottom();
        int total = height - titleBottom;
        // If the adjusted banner bottom is at or above the title's bottom, the title is fully
        // opaque; at or below the adjusted height it is fully transparent.
        if (bottom <= titleBottom) {
            mTitle.setAlpha(1);
        } else if (bottom >= height) {
            mTitle.setAlpha(0);
        } else {
            // For example, with an adjusted bottom of 340, an adjusted height of 540 and a
            // titleBottom of 140, total is 400 and the alpha becomes 1 - 200/400 = 0.5.
            float alpha = (float) (bottom - titleBottom) / total;
            mTitle.setAlpha(1 - alpha);
        }
    }

    /**
     * Used for the first load, for pull-to-refresh, for the reload button and for bus events; the
     * banner request is given no error listener.
     */
    private void loadData() {
        loadAuctionList();
        Request loadBanner = BannerBo.loadBanner(this::onBannerSuccess, null);
        beforeOnDestroyView(loadBanner::cancel);
    }

    private void loadAuctionList() {

        // On success this clears the loading and refreshing states and fills the list; on failure
        // it shows the loading view's failure state and ignores the error code.
        Request request = AuctionBo.loadAuctions(AuctionRequestType.Index, new Action1<List<Auction>>() {
            @Override
            public void call(List<Auction> auctions) {
                mLoading.onLoadingSuccess();
                mRefresh.onRefreshComplete();
                // The footer shows one message when the list is empty and another when every item
                // is already shown.
                if (auctions.size() == 0) {
                    mEmpty.setText("更多商品即将上线");
                } else {
                    mEmpty.setText("没有更多了");
                }
                showAuctions(auctions);
                // The load-finished event is posted only when at least one auction arrived.
                if (auctions.size() > 0) {
                    BusProvider.getDefault().post(new UpdateListEvent.HomeLoadFinishEvent());
                }
            }
        }, code -> {
            mLoading.onLoadingFail();
            mRefresh.onRefreshComplete();
        });
        beforeOnDestroyView(request::cancel);
    }

    private void showFail() {
        mLoading.onLoadingFail();
        mRefresh.onRefreshComplete();
    }

    /**
     * The adapter and the shared homeList receive the same contents, so push updates can find
     * auctions by their position in homeList.
     */
    private void showAuctions(List<Auction> auctions) {
        mAuctionAdapter.clearAndAddAll(auctions);
        homeList.clear();
        homeList.addAll(auctions);
        mAuctionAdapter.notifyDataSetChanged();

    }

    @SuppressWarnings("WeakerAccess")
    final void onBannerSuccess(Banner2 bannerAndFixedEntry) {
        mSlideShowView.showBanners(bannerAndFixedEntry);
    }

    private void onRebateUserInfoSuccess(List<Notice> notices) {
        mRebateUserInfoVIew.showRebateUserInfo(notices);
    }

    private void onRebateStatisticsSuccess(RebateStatistics rebateStatistics) {
        mRebateStatisticsView.showRebateStatistics(rebateStatistics);
    }

    TextView mEmpty;

    private View footerView() {
        View footer = View.inflate(getActivity(), R.layout.footer_auction_list, null);
        mEmpty = (TextView) footer.findViewById(R.id.empty_tv);
        return footer;
    }

    /**
     * Within each 50 ms window only the latest update batch passes; its auctions are split up on
     * the main thread, and only those already in homeList are kept, paired with their index.
     */
    private Subscription observeAuctionUpdate() {
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(homeList::contains)
                .map(auction -> Pair.create(homeList.indexOf(auction), auction))
                .subscribe(indexAndAuction -> {
                    // A clone replaces the matching entry at the same position, so homeList does
                    // not hold the pushed object itself.
                    homeList.set(indexAndAuction.first, indexAndAuction.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction() {
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finished -> {
                    // removeAll returns true only when homeList changed, so the adapter list is
                    // trimmed and redrawn only when a shown auction was removed.
                    if (homeList.removeAll(finished)) {
                        mAuctionAdapter.getDataList().removeAll(finished);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    // Redraws the list every 2 seconds
    private Subscription observeAuctionFinish() {
        // Ticks arrive on a computation thread and are moved to the main thread before the adapter
        // is notified.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mAuctionAdapter.notifyDataSetChanged());
    }


    //otto订阅
    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent event) {
        loadData();
    }

    @Subscribe
    public void onUserLogoutSuccess(UserInfoBo.UserLogoutEvent event) {
        loadData();
    }

    @Subscribe
    public void onAddAuction(UpdateListEvent.AddAuctionEvent event) {
        // Reloads for every permission value except 1.
        if (event.getPermission() != 1) {
            loadData();
        }
    }

}
