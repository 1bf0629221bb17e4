/*
 * Loads one custom typeface from assets on first use and reuses it afterwards. It applies that
 * typeface to every TextView under a given view, an activity's content view or a dialog's content
 * view. initialize only warms the cache at start-up, so later changeFont calls do not read the
 * asset.
 */
package com.os.aucauc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Predicate;

import rx.functions.Action1;

import static com.google.common.base.Preconditions.checkNotNull;

public class FontManager {

    private static Typeface mTypeface;

    public static void initialize(Context context) {
        getCustomTypeFace(context);
    }

    /**
     * Creates the typeface lazily, once. The context is used only on that first call, where a null
     * context fails checkNotNull.
     */
    public static Typeface getCustomTypeFace(Context context) {

        if (null == mTypeface) {
            mTypeface = Typeface.createFromAsset(checkNotNull(context).getAssets(), "fonts/PingFangMedium.ttf");
        }

        return mTypeface;
    }

    public static void changeFont(@NonNull View rootView) {

        final Typeface typeface = getCustomTypeFace(rootView.getContext());

        if (null != typeface) {

            // The predicate accepts only TextView instances, including subclasses such as Button
            // and EditText, which is what lets the action's cast hold.
            new ViewTree(rootView)
                    .foreach(new Action1<View>() {
                        @Override
                        public void call(View itemView) {
                            TextView tv = (TextView) itemView;
                            tv.setTypeface(typeface);
                        }
                    }, new Predicate<View>() {
                        @Override
                        public boolean apply(View input) {
                            return input instanceof TextView;
                        }
                    });
        }


    }

    public static void changeFont(@NonNull Activity activity) {
        // android.R.id.content is the frame holding the layout set as content, so only that part
        // of the window gets the font.
        changeFont(activity.findViewById(android.R.id.content));
    }

    public static void changeFont(@NonNull Dialog dialog) {
        changeFont(dialog.findViewById(android.R.id.content));
    }


}
