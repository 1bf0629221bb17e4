/*
 * Sends one request without a token and without an error callback. On success with a body, it
 * copies both reminder texts into the shared NotifyConfig.DEFAULT, which every reader of that
 * object then sees.
 */
package com.os.aucauc.bo;

import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.NotifyConfig;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

/**
 * 提醒文字配置. 加载到的文字写进 NotifyConfig.DEFAULT; 加载失败时保留它的默认文字.
 */
public class NotifyBo {

    public static void loadNotifyConfig() {
        RequestManager.newRequest("getNotifyConfig", NotifyConfig.class, new RequestParams(),
                response -> {
                    NotifyConfig config = response.getObj();
                    // This checks isSuccess on the raw code rather than using fromResponse; any
                    // other outcome leaves DEFAULT as it was.
                    if (ResultCode.isSuccess(response.getCode()) && config != null) {
                        NotifyConfig.DEFAULT.setStartReminderContent(config.getStartReminderContent());
                        NotifyConfig.DEFAULT.setEndReminderContent(config.getEndReminderContent());
                    }
                });
    }
}
