/*
 * Shows the splash image, records the login state, then either opens TabActivity after a
 * two-second delay or, on a first start, shows a four-page swipe guide whose last page reveals a
 * button leading to the tabs. The "scroll_isShow" preference links the two paths: the guide's
 * button sets it, so later starts take the delayed route. The "has_not_login" preference written
 * here is read by TabActivity when deciding whether to show its home guide.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.utils.StaticHandler;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    public static final String UPDATE_USER_FIELD = "update_user_field";
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }
    boolean login;
    @Bind(R.id.at_splash_img1)
    ImageView mAtSplashImg1;
    List<ImageView> mIVList = new ArrayList<>();
    public static final String HAS_SHOW_GUIDE = "has_show_guide";
    @Bind(R.id.splash_viewstub)
    ViewStub mViewStub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        login = UserInfoBo.isLogin();
        ButterKnife.bind(this);
        mAtSplashImg1.setImageResource(R.drawable.splash);
        // Each start overwrites has_not_login, so TabActivity sees the login state from the latest
        // splash.
        if(login){
            UserInfoBo.reqOpenDate();
            SharedPreferencesUtils.savePreference("has_not_login", false);
        } else {
            SharedPreferencesUtils.savePreference("has_not_login", true);
        }
        updateUserField();
        isFirstStart();
    }

    @NonNull
    private String getVersionKey() {
        return HAS_SHOW_GUIDE + "2.0.7";
    }

    // Clears the stored user info once when running version 2.0.3
    private void updateUserField() {
        if ("2.0.7".equals("2.0.3")
                && SharedPreferencesUtils.getPreference(UPDATE_USER_FIELD, "").equals("")) {
            if(UserInfoBo.isLogin()) {
                SharedPreferencesUtils.savePreference(UPDATE_USER_FIELD, "2.0.7");
                UserInfoBo.deleteUserInfo();
            }
        }
    }

    private void isFirstStart() {
        // The default of false sends a fresh install, or one with cleared preferences, to the
        // guide.
        boolean isShow = SharedPreferencesUtils.getPreference("scroll_isShow", false);
        if (isShow) {
            Runnable gotoTabAction = () -> {
                gotoTab();
            };
            // The tabs open only after the splash image has been shown for 2000 ms.
            StaticHandler.delay(2000L, TimeUnit.MILLISECONDS, gotoTabAction);
            // Leaving the splash (Back) during the delay must not open the tabs afterwards.
            beforeOnDestroy(() -> StaticHandler.cancel(gotoTabAction));
        } else {
            dealGuideView();
        }
    }

    private void dealGuideView() {
        // Inflating replaces the stub in the layout, and a stub can be inflated only once;
        // dealGuideView runs at most once per onCreate.
        View view = mViewStub.inflate();
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.splash_guide_vp);
        final View scrollBtn = view.findViewById(R.id.splash_guide_view);
        // Array order is page order; with four entries, the last page is index 3.
        int[] imgResources = {R.drawable.splash_guide1, R.drawable.splash_guide2, R.drawable.splash_guide3, R.drawable.splash_guide4};
        for (int i = 0; i < imgResources.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgResources[i]);
            mIVList.add(imageView);
        }
        // The adapter is attached only after 2000 ms, so the pager has no pages until then; by
        // that time mIVList already holds all four images, which the adapter reads.
        StaticHandler.delay(2000L, TimeUnit.MILLISECONDS, () -> viewPager.setAdapter(new GuideViewPageAdapter()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four images, only position 3 shows the button; swiping back to pages 0–2
                // hides it again.
                if (position == mIVList.size() - 1) {
                    scrollBtn.setVisibility(View.VISIBLE);
                    // The listener is set again on each visit to the last page, replacing the
                    // earlier one.
                    scrollBtn.setOnClickListener(v -> {
                        // The flag is saved before leaving, so the next start skips the guide and
                        // takes the delayed path.
                        SharedPreferencesUtils.savePreference("scroll_isShow", true);
                        gotoTab();
                    });
                } else {
                    scrollBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * finish removes the splash, so Back from the tabs does not return here; both the delayed path
     * and the guide button end here.
     */
    final void gotoTab() {
        startActivity(new Intent(getContext(), TabActivity.class));
        finish();
    }
    /**
     * Uses the prebuilt ImageViews as page keys: instantiateItem adds and returns the view itself,
     * isViewFromObject compares identity, and destroyItem removes that same instance so it can be
     * added again later.
     */
    class GuideViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mIVList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mIVList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mIVList.get(position));
            return mIVList.get(position);
        }
    }
}
