/*
 * Shows one date's slice of the preview auction list on a ViewPager page. A load requests
 * "auclist", and on success the list is posted on the event bus instead of being shown directly.
 * onRefreshListEvent then keeps the auctions whose formatted start time contains mDate and copies
 * them into both the adapter and the static todayList. While the view exists, push streams for
 * updates and finished auctions and a two-second redraw timer patch that data.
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
import com.os.aucauc.viewholder.TodayAuctionHolder;
import com.os.aucauc.viewholder.base.DoubleViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.viewpagerindicator.ViewPagerIndicator;
import com.google.common.base.Predicate;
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

public class PreViewTodayListFragment extends BaseFragment{

    @Bind(R.id.fragment_preview_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.fragment_my_auction_loading_view)
    LoadingView mLoadingView;
    /**
     * Static, so every instance shares it and each TodayAuctionHolder gets the same list;
     * showListDataEvent rewrites it to match this page's adapter data.
     */
    public static List<Auction> todayList = new ArrayList<>();
    private DoubleViewHolderAdapter<Auction> mAuctionAdapter = new DoubleViewHolderAdapter<Auction>(Collections.<Auction>emptyList(),
            R.layout.holder_preview_auction, () -> new TodayAuctionHolder(todayList));

    TextView mEmpty;
    /**
     * Static fields set by newInstance, so the last call decides which indicator and pager every
     * instance uses.
     */
    static ViewPagerIndicator mIndicator;
    static ViewPager mViewPager;
    private String mDate;

    /***
     * @return a new instance of this fragment for the given date
     */
    public static PreViewTodayListFragment newInstance(String date,ViewPagerIndicator indicator,ViewPager viewPager) {
        PreViewTodayListFragment fragment = new PreViewTodayListFragment();
        mIndicator = indicator;
        mViewPager = viewPager;
        Bundle bundle = new Bundle();
        bundle.putString("date",date);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Acts only when the view is bound and idle, so a call before onViewCreated or during a
     * refresh does nothing.
     */
    public void refresh() {
        if(mRefresh != null && !mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(true);
        }
    }

    public PreViewTodayListFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails with a null pointer unless the fragment was built through newInstance, because
        // otherwise there are no arguments.
        mDate = getArguments().getString("date");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_auction1, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so bus events reach this fragment
        // only while its view exists.
        BusProvider.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = mRefresh.getRefreshableView();
        listView.setAdapter(mAuctionAdapter);
        listView.addFooterView(footerView());
        listView.setFooterDividersEnabled(false);

        mRefresh.setOnRefreshListener(refreshView -> dispatchLoadDataMethodAndProcess());
        mLoadingView.setReloadListener(v -> dispatchLoadDataMethodAndProcess());
        // Groups the three push and timer streams so that one unsubscribe, queued through
        // beforeOnDestroyView, stops them all along with the view.
        CompositeSubscription subscription = new CompositeSubscription(observeAuctionFinish(), observeAuctionUpdate(),
                observeClearAuction());
        beforeOnDestroyView(() -> subscription.unsubscribe());
        dispatchLoadDataMethodAndProcess();
    }

    private View footerView() {
        View view = View.inflate(getActivity(),R.layout.footer_auction_list,null);
        // mEmpty is assigned only here, so showListDataEvent relies on onViewCreated having added
        // the footer first.
        mEmpty = (TextView) view.findViewById(R.id.empty_tv);
        return view;
    }

    /**
     * Replaces the adapter data and todayList with the auctions that belong to mDate, ends the
     * refresh spinner and picks the footer text by whether anything matched.
     */
    private void showListDataEvent(List<Auction> list){
        mLoadingView.onLoadingSuccess();
        mRefresh.onRefreshComplete();
        mAuctionAdapter.getDataList().clear();
        List<Auction> dateList = FluentIterable.from(list).filter(new Predicate<Auction>() {
            @Override
            public boolean apply(Auction auction) {
                // A match is a substring test on the start time formatted without the year, so
                // mDate must use that same format.
                return BDDateFormat.formatTimeWithoutYearField(auction.getStartTime()).toString().contains(mDate);
            }
        }).toList();
        if(dateList.size() == 0){
            mEmpty.setText("去看看“明天”有什么~");
        }else {
            mEmpty.setText("没有更多了");
        }
        mAuctionAdapter.getDataList().addAll(dateList);
        todayList.clear();
        todayList.addAll(dateList);
        // nothing for this date but auctions exist: switch to the next page
        if(dateList.size() == 0 && list.size() != 0) {
            // Example: list holds 3 auctions and none fall on mDate, so dateList is empty and the
            // shared indicator moves the shared pager to index 1; an empty list leaves the pager
            // where it is.
            mIndicator.setViewPager(mViewPager, 1);
        }
        mAuctionAdapter.notifyDataSetChanged();
    }

    private void loadData(String requestMethod) {
        // Sends the preview type code and the user token. A success code posts the list as
        // RefreshPreViewListEvent, which every registered instance receives and filters by its own
        // date; an error code or a network error marks loading as failed.
        Request request = RequestManager.newRequest(requestMethod, Auction.class, new RequestParams()
                        .put("t", AuctionRequestType.from(AuctionType.PreView).getType()).addToken(),
                response -> {
                    mRefresh.onRefreshComplete();
                    if (ResultCode.isSuccess(response.getCode())) {
                        mLoadingView.onLoadingSuccess();
                        BusProvider.getDefault().post(new UpdateListEvent.RefreshPreViewListEvent(response.getList()));
                    } else {
                        mLoadingView.onLoadingFail();
                    }
                }, volleyError -> {
                    mRefresh.onRefreshComplete();
                    mLoadingView.onLoadingFail();
                });
        // Cancelling before the view is destroyed keeps the callbacks from touching mRefresh and
        // mLoadingView once the view is gone.
        beforeOnDestroyView(() -> request.cancel());
    }

    private void dispatchLoadDataMethodAndProcess() {
        loadData("auclist");
    }

    @Subscribe
    public void onRefreshListEvent(UpdateListEvent.RefreshPreViewListEvent refreshPreViewListEvent){
        showListDataEvent(refreshPreViewListEvent.getList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getDefault().unregister(this);
    }

    private Subscription observeAuctionUpdate() {
        // Holds the list returned by getDataList when the subscription starts; contains and
        // indexOf below find pushed auctions in it by equality.
        List<Auction> auctions = mAuctionAdapter.getDataList();
        // The batches of each 50 ms window are gathered and then handled one by one, so none is
        // dropped.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate().buffer(50, TimeUnit.MILLISECONDS)
                .flatMap(batches -> Observable.from(batches))
                .observeOn(AndroidSchedulers.mainThread()).flatMap(list -> Observable.from(list))
                .filter(auctions::contains)
                .map(auction -> Pair.create(auctions.indexOf(auction), auction))
                .subscribe(integerAuctionPair -> {
                    // The index found in the adapter list is used to store a clone in todayList,
                    // which showListDataEvent fills in the same order; for example, an equal
                    // auction at index 2 replaces todayList entry 2.
                    todayList.set(integerAuctionPair.first, integerAuctionPair.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction() {
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finishedAuctions -> {
                    // The list is redrawn only if at least one finished auction was actually
                    // removed from this page's own list; another page may have taken it from the
                    // shared todayList already.
                    if (mAuctionAdapter.getDataList().removeAll(finishedAuctions)) {
                        todayList.removeAll(finishedAuctions);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    // redraws the list every two seconds
    private Subscription observeAuctionFinish() {
        // Ticks on the computation scheduler and redraws on the main thread until the composite
        // subscription is unsubscribed.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mAuctionAdapter.notifyDataSetChanged());
    }

    @Subscribe
    public void onAddAuction(UpdateListEvent.AddAuctionEvent addAuctionEvent){
        // An added auction triggers a full reload instead of a local insert.
        loadData("auclist");
    }

    @Subscribe
    public void onUpdateDate(UpdateListEvent.updateDateEvent updateDateEvent){
        // Replaces the date argument with the first of the server's today dates before reloading,
        // so every registered page moves to that same date.
        mDate = ServerTimeBo.getTodayDate()[0];
        loadData("auclist");
    }

    @Subscribe
    public void onRefreshingPreView(UpdateListEvent.PreViewRefreshingEvent refreshingEvent){
        // Starts a refresh only while the shared pager shows page 0.
        if(mViewPager.getCurrentItem() == 0){
            if(mRefresh != null && !mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(true);
            }
        }
    }
    @Subscribe
    public void onLoginSuccessEvent(UserInfoBo.UserLoginSuccessEvent userLoginSuccessEvent){
        // Login and logout both reload, because the request carries the current user token.
        dispatchLoadDataMethodAndProcess();
    }
    @Subscribe
    public void onLoginOutEvent(UserInfoBo.UserLogoutEvent userLogoutEvent){
        dispatchLoadDataMethodAndProcess();
    }
}
