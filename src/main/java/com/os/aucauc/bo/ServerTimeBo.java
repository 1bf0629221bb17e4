/*
 * Keeps the app's server date. A "getServerTime" request stores the first eight characters of the
 * returned time in shared preferences, passes the whole string to CheckSumUtil and syncs SysTime,
 * and only then sends the caller's real request. getTodayDate reads the stored date back and
 * formats it and the following day as month-day labels, using getNextDayTime for the day
 * roll-over.
 */
package com.os.aucauc.bo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.os.aucauc.utils.CheckSumUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.aucauc.utils.SysTime;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ServerTimeBo{
    public static final String SERVERTIME = "serverTime";
    /**
     * Fetches server time first and stores its date prefix and checksum. Only then does it send
     * the wrapped request. If the time request fails or brings no time of at least 8 characters,
     * the wrapped request is not sent and errorListeners are called instead. Returns the time
     * request; cancelling it before the time arrives also drops the wrapped request.
     */
    public static  <T> Request<?> getSystemTime(final String relativeUrl, final Class<T> clazz, final RequestParams params, final Response.Listener<? super OSResponse<T>> listener,
                                          final Response.ErrorListener[] errorListeners) {
        return RequestManager.newRequest("getServerTime", String.class, new RequestParams(), new Response.Listener<OSResponse<String>>() {
            @Override
            public void onResponse(OSResponse<String> response) {
                String systemTime = response.getObj();
                // The length check keeps subTimeStr's substring(0, 8) from throwing.
                if (systemTime == null || systemTime.length() < 8) {
                    // 返回错误码或时间不足8位时, 与取时间失败一样交给调用者的 errorListeners
                    RequestManager.notifyErrorListeners(errorListeners, new VolleyError(response.getMessage()));
                    return;
                }
                if (SharedPreferencesUtils.getPreference(SERVERTIME, "").equals("")) {
                    if(!systemTime.equals("")){
                        SharedPreferencesUtils.savePreference(SERVERTIME, subTimeStr(systemTime));
                    }
                }
                // Written on every valid reply, so the stored date tracks the latest server time.
                SharedPreferencesUtils.savePreference(SERVERTIME, subTimeStr(systemTime));
                CheckSumUtil.saveMD5CheckSumStr(systemTime);
                // 服务器时间 yyyyMMddHHmmss, 同步本地时钟
                Date serverDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(systemTime, new ParsePosition(0));
                // Parsing with a ParsePosition returns null rather than throwing when the text
                // does not fit yyyyMMddHHmmss; in that case the clock is left alone, while the
                // date and checksum above are already saved.
                if (serverDate != null) {
                    SysTime.syncTime(serverDate.getTime());
                }
                // The wrapped request reuses the same errorListeners, so callers see one error
                // path for both steps.
                RequestManager.newRequest(relativeUrl, clazz, params, listener, errorListeners);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 获取服务器时间失败时交给调用者的 errorListeners
                RequestManager.notifyErrorListeners(errorListeners, error);
            }
        });
    }

    public static String subTimeStr(String time) {
        // The caller must pass at least 8 characters; shorter input throws
        // StringIndexOutOfBoundsException.
        return time.substring(0,8);
    }

    /* 返回yyyyMMdd格式日期的后一天, 解析失败返回null */
    public static String getNextDayTime(String todayDate){
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMdd");
        String nextDateTime = null;
        try {
            Calendar calendar=Calendar.getInstance(); //得到日历
            calendar.setTime(sdf.parse(todayDate));
            // Calendar.add normalizes, so the last day of a month or year rolls into the next
            // month or year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);//把日期往后增加一天.整数往后推,负数往前移动
            nextDateTime = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDateTime;
    }


    /**
     * Returns two labels, today then tomorrow, each built as the month digits + 月 + the day
     * digits, taken from positions 4-6 and 6-8 of a yyyyMMdd string. With nothing stored, both
     * entries are the literal text "null", not Java null.
     */
    public static String[] getTodayDate(){
        String[] dateStr = new String[2];
        String todayDate = SharedPreferencesUtils.getPreference(SERVERTIME, "");
        if(todayDate.equals("")){
            dateStr[0] = "null";
            dateStr[1] = "null";
        }else{
            dateStr[0] = todayDate.substring(4, 6) + "月" + todayDate.substring(6, 8) + "日";
            String tomorrowDate = getNextDayTime(todayDate);
            dateStr[1] = tomorrowDate.substring(4, 6) + "月" + tomorrowDate.substring(6, 8) + "日";
        }
        return dateStr;
    }
}
