/*
 * Hosts the tab bar screen. The tab to show arrives as a serializable Tab extra, both on creation
 * and when an existing instance receives a new intent. An event bus delivers the home page's
 * load-finished event, which may show a home guide overlay. The bus registration made in onCreate
 * is undone in onDestroy, and Back must be pressed twice within one second to leave.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.bo.ForceUpdate;
import com.os.aucauc.bo.PopupBo;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Once;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.widget.TabBar;
import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;

public class TabActivity extends BaseActivity {
    public static final String TAG = TabActivity.class.getName();
    private static final String GUIDE_HOME = "guide_home";
    private static final String GUIDE_MIME = "guide_mime";

    public static void startFotShowTab(Context context, @NonNull Tab tab) {
        context.startActivity(getStartIntent(context, tab));
    }

    public static Intent getStartIntent(@NonNull Context context, Tab tab) {
        Intent intent = new Intent(context, TabActivity.class);
        // The Tab class name is the key, and onCreate and onNewIntent read the tab back with the
        // same key.
        intent.putExtra(Tab.class.getName(), tab);
        return intent;
    }

    @Bind(R.id.at_tab_tabBar)
    TabBar mTab;
    @Bind(R.id.at_home_guide_viewstub)
    ViewStub mViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        BusProvider.getDefault().register(this);
        // This is null when the activity is started without the extra, as SplashActivity.gotoTab
        // does, and the tab bar then keeps its own initial tab.
        Tab intentTab = (Tab) getIntent().getSerializableExtra(Tab.class.getName());
        if (intentTab != null) {
            mTab.showTab(intentTab);
        }
        ForceUpdate.checkForceUpdate(this);
    }

    @Subscribe
    public void onHomePageLoadSuccessEvent(UpdateListEvent.HomeLoadFinishEvent event) {
        // The overlay is considered only when the latest splash found no login and the GUIDE_HOME
        // key has no Forever record.
        boolean hasExecuted = Once.hasExecuted(GUIDE_HOME, Once.LifeCycle.Forever);
        boolean has_not_login = SharedPreferencesUtils.getPreference("has_not_login", false);
        if (has_not_login && !hasExecuted) {
            View view = mViewStub.inflate();
            final ImageView imageView = (ImageView) view.findViewById(R.id.guide_imageview);
            imageView.setImageResource(R.drawable.guide_home);
            // Visibility goes through Once with the same key and lifecycle that were checked
            // above, tying the overlay's display to that record.
            Once.executeOnce(GUIDE_HOME, () -> {
                imageView.setVisibility(View.VISIBLE);
            }, Once.LifeCycle.Forever);

            imageView.setOnClickListener(v -> {
                // A tap records that the intro was clicked, hides the overlay, then asks PopupBo
                // to show its popup.
                SharedPreferencesUtils.savePreference("home_intro_isClick", true);
                imageView.setVisibility(View.GONE);
                PopupBo.showFromIntro();
            });
        }
    }

    @Override
    protected boolean shouldStat() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    /**
     * Starting at 0 makes the first press always fall in the toast branch, since the current time
     * is far above 1000 ms.
     */
    private long lastClickBack = 0;

    @Override
    public void onBackPressed() {
        long currentTimes = System.currentTimeMillis();
        // Example: a press at 5000 ms with lastClickBack 0 gives 5000 > 1000, so it records 5000
        // and shows the toast; a press at 5600 gives 600 ≤ 1000 and exits.
        if (currentTimes - lastClickBack > 1000) {
            lastClickBack = currentTimes;
            Toasts.show(this, "再点一次返回键退出");
        } else {
            // The static active-activity reference is cleared before the default Back handling
            // finishes the activity.
            AppContext.activeActivity = null;
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab from the new intent switches the shown tab of this reused instance; without the
        // extra the current tab stays.
        Tab intentTab = (Tab) intent.getSerializableExtra(Tab.class.getName());
        if (intentTab != null) {
            mTab.showTab(intentTab);
        }
    }
}
