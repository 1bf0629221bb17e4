/*
 * Shows the guess history as one text column per GuessResult value, grouping the supplied entries
 * by their result. The inflated layout must hold one TextView child per enum value, in ordinal
 * order, because each column is looked up by the result's ordinal.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.enums.GuessResult;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class GuessHistoryView extends LinearLayout{

    public GuessHistoryView(Context context) {
        this(context, null);
    }

    public GuessHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_guess_history, this);
    }


    public void showGuessHistory(List<Pair<GuessResult, CharSequence>> levelAndNumbers) {
        for (GuessResult level : GuessResult.values()) {
            // Entries keep their input order within a column and are joined by newlines; a result
            // with no entries gets empty text.
            String history  = FluentIterable.from(levelAndNumbers).filter(p -> p.first == level).transform(p -> p.second).join(Joiner.on("\n"));
            TextView textView = (TextView) getChildAt(level.ordinal());
            textView.setText(history);
            // Results whose code is 0 are drawn brown and all others grey.
            textView.setTextColor(level.code==0?getResources().getColor(R.color.text_brown):getResources().getColor(R.color.text_grey));
        }
    }

}
