/*
 * Shows short toasts with one shared look. After Toast.makeText, FontManager applies the app font
 * to the toast's view and every TextView inside it loses its background, then the toast is shown.
 * Text can be passed directly or as a string resource id, and showCentered also centres the toast
 * on the screen. The constructor is private because every member is static.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Predicate;

import rx.functions.Action1;

public class Toasts {

    private Toasts() {}

    public static void show(Context mContext,int strId){
        // Resources.string turns the id into text, then the CharSequence overload does the work.
        show(mContext,Resources.string(strId));
    }

    public static void show(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        changeBackgroundAndFont(toast.getView());
        toast.show();
    }

    public static void showCentered(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Offsets of 0 keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        changeBackgroundAndFont(toast.getView());
        toast.show();
    }

    /**
     * 统一改变吐司的样式
     * @param toastView
     */
    private static void changeBackgroundAndFont(View toastView) {
        // A text toast has no view on Android 11 and later; it is then shown in the system style.
        if (toastView == null) {
            return;
        }
        FontManager.changeFont(toastView);

        // ViewTree walks toastView and all its descendants depth first. Only views that pass the
        // TextView test get setBackgroundResource(0), which removes their background.
        new ViewTree(toastView).foreach(new Action1<View>() {
            @Override
            public void call(View view) {
                view.setBackgroundResource(0);
            }
        }, new Predicate<View>() {
            @Override
            public boolean apply(View view) {
                return view instanceof TextView;
            }
        });

    }

}
