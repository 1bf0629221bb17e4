/*
 * Text view that, just before each draw, shrinks its font so the whole text fits on one line
 * inside its horizontal padding.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文本框内容过长时自动调整字号，使能在一行内显示所有的内容
 */
public class DynamicSizeTextView extends TextView {

    public DynamicSizeTextView(Context context) {
        this(context, null);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onPreDraw() {
        float textSize = getTextSize();
        CharSequence currentText = getText();
        float currentTextWidth = getPaint().measureText(currentText, 0, currentText.length());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (currentTextWidth > width) {
            // Scales the size in proportion to the overflow: at 30px, text measuring 600px in a
            // 400px-wide area gets 400 * 30 / 600 = 20px. Text that already fits is never enlarged
            // back.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, width * textSize / currentTextWidth);
        }
        return super.onPreDraw();
    }
}
