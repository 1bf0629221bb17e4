/*
 * Reports to the server that a push message was opened, but only when the message asks for it and
 * UserInfoBo returns a user. The user's mobile number and the message id are sent to
 * "reportOpenTime", and the response is ignored.
 */
package com.os.aucauc.bo;

import com.android.volley.Response;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.push.PushMessage;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;

public class PushBo {

    public static final String CELL_PHONE = "cellphone";
    public static final String PUSH_ID = "pushId";

    public static void reportClick(PushMessage pushMessage) {
        if (pushMessage.isReportClick()) {
            UserInfo userInfo = UserInfoBo.getUserInfo();
            if (userInfo != null) {
                RequestParams params = new RequestParams().put(CELL_PHONE, userInfo.getMobile())
                        .put(PUSH_ID, pushMessage.getMessageId());
                RequestManager.newRequest("reportOpenTime", String.class, params, new Response.Listener<OSResponse>() {
                    @Override
                    public void onResponse(OSResponse osResponse) {
                    }
                });
            }
        }
    }

}
