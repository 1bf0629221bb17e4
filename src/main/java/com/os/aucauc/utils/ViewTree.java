/*
 * Visits a view and all its descendants depth first, in pre-order. Each node is tested with the
 * predicate and passed to the consumer if it matches, and only then are its children visited
 * through ViewIterable. Toasts uses this to clear TextView backgrounds.
 */
package com.os.aucauc.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;

import rx.functions.Action1;

public class ViewTree {
    private View mRootView;

    public ViewTree(View rootView) {
        mRootView = rootView;
    }

    /**
     * 遍历当前视图树中的符合条件的节点。
     *
     * P的调用一定先在C的调用前面。
     * @param c 消费者
     * @param p 筛选节点的条件
     * @param <T>  继承自view的类
     */
    public <T extends View> void foreach(@NonNull Action1<T> c, @NonNull Predicate<View> p) {
        // The consumer is cast to accept any View, so only the predicate keeps views that are not
        // T away from it.
        depthFirstTraverse(mRootView, (Action1<View>) c, p);
    }

    private static void depthFirstTraverse(View rootView, Action1<View> consumer, Predicate<View> p) {
        // A parent is tested and consumed before any of its children, and the recursion goes as
        // deep as the tree does.
        if(p.apply(rootView)) {
            consumer.call(rootView);
        }
        if(rootView instanceof ViewGroup) {
            for(View v : new ViewIterable((ViewGroup) rootView)) {
                depthFirstTraverse(v, consumer, p);
            }
        }
    }

}
