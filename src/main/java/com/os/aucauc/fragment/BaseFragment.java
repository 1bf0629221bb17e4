package com.os.aucauc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.os.aucauc.utils.FontManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the tab pages: hooks run (and are dropped) when the view is destroyed, since each new
 * view adds its own; the app font is applied to the view; page stats are recorded under
 * getStatPageName() when needStat() says so.
 */
public abstract class BaseFragment extends Fragment {

    private final Set<Runnable> beforeOnDestroyViewHookActions = new LinkedHashSet<>();

    protected final void beforeOnDestroyView(@NonNull Runnable action) {
        synchronized (beforeOnDestroyViewHookActions) {
            beforeOnDestroyViewHookActions.add(action);
        }
    }

    protected boolean needStat() {
        return false;
    }

    protected String getStatPageName() {
        return getClass().getName();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FontManager.changeFont(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needStat()) {
            StatService.onPageStart(getActivity(), getStatPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needStat()) {
            StatService.onPageEnd(getActivity(), getStatPageName());
        }
    }

    @Override
    public void onDestroyView() {
        synchronized (beforeOnDestroyViewHookActions) {
            for (Runnable action : beforeOnDestroyViewHookActions) {
                action.run();
            }
            beforeOnDestroyViewHookActions.clear();
        }
        super.onDestroyView();
    }
}
