/*
 * Base for screens that show one list of the logged-in user's records. onCreate finds the views,
 * takes the adapter from createAdapter, then calls setTitle and setEmptyTv, which may use
 * titleView and emptyView because those are assigned first. loadList sends getRequestMethod with
 * only the token and parses the list as getJsonParseClass. After a failure, the loading view's
 * reload button calls loadList again.
 */
package com.os.aucauc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.TitleView;

import java.util.List;

/**
 * A titled list of the logged-in user's records: the request method is sent with the token, the
 * answer's list is parsed as getJsonParseClass() and shown through createAdapter(); emptyView shows
 * when the list is empty.
 */
public abstract class CommonListViewActivity<T> extends BaseActivity {

    protected TitleView titleView;
    protected TextView emptyView;
    protected ListView listView;
    private LoadingView mLoadingView;
    private ViewHolderAdapter<T> mAdapter;

    protected abstract void setTitle();

    protected abstract void setEmptyTv();

    protected abstract ViewHolderAdapter<T> createAdapter();

    protected abstract Class<T> getJsonParseClass();

    protected abstract String getRequestMethod();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_view);
        titleView = (TitleView) findViewById(R.id.common_list_title);
        emptyView = (TextView) findViewById(R.id.common_list_empty);
        listView = (ListView) findViewById(R.id.common_list_view);
        mLoadingView = (LoadingView) findViewById(R.id.common_list_loading);
        // createAdapter runs after the views are assigned, so a subclass may use them there.
        mAdapter = createAdapter();
        listView.setAdapter(mAdapter);
        setTitle();
        setEmptyTv();
        mLoadingView.setReloadListener(v -> loadList());
        loadList();
    }

    /**
     * Called once from onCreate and again on each reload tap; each call sends a new tagged
     * request.
     */
    protected void loadList() {
        RequestManager.newRequest(getRequestMethod(), getJsonParseClass(), new RequestParams().addToken(),
                response -> {
                    ResultCode code = ResultCode.fromResponse(response);
                    // A failed code leaves the old rows in place and switches the loading view to
                    // its fail state.
                    if (code != ResultCode.Success) {
                        Toasts.show(getContext(), code.reason);
                        mLoadingView.onLoadingFail();
                        return;
                    }
                    List<T> list = response.getList();
                    // A null list keeps the previous rows instead of clearing them, which is why
                    // emptiness below is judged on the adapter, not on the answer.
                    if (list != null) {
                        mAdapter.clearAndAddAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                    mLoadingView.onLoadingSuccess();
                },
                error -> mLoadingView.onLoadingFail()).setTag(CANCEL_ON_FINISH);
    }
}
