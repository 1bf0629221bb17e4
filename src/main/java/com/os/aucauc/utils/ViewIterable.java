/*
 * Lets the direct children of a ViewGroup be walked with for-each, in index order, through Guava's
 * AbstractIterator.
 */
package com.os.aucauc.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

public class ViewIterable implements Iterable<View>{
    private final ViewGroup viewGroup;

    public ViewIterable(@NonNull ViewGroup v){
        viewGroup = v;
    }

    public Iterator<View> iterator() {
        return new AbstractIterator<View>() {
            // The child count is captured once per iterator, so children added or removed during
            // iteration do not change the bound.
            final int count = viewGroup.getChildCount();
            int currentIndex = 0 ;
            @Override
            protected View computeNext() {
                // With no children, the first call ends the iteration. Otherwise it ends when
                // currentIndex reaches the captured count, so 3 children give indices 0, 1 and 2.
                if(count == 0) {
                    return endOfData();
                }
                if(currentIndex == count) {
                    return endOfData();
                } else {
                    return viewGroup.getChildAt(currentIndex++);
                }
            }
        };
    }
}
