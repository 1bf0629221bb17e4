/*
 * Collects request fields as strings in insertion order. put returns this so calls can chain, and
 * RequestManager copies the map when sending.
 */
package com.os.aucauc.utils;

import com.os.aucauc.bo.UserInfoBo;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 都以字符串发送 (BigDecimal 不用科学计数法).
 */
public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, Object value) {
        // For example, new BigDecimal("1E+3") is sent as 1000, and a null value is sent as the
        // text null.
        params.put(key, value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value));
        return this;
    }

    public RequestParams addToken() {
        return put("token", UserInfoBo.getUserToken());
    }

    public RequestParams addChannel() {
        return put("channel", Channels.getChannel());
    }

    public RequestParams addDeviceId() {
        return put("deviceId", DeviceId.getDeviceId());
    }
}
