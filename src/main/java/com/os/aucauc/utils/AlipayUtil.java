/*
 * Runs an Alipay payment without blocking the UI. A worker thread calls PayTask.pay with the order
 * string and waits for the SDK's raw result, then wraps it in PayResult and hands it to the
 * listener on the activity's UI thread. A null listener is allowed and just drops the result.
 */
package com.os.aucauc.utils;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.os.aucauc.pojo.PayResult;

/**
 * 支付工具类
 *
 */
public class AlipayUtil {

	private static final String TAG = AlipayUtil.class.getSimpleName();

	public interface OnPayResultListener {
		void onComplete(PayResult result);
	}

	public static void pay(Activity activity, String payInfo,
						   final OnPayResultListener listener) {
		LogUtil.e(AlipayUtil.class, "start pay info = " + payInfo);
		final String info = payInfo;
		final Activity act = activity;
		// PayTask.pay blocks until the payment ends, so it runs on this separate thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(act);
				// 调用支付接口
				final String result = alipay.pay(info, true);

				Log.d(TAG, "result = " + result);
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (listener != null) {
							listener.onComplete(new PayResult(result));
						}

					}
				});

			}
		};

		thread.start();
	}


}
