/*
 * Sends each server call as a form-encoded POST to the base URL plus the action name, and parses
 * the JSON answer into an OSResponse. Until this process has delivered a getServerTime answer and
 * a checksum exists, newRequest routes other actions through ServerTimeBo. Delivering that answer
 * sets serverTimeLoaded, so later calls go straight to the shared Volley queue with the checksum
 * added. Delivery also posts TipsReLoginEvent on a TokenExpired code, before the caller's listener
 * runs.
 */
package com.os.aucauc.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.bo.ServerTimeBo;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.soft.rad.beans.OSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有服务器请求: POST 到 服务器地址/action, 参数表单编码并带上校验码, 返回 {code, message, obj, list}.
 */
public class RequestManager {
    private static final String SERVER_TIME = "getServerTime";
    /**
     * Created on the first request and shared by all later ones; it stays null until then.
     */
    private static RequestQueue requestQueue;
    /* 本进程是否已取到服务器时间(校验码与日期由它写入) */
    private static volatile boolean serverTimeLoaded;

    /**
     * Synchronized so that two threads asking at once cannot build two queues.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BDApplication.getApplication());
        }
        return requestQueue;
    }

    /**
     * 返回已加入队列的请求, 调用者可以 cancel. 本进程取到服务器时间之前(或没有存着校验码时), 请求先经
     * ServerTimeBo 取时间再发出, 这时返回的是取时间的请求.
     */
    public static <T> Request<?> newRequest(String action, Class<T> clazz, RequestParams params,
                                            Response.Listener<? super OSResponse<T>> listener,
                                            Response.ErrorListener... errorListeners) {
        // The getServerTime action skips this check, so the time request can go out while the flag
        // is still false.
        if (!SERVER_TIME.equals(action) && (!serverTimeLoaded || CheckSumUtil.getMD5CheckSumStr().isEmpty())) {
            return ServerTimeBo.getSystemTime(action, clazz, params, listener, errorListeners);
        }
        // The caller's params are copied, so the checksum never lands in their map. The checksum
        // is read at send time and replaces any caller value under the same key.
        Map<String, String> body = new HashMap<>(params.params);
        body.put(CheckSumUtil.CHECKSUM, CheckSumUtil.getMD5CheckSumStr());
        return getRequestQueue().add(new OSRequest<>(action, clazz, body, listener, errorListeners));
    }

    public static void cancelAll(Object tag) {
        // Before any request has been made there is no queue, and nothing needs cancelling.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Hands one failure to each of the caller's error listeners.
     */
    public static void notifyErrorListeners(Response.ErrorListener[] errorListeners, VolleyError error) {
        // If no error listeners were passed, the array is empty and the failure is dropped.
        for (Response.ErrorListener errorListener : errorListeners) {
            errorListener.onErrorResponse(error);
        }
    }

    private static class OSRequest<T> extends Request<OSResponse<T>> {
        private final String action;
        private final Class<T> clazz;
        private final Map<String, String> params;
        private final Response.Listener<? super OSResponse<T>> listener;

        OSRequest(String action, Class<T> clazz, Map<String, String> params,
                  Response.Listener<? super OSResponse<T>> listener, Response.ErrorListener[] errorListeners) {
            // Volley takes one error listener, and this lambda fans the error out to all of the
            // caller's listeners.
            super(Method.POST, Api.baseUrl() + "/" + action, error -> notifyErrorListeners(errorListeners, error));
            this.action = action;
            this.clazz = clazz;
            this.params = params;
            this.listener = listener;
            // POST answers are never served from Volley's cache, so each call reaches the server.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Response<OSResponse<T>> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header and falls back to UTF-8.
                JSONObject json = JSON.parseObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                T obj;
                if (clazz == String.class) {
                    // String 类型时 obj 原样交出: JSON 字符串取其值, 其他取其 JSON 文本
                    Object raw = json.get("obj");
                    // For example, an obj of {"a":1} becomes the text {"a":1}, a JSON string "x"
                    // stays x, and a missing obj stays null.
                    obj = (T) (raw == null || raw instanceof String ? raw : JSON.toJSONString(raw));
                } else {
                    obj = json.getObject("obj", clazz);
                }
                JSONArray array = json.getJSONArray("list");
                // A missing list gives null, not an empty list.
                List<T> list = array == null ? null : array.toJavaList(clazz);
                return Response.success(new OSResponse<>(json.getIntValue("code"), json.getString("message"), obj, list),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure, including a body that is not JSON, reaches the error listeners as a
                // ParseError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(OSResponse<T> response) {
            if (SERVER_TIME.equals(action)) {
                // The flag is set on any parsed answer, whatever its code.
                serverTimeLoaded = true;
            }
            if (response.getCode() == ResultCode.TokenExpired.code) {
                BusProvider.getDefault().post(new TipsReLoginEvent());
            }
            listener.onResponse(response);
        }
    }
}
