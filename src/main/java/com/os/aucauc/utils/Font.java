/*
 * Builds styled text by chaining. Each method adds one span over the current full length and
 * returns the same object, so spans stack, as in new Font(s).bold().color(c). The text is fixed at
 * construction, so every span covers the same range.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * A text whose chainable methods each set one span over the whole text.
 */
public class Font extends SpannableString {

    public Font(CharSequence source) {
        super(source);
    }

    private Font span(Object what) {
        // SPAN_EXCLUSIVE_EXCLUSIVE stops a span from growing over text inserted at its ends; an
        // empty source gets a span from 0 to 0.
        setSpan(what, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Font color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public Font color(Context context, int colorRes) {
        // Resolves the resource id to an ARGB int first, then uses color(int).
        return color(context.getResources().getColor(colorRes));
    }

    public Font bold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public Font relativeSize(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    public Font strikethroughColor(Context context, int colorRes) {
        // Adds two spans, the strike line and then a color span; the line is drawn in the text
        // color, so both take the resource color.
        return span(new StrikethroughSpan()).color(context, colorRes);
    }

    /**
     * Needs LinkMovementMethod on the TextView for the click to arrive.
     */
    public Font clickableWithUnderline(final View.OnClickListener listener, final int color) {
        return span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link color with the given color and forces the underline
                // on.
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        });
    }
}
