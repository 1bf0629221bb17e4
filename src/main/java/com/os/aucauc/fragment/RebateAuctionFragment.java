/*
 * Shows rebate auctions in a pull-to-refresh list. onCreateView binds the views, registers on the
 * event bus, starts three Rx subscriptions and fetches the list through AuctionBo; each fetch
 * replaces both the adapter's data and the static rebateList. Pushed updates patch rebateList
 * entries, clear pushes remove entries from both lists, and a two-second timer redraws the list.
 * Login, logout, add-auction and preview-to-auction events can trigger a refetch. Pending requests
 * and subscriptions are handed to beforeOnDestroyView so they end with the view, and onDestroyView
 * undoes the binding and bus registration made in onCreateView.
 */
package com.os.aucauc.fragment;

import android.os.Bundle;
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
import com.os.aucauc.bo.AuctionBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionRequestType;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.viewholder.ChoiceAuctionHolder;
import com.os.aucauc.viewholder.base.DoubleViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.TabFragmentLayout;
import com.os.aucauc.widget.TitleView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RebateAuctionFragment extends BaseFragment
        implements TabFragmentLayout.TabRefreshable{
    /**
     * Static, so it is shared by every instance. The update and clear handlers search this list
     * rather than the adapter's data.
     */
    public static List<Auction> rebateList = new ArrayList<>();
    @Bind(R.id.fragment_auction_list_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.auction_list_loading)
    LoadingView mLoadingView;
    @Bind(R.id.auction_list_title)
    TitleView mTitle;
    /**
     * Assigned by footerView(), which onCreateView calls before the first load, so showAuctions
     * can set the footer text.
     */
    TextView mEmpty;
    private AuctionType auctionType;
    /**
     * Created once per fragment instance and kept when the view is recreated.
     */
    private DoubleViewHolderAdapter<Auction> mAuctionAdapter = new DoubleViewHolderAdapter<>(Collections.<Auction>emptyList(), R.layout.holder_preview_auction, ChoiceAuctionHolder::new);

    /**
     * Per-type settings: the title shown, the request type passed to AuctionBo, and the page name
     * used for stats.
     */
    private static class Spec {
        final String title;
        final AuctionRequestType requestType;
        final String statPageName;

        public Spec(String title, AuctionRequestType requestType, String statPageName) {
            this.title = title;
            this.requestType = requestType;
            this.statPageName = statPageName;
        }
    }

    /**
     * Holds only the Rebate entry. onCreate always sets auctionType to Rebate, so every lookup
     * here finds a Spec.
     */
    private static Map<AuctionType, Spec> auctionTypeSpecMap = new HashMap<>();

    static {
        Spec rebateSpec = new Spec("抢购", AuctionRequestType.Rebate, "com.os.aucauc.fragment.RebateFragment");
        auctionTypeSpecMap.put(AuctionType.Rebate, rebateSpec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView and loadAuctionList read the spec.
        auctionType = AuctionType.Rebate;
    }

    @Override
    public void refresh() {
        // Skips when the view is not bound (null) or a refresh is already showing.
        if (mRefresh != null && !mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auctin_list, container, false);
        // Binding must come before any use of the bound fields. The bus registration lets the
        // @Subscribe handlers run and is undone in onDestroyView.
        ButterKnife.bind(this, view);
        BusProvider.getDefault().register(this);
        mTitle.setTitle(auctionTypeSpecMap.get(auctionType).title);
        ListView listView = mRefresh.getRefreshableView();
        listView.setAdapter(mAuctionAdapter);
        // footerView also assigns mEmpty, which showAuctions needs.
        listView.addFooterView(footerView());
        listView.setDivider(Resources.drawable(R.drawable.divider_hor_10));
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // A pull gesture and the loading view's reload button both refetch the list.
        mRefresh.setOnRefreshListener(refreshView -> loadAuctionList());
        mLoadingView.setReloadListener(v -> loadAuctionList());
        // All three streams are unsubscribed together before the view is destroyed, so no callback
        // touches views after they are unbound.
        CompositeSubscription subscription = new CompositeSubscription(observeAuctionFinish(), observeAuctionUpdate(), observeClearAuction());
        beforeOnDestroyView(subscription::unsubscribe);
        loadAuctionList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound fields back to null.
        ButterKnife.unbind(this);
        BusProvider.getDefault().unregister(this);
    }

    private void loadAuctionList() {
        // Success goes to showAuctions. Failure marks the loading view as failed and ends the
        // refresh spinner. Each call registers one more cancel action for view teardown.
        Request request = AuctionBo.loadAuctions(auctionTypeSpecMap.get(auctionType).requestType, this::showAuctions, errorCode -> {
            mLoadingView.onLoadingFail();
            mRefresh.onRefreshComplete();
        });
        beforeOnDestroyView(request::cancel);
    }

    private void showAuctions(List<Auction> auctionList) {
        mLoadingView.onLoadingSuccess();
        mRefresh.onRefreshComplete();
        // The footer text differs depending on whether the fetched list is empty or not.
        if (auctionList.size() == 0) {
            mEmpty.setText("更多商品即将上线");
        } else {
            mEmpty.setText("没有更多了");
        }
        // The contents are replaced in place, so the adapter keeps the same list object.
        mAuctionAdapter.getDataList().clear();
        mAuctionAdapter.getDataList().addAll(auctionList);
        // Mirrors the fetch into the static list that the push handlers search.
        rebateList.clear();
        rebateList.addAll(auctionList);
        mAuctionAdapter.notifyDataSetChanged();
    }

    private View footerView() {
        View view = View.inflate(getActivity(), R.layout.footer_auction_list, null);
        mEmpty = (TextView) view.findViewById(R.id.empty_tv);
        return view;
    }

    private Subscription observeAuctionUpdate() {
        // buffer gathers every batch of each 50 ms window, and the batches then go on one by one.
        // contains and indexOf go by Auction.equals, so only the first equal entry is replaced.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .buffer(50, TimeUnit.MILLISECONDS)
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(rebateList::contains)
                .map(auction -> Pair.create(rebateList.indexOf(auction), auction))
                .subscribe(integerAuctionPair -> {
                    // Writes a clone of the pushed auction at the found index, then redraws.
                    rebateList.set(integerAuctionPair.first, integerAuctionPair.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction() {
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finishedAuctions -> {
                    // Redraws only if at least one of the finished auctions was removed.
                    if (rebateList.removeAll(finishedAuctions)) {
                        // Removes the same finished auctions from the adapter's data.
                        mAuctionAdapter.getDataList().removeAll(finishedAuctions);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    // Redraws the list every 2 seconds
    private Subscription observeAuctionFinish() {
        // Ticks come on the computation scheduler and move to the main thread before the adapter
        // is touched.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mAuctionAdapter.notifyDataSetChanged());
    }

    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent userLoginSuccessEvent) {
        loadAuctionList();
    }

    @Subscribe
    public void onUserLoginOutEvent(UserInfoBo.UserLogoutEvent userLoginOutEvent) {
        loadAuctionList();
    }

    @Subscribe
    public void onAddAuction(UpdateListEvent.AddAuctionEvent addAuctionEvent) {
        // Permission 2 is ignored and any other value refetches. For example, onPreToAuction posts
        // 1, which causes a reload here.
        if (addAuctionEvent.getPermission()!=2){
            loadAuctionList();
        }
    }

    // Looks for the pid in each listed auction's toString() output; if absent, asks for a reload
    @Subscribe
    public void onPreToAuction(UpdateListEvent.PreViewToAuctioningEvent preToAuc){
        // Each toString() output is split on commas. A field such as " pid=12" has "pid" at index
        // 1, so substring(1 + 4) yields "12", which is parsed and compared. The method returns at
        // the first match.
        int pid = preToAuc.getPid();
        boolean result = false;
        for (Auction auction : mAuctionAdapter.getDataList()) {
            String[] fields = auction.toString().split(",");
            for(int i=0;i<fields.length;i++){
                if(fields[i].indexOf("pid=")!=-1){
                    String pidText = fields[i].substring(fields[i].indexOf("pid")+4);
                    int listedPid = Integer.parseInt(pidText);
                    if(pid == listedPid){
                        return;
                    }
                }
            }
        }
        if(!result){
            // Reached only when no listed auction matched. It asks subscribers, this fragment
            // included, to reload.
            BusProvider.getDefault().post(new UpdateListEvent.AddAuctionEvent(1));
        }
    }

    @Override
    protected boolean needStat() {
        // Turns on page statistics for this fragment.
        return true;
    }

    @Override
    protected String getStatPageName() {
        // Reports the page name taken from the Spec of the current auction type.
        return auctionTypeSpecMap.get(auctionType).statPageName;
    }

}
