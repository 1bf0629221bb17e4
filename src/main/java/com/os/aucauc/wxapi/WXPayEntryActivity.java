package com.os.aucauc.wxapi;

/**
 * WeChat's pay answers come here; they go on the bus like the sign-in answers.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * The WeChat app id the app registers (LoginActivity names the same one).
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
