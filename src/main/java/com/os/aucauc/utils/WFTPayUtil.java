/*
 * Starts a SwiftPass H5 payment for a token: a background thread builds a RequestMsg with the
 * token and, for payType "wx" or "zfb", the matching trade type, then hands it to
 * PayPlugin.unifiedH5Pay on the given activity's UI thread.
 */
package com.os.aucauc.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

public class WFTPayUtil {
    public static void pay(Activity activity,String tokenId ,String payType){
        Log.e("pay: ",tokenId + "   type: " +payType );
        new Thread(()->{
            RequestMsg msg=new RequestMsg();
            msg.setTokenId(tokenId);
            String tradeType = null;
            // Any other payType leaves tradeType null, so the message is sent without a trade
            // type.
            switch (payType){
                case "wx":
                    tradeType=MainApplication.PAY_WX_WAP;
                    break;
                case "zfb":
                    tradeType=MainApplication.PAY_NEW_ZFB_WAP;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(tradeType)) {
                msg.setTradeType(tradeType);
            }
            // The plugin call is posted back to the activity's UI thread instead of running on
            // this worker thread.
            activity.runOnUiThread(()->PayPlugin.unifiedH5Pay(activity, msg));
        }).start();
    }
}
