/*
 * A vertical list of product properties. showProductProperties clears the view and adds one
 * inflated name/value row per property, and getInfoView fills the row's two text views and applies
 * FontManager's font.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.ProductProperty;
import com.os.aucauc.utils.FontManager;

import java.util.List;

public class ProductView extends LinearLayout {

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        if(!isInEditMode()){
            ButterKnife.bind(this);
        }
    }

    public void showProductProperties(List<ProductProperty> properties){
        this.removeAllViews();
        for (ProductProperty property : properties) {
            // Properties whose value equals the exact string "None" get no row; a null value would
            // throw here.
            if(!property.getValue().equals("None")){
                addView(getInfoView(property.getName(), property.getValue()));
            }
        }
    }

    /*
     * 创建一行属性名和属性值的视图
     */
    private View getInfoView(CharSequence key, CharSequence value) {
        // Inflated without a parent, so the row is returned detached, and addView attaches it with
        // this layout's default layout params.
        RelativeLayout layout = (RelativeLayout) inflate(getContext(), R.layout.view_part_product_info_kv, null);
        TextView leftTv = (TextView) layout.findViewById(R.id.view_info_part_product_left_tv);
        leftTv.setText(key);
        TextView rightTv = (TextView) layout.findViewById(R.id.view_info_part_product_right_tv);
        rightTv.setText(value);

        //更改字体
        FontManager.changeFont(layout);

        return layout;
    }
}
