/*
 * Shows the outcome of one guess as a row of indicator images, at most one of them visible, plus a
 * text label. The constructor inflates the layout, binds the fields and then shows an absent
 * result, so the view starts with every indicator hidden and the fixed default label.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.enums.GuessResult;
import com.os.aucauc.utils.ViewIterable;
import com.google.common.base.Optional;

public class GuessResultIndicatorView extends RelativeLayout {
    @Bind(R.id.view_guess_indicator_guessed_tv) TextView mGuessedTv;
    @Bind(R.id.view_guess_indicator_img_indicator_container) LinearLayout mImgIndicatorContainer;

    public GuessResultIndicatorView(Context context) {
        this(context, null);
    }

    public GuessResultIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessResultIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_guess_indicator, this);
        // Binding must follow inflation because the fields are looked up among the inflated
        // children.
        ButterKnife.bind(this);
        showGuessResult(Optional.<Pair<GuessResult, CharSequence>>absent());
    }


    public void showGuessResult(@NonNull Optional<Pair<GuessResult, CharSequence>> guessResult) {
        // Every indicator is hidden first, so only the one for the current result remains visible
        // afterwards.
        for (View view : new ViewIterable(mImgIndicatorContainer)) {
            view.setVisibility(INVISIBLE);
        }
        if (!guessResult.isPresent()) {
            mGuessedTv.setText("猜中");
        } else {
            Pair<GuessResult, CharSequence> levelAndNumber = guessResult.get();
            // The indicator is picked by the result's ordinal, so the container's children must
            // follow the enum order.
            mImgIndicatorContainer.getChildAt(levelAndNumber.first.ordinal()).setVisibility(View.VISIBLE);
            // Only a JustRight result shows the supplied text; every other result keeps the
            // default label.
            if(levelAndNumber.first == GuessResult.JustRight){
                mGuessedTv.setText(levelAndNumber.second);
            }else {
                mGuessedTv.setText("猜中");
            }

        }
    }
}
