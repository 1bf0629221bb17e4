/*
 * Shows the preview auctions whose start time falls on one day, in a pull-to-refresh list. A pull,
 * the reload button, a login or a logout each send one request. A successful response is posted on
 * the Otto bus, and onRefreshListEvent, which every registered instance receives, filters it by
 * mDate into the adapter and the static tomList. Bus registration runs from onCreateView to
 * onDestroyView. Three Rx streams started in onViewCreated keep the list current: a two-second
 * redraw tick, pushed auction updates and the removal of finished auctions.
 */
package com.os.aucauc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.bo.ServerTimeBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionRequestType;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.aucauc.utils.BDDateFormat;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.viewholder.TomAuctionHolder;
import com.os.aucauc.viewholder.base.DoubleViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.viewpagerindicator.ViewPagerIndicator;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PreViewTomorrowListFragment extends BaseFragment {
    @Bind(R.id.fragment_preview_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.fragment_my_auction_loading_view)
    LoadingView mLoadingView;
    /**
     * Day text that each auction's start time, formatted without the year, must contain; it comes
     * from the "date" argument and is replaced in onUpdateDate.
     */
    private String mDate;
    /**
     * Footer label created in footerView; its text tells whether the filtered list came out empty.
     */
    TextView mEmpty;
    /**
     * 明天的列表数据源
     ***/
    public static List<Auction> tomList = new ArrayList<>();
    /**
     * Static, so each newInstance call overwrites the indicator and pager that every instance
     * uses.
     */
    static ViewPagerIndicator mIndicator;
    static ViewPager mViewPager;

    /**
     * The date goes into the arguments bundle, where onCreate reads it back; the indicator and
     * pager go into the static fields instead.
     */
    public static PreViewTomorrowListFragment newInstance(String date, ViewPagerIndicator indicator, ViewPager viewPager) {
        PreViewTomorrowListFragment fragment = new PreViewTomorrowListFragment();
        mIndicator = indicator;
        mViewPager = viewPager;
        Bundle args = new Bundle();
        args.putString("date", date);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Turns on the refreshing state only when the view is bound and not already refreshing, so
     * repeated calls add nothing.
     */
    public void refresh() {
        if (mRefresh != null && mRefresh.isRefreshing() == false) {
            mRefresh.setRefreshing(true);
        }
    }

    /**
     * Starts empty; showListDataEvent clears and refills its data list in place, and
     * observeAuctionUpdate holds the list that getDataList returns at setup.
     */
    private DoubleViewHolderAdapter<Auction> mAuctionAdapter = new DoubleViewHolderAdapter<>(
            Collections.<Auction>emptyList(),
            R.layout.holder_preview_auction,
            () -> new TomAuctionHolder());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = getArguments().getString("date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_auction1, container, false);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its view exists.
        BusProvider.getDefault().register(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView auctionList = mRefresh.getRefreshableView();
        auctionList.setAdapter(mAuctionAdapter);
        auctionList.addFooterView(footerView());
        auctionList.setFooterDividersEnabled(false);

        mRefresh.setOnRefreshListener(v -> dispatchLoadDataMethodAndProcess());
        mLoadingView.setReloadListener(v -> dispatchLoadDataMethodAndProcess());
        // The three streams are grouped so that one unsubscribe, handed to beforeOnDestroyView,
        // stops them all together.
        CompositeSubscription subscription = new CompositeSubscription(observeAuctionFinish(), observeAuctionUpdate(), observeClearAuction());
        beforeOnDestroyView(() -> subscription.unsubscribe());


        // First load, as soon as the list and loading view are wired.
        dispatchLoadDataMethodAndProcess();
    }

    private View footerView() {
        View view = View.inflate(getActivity(), R.layout.footer_auction_list, null);
        mEmpty = (TextView) view.findViewById(R.id.empty_tv);
        return view;
    }

    /**
     * Receives the full server list, not just this day's part; the adapter list and tomList both
     * get the same filtered result.
     */
    private void showListDataEvent(List<Auction> list) {
        mLoadingView.onLoadingSuccess();
        mRefresh.onRefreshComplete();
        // Cleared before the refill so that repeated events do not duplicate entries.
        mAuctionAdapter.getDataList().clear();

        List<Auction> datalist = FluentIterable.from(list)
                .filter(auction -> BDDateFormat.formatTimeWithoutYearField(auction.getStartTime()).toString().contains(mDate))
                .toList();

        if (datalist.size() == 0) {
            mEmpty.setText("运营童鞋可能打瞌睡了…");
        } else {
            mEmpty.setText("没有更多了");
        }
        mAuctionAdapter.getDataList().addAll(datalist);
        tomList.clear();
        tomList.addAll(datalist);
        // Example: the server returns 3 auctions and none match mDate, so the indicator moves the
        // pager to page 0; with 0 returned auctions the page stays where it is.
        if (datalist.size() == 0 && list.size() != 0) {
            mIndicator.setViewPager(mViewPager, 0);
        }
        mAuctionAdapter.notifyDataSetChanged();
    }

    /**
     * Success does not fill the list directly but posts an event, so every registered instance
     * shows the same response through its own date filter; a cancel for each request made is
     * handed to beforeOnDestroyView.
     */
    private void loadData(String tag) {
        Request request = RequestManager.newRequest(tag, Auction.class,
                new RequestParams().put("t", AuctionRequestType.from(AuctionType.PreView).getType()).addToken(),
                response -> {
                    // The spinner stops on every outcome; only the loading view tells success from
                    // failure, including a success HTTP reply whose result code is not a success.
                    mRefresh.onRefreshComplete();
                    if (ResultCode.isSuccess(response.getCode())) {
                        mLoadingView.onLoadingSuccess();
                        BusProvider.getDefault().post(new UpdateListEvent.RefreshPreViewListEvent(response.getList()));
                    } else {
                        mLoadingView.onLoadingFail();
                    }
                },
                error -> {
                    mRefresh.onRefreshComplete();
                    mLoadingView.onLoadingFail();
                });
        beforeOnDestroyView(() -> request.cancel());
    }

    private void dispatchLoadDataMethodAndProcess() {
        loadData("auclist");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshListEvent(UpdateListEvent.RefreshPreViewListEvent event) {
        showListDataEvent(event.getList());
    }

    private Subscription observeAuctionUpdate() {
        final List<Auction> auctions = mAuctionAdapter.getDataList();

        // buffer gathers the batches of each 50 ms window, which then go on one by one. Only
        // auctions already in the adapter list pass, and their position is the index found in
        // that list.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .buffer(50, TimeUnit.MILLISECONDS)
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(auctions::contains)
                .map(auction -> Pair.create(auctions.indexOf(auction), auction))
                .subscribe(integerAuctionPair -> {
                    // A clone of the pushed auction replaces the tomList entry at the index found
                    // in the adapter list, then the list is redrawn.
                    tomList.set(integerAuctionPair.first, integerAuctionPair.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction() {
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finishedAuctions -> {
                    // The list is redrawn only when at least one auction was actually removed from
                    // this page's own list; another page may have taken it from tomList already.
                    if (mAuctionAdapter.getDataList().removeAll(finishedAuctions)) {
                        tomList.removeAll(finishedAuctions);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    /**
     * Ticks on the computation scheduler and redraws on the main thread every two seconds, even
     * when no data changed.
     */
    private Subscription observeAuctionFinish() {
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mAuctionAdapter.notifyDataSetChanged());
    }

    @Subscribe
    public void onAddAuction(UpdateListEvent.AddAuctionEvent event) {
    }

    @Subscribe
    public void onUpdateDate(UpdateListEvent.updateDateEvent event) {

        // Only mDate changes here; the list on screen is filtered again at the next
        // RefreshPreViewListEvent.
        mDate = ServerTimeBo.getTodayDate()[1];

    }

    @Subscribe
    public void onRefreshingPreView(UpdateListEvent.PreViewRefreshingEvent refreshingEvent) {
        // Acts only when the shared pager shows item 1 and this list is bound and not already
        // refreshing.
        if (mViewPager.getCurrentItem() == 1 && mRefresh != null && mRefresh.isRefreshing() == false) {
            mRefresh.setRefreshing(true);
        }
    }

    @Subscribe
    public void onLoginSuccessEvent(UserInfoBo.UserLoginSuccessEvent event) {
        // The request carries the user token, so the list is reloaded whenever the login state
        // changes.
        dispatchLoadDataMethodAndProcess();
    }

    @Subscribe
    public void onLoginOutEvent(UserInfoBo.UserLogoutEvent event) {
        dispatchLoadDataMethodAndProcess();
    }
}
