/*
 * Converts lengths from a 750-wide design into device pixels by first rescaling them to a 720-wide
 * base and then handing them to ScreenAdapter's width computation. initialize must run with a
 * Context before screenWidth or len, because those two fetch the ScreenAdapter instance without
 * one.
 */
package com.os.aucauc.utils;

import android.content.Context;

import com.os.soft.rad.utils.ScreenAdapter;

/**
 * 在初始化时传入Context，初始化当前设备信息；
 * 指定设计图基准尺寸为750宽，页面各长度按照基准计算，返回当前设备中的实际尺寸。
 */
public final class SmartScale {
    
    public static void initialize(Context context) {
        // 初始化屏幕信息
        ScreenAdapter.getInstance(context);
    }

    public static int screenWidth(){
        return ScreenAdapter.getInstance().getDeviceWidth();
    }

    /**
     * 输入设计图的长度信息(设计图750基准)，获取适配大小
     * @param design_len
     * @return 适配大小
     */
    public static int len(int design_len) {
        design_len = transform(design_len);
        return ScreenAdapter.getInstance().ComputeWidth(design_len);
    }


    /**
     * 将750基准的长度换算为720基准的长度
     * @param sourceLen
     * @return
     */
    private static int transform(int sourceLen) {
        // For example, 75 becomes 75 * 720 / 750 = 72. The cast truncates, so 10 becomes 9 rather
        // than 9.6.
        int targetLen = (int) (sourceLen * 720.0F / 750.0F);
        return targetLen;
    }
}
