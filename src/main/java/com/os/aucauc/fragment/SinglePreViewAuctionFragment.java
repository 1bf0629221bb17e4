/*
 * Shows preview auctions in a pull-to-refresh list and keeps the loaded list in a static list that
 * other code can read. The view setup in onCreateView binds the views, registers on the event bus,
 * attaches the adapter and footer, and starts a load. It also starts three Rx streams that are
 * stopped through beforeOnDestroyView. Loads happen on creation, on pull, on reload, on login and
 * logout, and on some add-auction events. Pushed updates and clear events edit the shared list and
 * the adapter list in place, and a two-second timer redraws the rows.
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
import com.os.aucauc.viewholder.TodayAuctionHolder;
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

public class SinglePreViewAuctionFragment extends BaseFragment implements TabFragmentLayout.TabRefreshable {
    @Bind(R.id.fragment_auction_list_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.auction_list_loading)
    LoadingView mLoadingView;
    @Bind(R.id.auction_list_title)
    TitleView mTitle;

    TextView mEmpty;

    //预展数据源
    public static List<Auction> previewList = new ArrayList<>();

    private AuctionType auctionType;
    /**
     * Static lookup from auction type to title, request type and stat page name; the static block
     * below adds only the PreView entry.
     */
    private static Map<AuctionType, Spec> auctionTypeSpecMap = new HashMap<>();

    private DoubleViewHolderAdapter<Auction> mAuctionAdapter = new DoubleViewHolderAdapter<>(
            Collections.<Auction>emptyList(),
            R.layout.holder_preview_auction,
            () -> new TodayAuctionHolder()
    );

    //静态内部类,创建出对象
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

    static {
        Spec previewSpec = new Spec("历史", AuctionRequestType.PreView, "com.os.aucauc.fragment.PreviewFragment");
        auctionTypeSpecMap.put(AuctionType.PreView, previewSpec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, because a HashMap lookup with a null key finds nothing
        // here and reading .title would then throw.
        auctionType = AuctionType.PreView;
    }

    @Override
    public void refresh() {//实现接口里面的方法,来实现刷新
        // The null check covers calls made before the views are bound or after unbind has cleared
        // them. The isRefreshing check stops a second refresh from starting while one is already
        // running.
        if (null != mRefresh && !mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auctin_list, container, false);
        ButterKnife.bind(this, view);
        BusProvider.getDefault().register(this);
        mTitle.setTitle(auctionTypeSpecMap.get(auctionType).title);
        ListView listView = mRefresh.getRefreshableView();
        listView.setAdapter(mAuctionAdapter);
        // footerView assigns mEmpty, so it has to run before the load at the end of this method,
        // whose callbacks write to mEmpty.
        listView.addFooterView(footerView());
        listView.setDivider(Resources.drawable(R.drawable.divider_hor_10));
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        mRefresh.setOnRefreshListener(pullToRefreshBase -> loadAuctionList());
        mLoadingView.setReloadListener(v -> {
            loadAuctionList();
        });
        CompositeSubscription subscription = new CompositeSubscription(
            observeAuctionFinish(),
                observeAuctionUpdate(),
                observeClearAuction()
        );
        // All three streams sit in one composite, so a single unsubscribe, handed to
        // beforeOnDestroyView, stops them together.
        beforeOnDestroyView(subscription::unsubscribe);
        loadAuctionList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering stops the @Subscribe handlers from reloading once this view is gone.
        BusProvider.getDefault().unregister(this);
    }

    private void loadAuctionList() {
        // Both callbacks stop the pull-refresh indicator, so a failed request does not leave the
        // list stuck refreshing.
        Request request = AuctionBo.loadAuctions(
                auctionTypeSpecMap.get(auctionType).requestType,
                auctions -> {
                    mLoadingView.onLoadingSuccess();
                    mRefresh.onRefreshComplete();
                    // The footer shows one text when the server returns no auctions and another
                    // when it returns some.
                    if (auctions.size()== 0){
                        mEmpty.setText("运营同学打瞌睡了");
                    }
                    else {
                        mEmpty.setText("没有更多了");
                    }
                    showAuctions(auctions);
                },
                error -> {
                    mLoadingView.onLoadingFail();
                    mRefresh.onRefreshComplete();
                }
        );
        // The request's cancel is handed to beforeOnDestroyView along with the subscriptions.
        beforeOnDestroyView(request::cancel);
    }
    private void showAuctions(List<Auction> auctionList) {
        // Both lists are cleared and refilled in place rather than replaced, so any holder of the
        // static previewList reference sees the new data.
        mAuctionAdapter.getDataList().clear();
        mAuctionAdapter.getDataList().addAll(auctionList);
        previewList.clear();
        previewList.addAll(auctionList);//将数据源 共享
        mAuctionAdapter.notifyDataSetChanged();
    }


    private View footerView(){
        View view=View.inflate(getActivity(), R.layout.footer_auction_list,null);
        mEmpty= (TextView) view.findViewById(R.id.empty_tv);
        return view;
    }

    private Subscription observeAuctionUpdate() {
        // buffer(50 ms) gathers every batch of each window, and the batches then go on one by one,
        // so none is dropped. The match uses equals(). A clone is stored instead of the pushed
        // instance.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .buffer(50, TimeUnit.MILLISECONDS)
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(previewList::contains)
                .map(auction -> Pair.create(previewList.indexOf(auction), auction))
                .subscribe(pair -> {
                    previewList.set(pair.first, pair.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    //数据源删除 刷新
    private Subscription observeClearAuction() {
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteAuctionList -> {
                    // removeAll returns true only if something was removed. For example, if a push
                    // lists A and B and previewList holds only B, B is removed from both lists and
                    // the view redraws. If neither is present, nothing is redrawn.
                    if (previewList.removeAll(deleteAuctionList)) {
                        mAuctionAdapter.getDataList().removeAll(deleteAuctionList);
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    private Subscription observeAuctionFinish() {
        // Ticks every two seconds on the computation scheduler and redraws on the main thread
        // without changing any data.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mAuctionAdapter.notifyDataSetChanged());
    }

    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent loginSuccessEvent) {
        loadAuctionList();
    }

    @Subscribe
    public void onUserLoginOutEvent(UserInfoBo.UserLogoutEvent loginOutEvent) {
        loadAuctionList();
    }

    @Subscribe
    public void onAddAuction(UpdateListEvent.AddAuctionEvent addAuctionEvent){
        // Any permission except 2 triggers a full reload.
        if(addAuctionEvent.getPermission() !=2)
        {
            loadAuctionList();
        }
    }

    @Subscribe
    public void onPreToAuction(UpdateListEvent.PreViewToAuctioningEvent preToAuc){

        // Checks whether an auction with the pushed pid is already in the adapter's list. If none
        // is found, posts AddAuctionEvent(1), and onAddAuction then reloads because 1 is not 2.
        int pid = preToAuc.getPid();

        boolean bContained = false;

        //将每个auction的toString结果按字段拆开,查找pid判断是否已经存在
        for (Auction auction : mAuctionAdapter.getDataList()) {
            // Finds the pid by splitting the auction's toString text on commas and looking for a
            // field that contains "pid=".
            String[] fields = auction.toString().split(",");
            for(int i = 0; i< fields.length;i++ ) {
                if (fields[i].indexOf("pid=") != -1){
                    // Skips the four characters of "pid=", so a field " pid=12" gives "12".
                    String pidText = fields[i].substring(fields[i].indexOf("pid") + 4);
                    if(pid == Integer.parseInt(pidText)) {
                        bContained = true;
                        return;
                    }
                }
            }
        }
        if(bContained == false)
            BusProvider.getDefault().post(new UpdateListEvent.AddAuctionEvent(1));
    }

    @Override
    protected boolean needStat() {
        // Turns page statistics on; the page name comes from the PreView spec.
        return true;
    }

    @Override
    protected String getStatPageName() {
        return auctionTypeSpecMap.get(auctionType).statPageName;
    }


}
