/*
 * Starts a payment through the Pay SDK on a background thread, after checking that the app needed
 * for payType is present. Type 0 requires the package that isWeixinAvilible detects and also sets
 * app_id on the Order singleton. Type 1 requires an activity that handles the alipays URI. Any
 * other value does nothing. When the app is missing, a toast is posted on the UI thread instead.
 */
package com.os.aucauc.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.os.aucauc.application.MainApplication;

import java.util.List;

import jshy.pay.bfb.Pay;
import jshy.pay.bfb.ben.Order;

public class BeiPayUtil {

	/**
	 * 开启线程进行支付
	 * 
	 * @param activity
	 * @param token_id
	 * @param app_id
	 * @param payType 0 微信支付, 1 支付宝支付
	 */
	public static void pay(Activity activity, String token_id ,String app_id,int payType) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Both checks are logged on every call, whatever payType is.
				Log.e("是否安装支付宝:",""+checkAliPayInstalled(MainApplication.getApplication()));
				Log.e("是否安装微信:",""+isWeixinAvilible(MainApplication.getApplication()));
				switch (payType) {
					case 0://微信支付
						if(isWeixinAvilible(MainApplication.getApplication())){
							// Only type 0 sets the app id before startPay.
							Order.getInstance().setApp_id(app_id);
							Pay.startPay(activity, token_id, payType);
						}else{
							// The toast is posted to the UI thread because this code runs on the
							// worker thread.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MainApplication.getApplication(),"您的手机未安装微信,请安装后回来",Toast.LENGTH_SHORT).show();
								}
							});
						}
						break;
					case 1://支付宝支付
						if(checkAliPayInstalled(MainApplication.getApplication())){
							Pay.startPay(activity, token_id, payType);
						}else{
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MainApplication.getApplication(),"您的手机未安装支付宝,请安装后回来",Toast.LENGTH_SHORT).show();
								}
							});
						}
						break;
				}
			}
		}).start();
	}


	public static boolean checkAliPayInstalled(Context context) {
		// Resolves an ACTION_VIEW intent for this URI; a non-null component means some installed
		// activity handles it.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		return componentName != null;
	}

	//判断手机是否安装微信
	public static boolean isWeixinAvilible(Context context ) {
		final PackageManager packageManager = context.getPackageManager();
		// Flag 0 asks for no extra package details. A null list counts as not installed; otherwise
		// each package name is compared exactly.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				if (pinfo.get(i).packageName.equals("com.tencent.mm")){
					return true;
				}
			}
		}
		return false;
	}
}
