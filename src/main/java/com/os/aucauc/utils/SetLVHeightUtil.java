/*
 * Sizes and styles views by hand. fixListViewHeight measures every adapter row and sets the
 * ListView's layout height to the rows plus the dividers, so all items show without the list
 * scrolling on its own. setDividerLineWidth copies a TextView's measured width onto a divider
 * view, and the other two helpers set enabled state or an auction status icon. Each method writes
 * straight into the passed views' layout params or properties, so those views must already have
 * layout params.
 */
package com.os.aucauc.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.modalpresenter.AuctionPresenter;

public class SetLVHeightUtil {
    public static void fixListViewHeight(ListView listView) {

        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) { return; }
        int totalHeight = 0;
        // The count is read once when the loop starts, and it is read again for the divider total
        // below.
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            // listAdapter.getCount()返回数据项的数目
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows need n - 1 dividers. For example, 3 rows of
        // 100px with a 2px divider give 300 + 2 * 2 = 304. Math.max keeps an empty adapter at 0
        // instead of a negative divider count.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        
        listView.setLayoutParams(params);
    }
    
    public static void setDividerLineWidth(TextView textView, View dividerLine) {
        // An unspecified measure gives the text's unconstrained width, so the divider matches the
        // text length rather than the TextView's laid-out width.
        textView.measure(0, 0);
        int width = textView.getMeasuredWidth();
        ViewGroup.LayoutParams dividerParams = dividerLine.getLayoutParams();
        dividerParams.width = width;
        dividerLine.setLayoutParams(dividerParams);
    }
    
    public static void setIconEnableInfo(boolean flag, TextView tvAwardFlag, TextView tvAwardFlagLeft, TextView tvAwardFlagRight) {
        tvAwardFlag.setEnabled(flag);
        tvAwardFlagLeft.setEnabled(flag);
        tvAwardFlagRight.setEnabled(flag);
    }
    
    /**
     * 设置竞猜情况
     * @param auctionPresenter
     * @param ivProductStatus
     */
    public static void setProductStatus(AuctionPresenter auctionPresenter, ImageView ivProductStatus) {
        // Only an auction that is still running shows the icon, and it switches to the ending-soon
        // image when calculatorIsWillFinish is true. Any other status hides the view with GONE, so
        // it takes no space.
        if(AuctionStatus.Auctioning == auctionPresenter.getAuctionStatus()) {
            ivProductStatus.setVisibility(View.VISIBLE);
            ivProductStatus.setImageResource(auctionPresenter.calculatorIsWillFinish() ? R.drawable.icon_will_end : R.drawable.icon_auctioning);
        } else {
            ivProductStatus.setVisibility(View.GONE);
        }
    }
}
