package com.os.aucauc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.os.aucauc.R;

/**
 * Title bar: a centred title and a back button (id title_back_btn) that finishes the screen.
 * In layouts, app:title sets the text and app:showBack="false" hides the button (tab pages).
 */
public class TitleView extends RelativeLayout {

    private final TextView mTitle;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_title_view, this);
        mTitle = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.title_back_btn);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitle.setText(a.getText(R.styleable.TitleView_title));
        back.setVisibility(a.getBoolean(R.styleable.TitleView_showBack, true) ? VISIBLE : GONE);
        a.recycle();
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
